/*
 * Binds preference_segment_select, whose LinearLayout root holds a SegmentedButtonGroup from the
 * co.ceryle segmentedbutton library under the id default_mode. inflate builds the view tree and
 * hands it to bind. bind either returns a wrapper exposing that group as defaultMode or throws
 * naming the missing id.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.melnoto.newmeeting.R;

public final class PreferenceSegmentSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SegmentedButtonGroup defaultMode;

  private PreferenceSegmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SegmentedButtonGroup defaultMode) {
    this.rootView = rootView;
    this.defaultMode = defaultMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSegmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSegmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; the separate addView keeps the returned view the layout
    // root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_segment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSegmentSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.default_mode;
      // The result is typed as SegmentedButtonGroup through generic inference, so a view with this
      // id of another type fails with ClassCastException at this assignment rather than at the
      // null check.
      SegmentedButtonGroup defaultMode = ViewBindings.findChildViewById(rootView, id);
      if (defaultMode == null) {
        break missingId;
      }

      return new PreferenceSegmentSelectBinding((LinearLayout) rootView, defaultMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
