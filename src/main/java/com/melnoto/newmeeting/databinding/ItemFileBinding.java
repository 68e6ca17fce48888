/*
 * Binds the item_file layout: a ConstraintLayout root with docicon and removeicon image views and
 * docname, docsize and doctime text views, which are the ids of item_document without navicon.
 * Every instance comes from bind, reached either directly with an existing view or through one of
 * the inflate overloads. bind checks the five ids in alphabetical order and either returns a fully
 * populated binding or throws for the first id not found.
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

public final class ItemFileBinding implements ViewBinding {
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
  public final ImageView removeicon;

  private ItemFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView docicon,
      @NonNull TextView docname, @NonNull TextView docsize, @NonNull TextView doctime,
      @NonNull ImageView removeicon) {
    this.rootView = rootView;
    this.docicon = docicon;
    this.docname = docname;
    this.docsize = docsize;
    this.doctime = doctime;
    this.removeicon = removeicon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.docicon;
      // findChildViewById is generic, so if the view under this id is not an ImageView, this
      // assignment fails with ClassCastException rather than yielding null.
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

      id = R.id.removeicon;
      ImageView removeicon = ViewBindings.findChildViewById(rootView, id);
      if (removeicon == null) {
        break missingId;
      }

      return new ItemFileBinding((ConstraintLayout) rootView, docicon, docname, docsize, doctime,
          removeicon);
    }
    // The id becomes its resource name in package:type/entry form, so a missing doctime gives a
    // message ending in id/doctime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
