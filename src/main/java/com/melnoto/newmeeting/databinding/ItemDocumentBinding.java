/*
 * Gives typed, named access to the six child views of the item_document layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and hand it to bind, which can also
 * take a view inflated elsewhere. bind looks up every child by id and constructs the object only
 * when all of them are found. The fields are final and set once in the private constructor, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docicon;

  @NonNull
  public final TextView docname;

  @NonNull
  public final TextView docsize;

  @NonNull
  public final TextView doctime;

  @NonNull
  public final ImageView navicon;

  @NonNull
  public final ImageView removeicon;

  private ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView docicon,
      @NonNull TextView docname, @NonNull TextView docsize, @NonNull TextView doctime,
      @NonNull ImageView navicon, @NonNull ImageView removeicon) {
    this.rootView = rootView;
    this.docicon = docicon;
    this.docname = docname;
    this.docsize = docsize;
    this.doctime = doctime;
    this.navicon = navicon;
    this.removeicon = removeicon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so a given parent only supplies layout params for the
    // root. Attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.docicon;
      ImageView docicon = ViewBindings.findChildViewById(rootView, id);
      if (docicon == null) {
        break missingId;
      }

      id = R.id.docname;
      TextView docname = ViewBindings.findChildViewById(rootView, id);
      if (docname == null) {
        break missingId;
      }

      id = R.id.docsize;
      TextView docsize = ViewBindings.findChildViewById(rootView, id);
      if (docsize == null) {
        break missingId;
      }

      id = R.id.doctime;
      TextView doctime = ViewBindings.findChildViewById(rootView, id);
      if (doctime == null) {
        break missingId;
      }

      id = R.id.navicon;
      ImageView navicon = ViewBindings.findChildViewById(rootView, id);
      if (navicon == null) {
        break missingId;
      }

      id = R.id.removeicon;
      ImageView removeicon = ViewBindings.findChildViewById(rootView, id);
      if (removeicon == null) {
        break missingId;
      }

      return new ItemDocumentBinding((ConstraintLayout) rootView, docicon, docname, docsize,
          doctime, navicon, removeicon);
    }
    // The ids are checked in alphabetical order and the block stops at the first null. For
    // example, if docsize and navicon are both absent, the message names only docsize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
