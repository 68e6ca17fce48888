/*
 * Gives typed access to the include_edit_meeting_info layout: a root LinearLayoutCompat and the
 * TextInputEditText fields edit_meeting_duration, edit_meeting_maxusers, edit_meeting_time and
 * edit_meeting_title. Both inflate overloads delegate to bind, which resolves the four fields in
 * that order and builds the binding only when all are found. On the first missing one it throws
 * NullPointerException with that id's resource name, so later fields are never looked up.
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

import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class IncludeEditMeetingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each of these four fields is final and set only by the constructor, which bind calls after
   * every lookup has returned a view.
   */
  @NonNull
  public final TextInputEditText editMeetingDuration;

  @NonNull
  public final TextInputEditText editMeetingMaxusers;

  @NonNull
  public final TextInputEditText editMeetingTime;

  @NonNull
  public final TextInputEditText editMeetingTitle;

  private IncludeEditMeetingInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText editMeetingDuration,
      @NonNull TextInputEditText editMeetingMaxusers, @NonNull TextInputEditText editMeetingTime,
      @NonNull TextInputEditText editMeetingTitle) {
    this.rootView = rootView;
    this.editMeetingDuration = editMeetingDuration;
    this.editMeetingMaxusers = editMeetingMaxusers;
    this.editMeetingTime = editMeetingTime;
    this.editMeetingTitle = editMeetingTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the addView call, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.include_edit_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditMeetingInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The search stops at the first miss. With edit_meeting_time and edit_meeting_title both
    // absent, id holds R.id.edit_meeting_time when the break happens, and that is the name
    // reported.
    missingId: {
      id = R.id.edit_meeting_duration;
      TextInputEditText editMeetingDuration = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingDuration == null) {
        break missingId;
      }

      id = R.id.edit_meeting_maxusers;
      TextInputEditText editMeetingMaxusers = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingMaxusers == null) {
        break missingId;
      }

      id = R.id.edit_meeting_time;
      TextInputEditText editMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingTime == null) {
        break missingId;
      }

      id = R.id.edit_meeting_title;
      TextInputEditText editMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new IncludeEditMeetingInfoBinding((LinearLayoutCompat) rootView, editMeetingDuration,
          editMeetingMaxusers, editMeetingTime, editMeetingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
