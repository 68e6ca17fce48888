/*
 * Wraps the jupiter_view_empty_mycreated_meetings layout, keeping its root LinearLayoutCompat as
 * the only view. The constructor is private and only bind calls it, so every instance, including
 * those from inflate, passes through bind's checks.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melnoto.newmeeting.R;

public final class JupiterViewEmptyMycreatedMeetingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private JupiterViewEmptyMycreatedMeetingsBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterViewEmptyMycreatedMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterViewEmptyMycreatedMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jupiter_view_empty_mycreated_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterViewEmptyMycreatedMeetingsBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with the name rootView even though the parameter is marked
    // non-null, because that annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the bound view is not a LinearLayoutCompat.
    return new JupiterViewEmptyMycreatedMeetingsBinding((LinearLayoutCompat) rootView);
  }
}
