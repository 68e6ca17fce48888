/*
 * Wraps a header layout made of a ConstraintLayout root and one TextView. inflate creates the
 * layout and hands its root to bind, which finds the text view by id and either returns the holder
 * or throws a NullPointerException naming the id it could not find.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterHeaderHistoryMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMeetingHeader;

  private JupiterHeaderHistoryMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMeetingHeader) {
    this.rootView = rootView;
    this.tvMeetingHeader = tvMeetingHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterHeaderHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterHeaderHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the inflated root that bind needs; when
    // attachToParent is true the root is added separately, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.jupiter_header_history_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterHeaderHistoryMeetingBinding bind(@NonNull View rootView) {

    int id;
    // With a single lookup, a break here can only report tv_meeting_header.
    missingId: {
      id = R.id.tv_meeting_header;
      TextView tvMeetingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new JupiterHeaderHistoryMeetingBinding((ConstraintLayout) rootView, tvMeetingHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
