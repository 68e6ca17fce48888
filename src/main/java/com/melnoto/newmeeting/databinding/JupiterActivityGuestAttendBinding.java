/*
 * Binds the jupiter_activity_guest_attend layout, whose root is a LinearLayoutCompat holding three
 * TextInputEditText inputs (guest_name, guest_title, meetingid), two label text views, a TextView
 * btn_attend and an ImageView btn_back. Callers either inflate through one of the overloads, which
 * forward to bind, or bind an existing root. bind resolves all seven ids and constructs the
 * binding only when each lookup succeeds. The class only exposes the views and reads no values
 * from them.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class JupiterActivityGuestAttendBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextView, so listeners and text are set through TextView members; the binding itself
   * attaches no click handling.
   */
  @NonNull
  public final TextView btnAttend;

  @NonNull
  public final ImageView btnBack;

  /**
   * guestName, guestTitle and meetingid are TextInputEditText, so callers read the entered text
   * through getText, which returns an Editable.
   */
  @NonNull
  public final TextInputEditText guestName;

  @NonNull
  public final TextInputEditText guestTitle;

  @NonNull
  public final TextView labelGuest;

  @NonNull
  public final TextView labelMeeting;

  @NonNull
  public final TextInputEditText meetingid;

  private JupiterActivityGuestAttendBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnAttend, @NonNull ImageView btnBack,
      @NonNull TextInputEditText guestName, @NonNull TextInputEditText guestTitle,
      @NonNull TextView labelGuest, @NonNull TextView labelMeeting,
      @NonNull TextInputEditText meetingid) {
    this.rootView = rootView;
    this.btnAttend = btnAttend;
    this.btnBack = btnBack;
    this.guestName = guestName;
    this.guestTitle = guestTitle;
    this.labelGuest = labelGuest;
    this.labelMeeting = labelMeeting;
    this.meetingid = meetingid;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityGuestAttendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityGuestAttendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a non-null parent only lends layout params. The
    // following addView does the attaching and requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.jupiter_activity_guest_attend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityGuestAttendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_attend;
      TextView btnAttend = ViewBindings.findChildViewById(rootView, id);
      if (btnAttend == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.guest_name;
      TextInputEditText guestName = ViewBindings.findChildViewById(rootView, id);
      if (guestName == null) {
        break missingId;
      }

      id = R.id.guest_title;
      TextInputEditText guestTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestTitle == null) {
        break missingId;
      }

      id = R.id.label_guest;
      TextView labelGuest = ViewBindings.findChildViewById(rootView, id);
      if (labelGuest == null) {
        break missingId;
      }

      id = R.id.label_meeting;
      TextView labelMeeting = ViewBindings.findChildViewById(rootView, id);
      if (labelMeeting == null) {
        break missingId;
      }

      id = R.id.meetingid;
      TextInputEditText meetingid = ViewBindings.findChildViewById(rootView, id);
      if (meetingid == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups returned non-null views. The cast then
      // requires the root to be a LinearLayoutCompat.
      return new JupiterActivityGuestAttendBinding((LinearLayoutCompat) rootView, btnAttend, btnBack,
          guestName, guestTitle, labelGuest, labelMeeting, meetingid);
    }
    // Lookups run in alphabetical id order, so a layout that lacks both guest_title and meetingid
    // reports guest_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
