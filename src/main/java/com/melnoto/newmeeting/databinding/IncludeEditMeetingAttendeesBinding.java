/*
 * Gives typed access to the include_edit_meeting_attendees layout: its root LinearLayoutCompat and
 * the TextView btn_select_attendees. inflate builds the tree and hands the root to bind, which can
 * also take a tree built elsewhere. bind returns a binding only when the TextView is found, and
 * otherwise throws NullPointerException with the id's resource name.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class IncludeEditMeetingAttendeesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnSelectAttendees;

  private IncludeEditMeetingAttendeesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnSelectAttendees) {
    this.rootView = rootView;
    this.btnSelectAttendees = btnSelectAttendees;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditMeetingAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditMeetingAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_edit_meeting_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditMeetingAttendeesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_select_attendees;
      // ViewBindings.findChildViewById searches only below rootView and returns null rather than
      // throwing when nothing matches. That null is what lets the check below choose the error
      // path.
      TextView btnSelectAttendees = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAttendees == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat; another type makes this cast throw
      // ClassCastException.
      return new IncludeEditMeetingAttendeesBinding((LinearLayoutCompat) rootView,
          btnSelectAttendees);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
