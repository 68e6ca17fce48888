/*
 * Holds the root LinearLayoutCompat of the jupiter_view_empty_meetings layout, which has no child
 * views to bind. Both inflate overloads end in bind, so the wrapper is built in one place and
 * getRoot returns that same view.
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

public final class JupiterViewEmptyMeetingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private JupiterViewEmptyMeetingsBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterViewEmptyMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterViewEmptyMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params resolve against it; attaching is done by
    // addView below, so the returned view is always the layout root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.jupiter_view_empty_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterViewEmptyMeetingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new JupiterViewEmptyMeetingsBinding((LinearLayoutCompat) rootView);
  }
}
