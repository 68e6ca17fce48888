/*
 * Binds the jupiter_fragment_build_meeting_doc layout, whose only required child is the subjects
 * container. Both inflate overloads end in bind, which can also be used on a root inflated
 * elsewhere.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterFragmentBuildMeetingDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat subjects;

  private JupiterFragmentBuildMeetingDocBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat subjects) {
    this.rootView = rootView;
    this.subjects = subjects;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterFragmentBuildMeetingDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jupiter_fragment_build_meeting_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingDocBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block: the id is used directly, and a null result
    // throws at once with the resource name of subjects.
    LinearLayoutCompat subjects = ViewBindings.findChildViewById(rootView, R.id.subjects);
    if (subjects == null) {
      String missingId = rootView.getResources().getResourceName(R.id.subjects);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayoutCompat, so a layout with a different root type throws
    // ClassCastException here even when subjects is found.
    return new JupiterFragmentBuildMeetingDocBinding((LinearLayoutCompat) rootView, subjects);
  }
}
