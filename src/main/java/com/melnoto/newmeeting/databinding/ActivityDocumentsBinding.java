/*
 * Binds the activity_documents layout: a LinearLayoutCompat root with an ImageView and a
 * FrameLayout located by id. inflate creates the view tree and defers to bind, which checks the
 * two views in order and throws naming the first missing id. A returned binding therefore has
 * every field non-null.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class ActivityDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout docs;

  private ActivityDocumentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull FrameLayout docs) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.docs = docs;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root while parent still provides
    // LayoutParams. Attaching happens below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // The lookups run btn_back then docs, so if both are absent the message names btn_back.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.docs;
      FrameLayout docs = ViewBindings.findChildViewById(rootView, id);
      if (docs == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new ActivityDocumentsBinding((LinearLayoutCompat) rootView, btnBack, docs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
