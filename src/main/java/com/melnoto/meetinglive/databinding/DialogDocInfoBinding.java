/*
 * Binds the dialog_doc_info layout, whose ConstraintLayout root holds ten TextViews. Five are
 * doc_* views and five are label_* views, and the two sets share the suffixes author, name, pages,
 * size and time. inflate builds the tree and passes its root to bind, which looks up each view
 * once and stores it in a public final field. The first id that cannot be found is reported by
 * name in a NullPointerException, so a returned binding has no null fields.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.R;

public final class DialogDocInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot, which is how a caller gets the view to place in a dialog or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docAuthor;

  @NonNull
  public final TextView docName;

  @NonNull
  public final TextView docPages;

  @NonNull
  public final TextView docSize;

  @NonNull
  public final TextView docTime;

  @NonNull
  public final TextView labelAuthor;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelPages;

  @NonNull
  public final TextView labelSize;

  @NonNull
  public final TextView labelTime;

  /**
   * bind passes arguments by position in field order, so a new view needs a matching field,
   * parameter and argument.
   */
  private DialogDocInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView docAuthor,
      @NonNull TextView docName, @NonNull TextView docPages, @NonNull TextView docSize,
      @NonNull TextView docTime, @NonNull TextView labelAuthor, @NonNull TextView labelName,
      @NonNull TextView labelPages, @NonNull TextView labelSize, @NonNull TextView labelTime) {
    this.rootView = rootView;
    this.docAuthor = docAuthor;
    this.docName = docName;
    this.docPages = docPages;
    this.docSize = docSize;
    this.docTime = docTime;
    this.labelAuthor = labelAuthor;
    this.labelName = labelName;
    this.labelPages = labelPages;
    this.labelSize = labelSize;
    this.labelTime = labelTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling inflate with a null parent and attachToParent false; the root then has
   * no layout params taken from its layout_* attributes.
   */
  @NonNull
  public static DialogDocInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true is honoured by addView after inflation, so it needs a non-null parent.
   */
  @NonNull
  public static DialogDocInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_doc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All doc_* views are checked before any label_* view, so a tree missing both doc_time and
   * label_name reports doc_time, and lookups after a failure never run.
   */
  @NonNull
  public static DialogDocInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.doc_author;
      TextView docAuthor = ViewBindings.findChildViewById(rootView, id);
      if (docAuthor == null) {
        break missingId;
      }

      id = R.id.doc_name;
      TextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.doc_pages;
      TextView docPages = ViewBindings.findChildViewById(rootView, id);
      if (docPages == null) {
        break missingId;
      }

      id = R.id.doc_size;
      TextView docSize = ViewBindings.findChildViewById(rootView, id);
      if (docSize == null) {
        break missingId;
      }

      id = R.id.doc_time;
      TextView docTime = ViewBindings.findChildViewById(rootView, id);
      if (docTime == null) {
        break missingId;
      }

      id = R.id.label_author;
      TextView labelAuthor = ViewBindings.findChildViewById(rootView, id);
      if (labelAuthor == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_pages;
      TextView labelPages = ViewBindings.findChildViewById(rootView, id);
      if (labelPages == null) {
        break missingId;
      }

      id = R.id.label_size;
      TextView labelSize = ViewBindings.findChildViewById(rootView, id);
      if (labelSize == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast is only reached once all ten TextViews are found.
      return new DialogDocInfoBinding((ConstraintLayout) rootView, docAuthor, docName, docPages,
          docSize, docTime, labelAuthor, labelName, labelPages, labelSize, labelTime);
    }
    // getResourceName gives the package:type/entry form, so a missing doc_size yields a message
    // ending in id/doc_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
