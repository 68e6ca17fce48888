/*
 * Wraps a layout that exposes only its LinearLayoutCompat root and no child fields. inflate
 * creates the layout and passes the root to bind, which checks it for null and casts it; no
 * lookups by id are done.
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

import java.util.Objects;

public final class JupiterViewEmptyHistoryMeetingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Private, so instances come only from bind after the null check.
   */
  private JupiterViewEmptyHistoryMeetingsBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterViewEmptyHistoryMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterViewEmptyHistoryMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the layout's root rather than parent; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.jupiter_view_empty_history_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterViewEmptyHistoryMeetingsBinding bind(@NonNull View rootView) {
    // Gives a null argument a NullPointerException with the message "rootView", in place of any
    // per-view lookup check.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the view is not a LinearLayoutCompat.
    return new JupiterViewEmptyHistoryMeetingsBinding((LinearLayoutCompat) rootView);
  }
}
