/*
 * Binds the activity_guest_attend layout, giving typed, non-null access to its three
 * TextInputEditText inputs, three TextViews and one ImageView under a LinearLayoutCompat root.
 * Either inflate overload builds the view tree and passes the root to bind; bind can also be
 * called on a root inflated elsewhere. bind resolves the seven views by id in a fixed order and
 * stops at the first one missing, throwing NullPointerException with that id's resource name. No
 * partly filled binding is ever returned.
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

public final class ActivityGuestAttendBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnAttend;

  @NonNull
  public final ImageView btnBack;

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

  /**
   * Private, since bind is the only caller and has null-checked every view passed in.
   */
  private ActivityGuestAttendBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityGuestAttendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no container LayoutParams until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuestAttendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes this call return the layout root rather than
    // parent. The manual addView below runs only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_guest_attend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuestAttendBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookup order is btn_attend, btn_back, guest_name, guest_title, label_guest, label_meeting,
    // meetingid. For example, if guest_title and meetingid are both absent, the block is left at
    // guest_title and only that id is named.
    missingId: {
      id = R.id.btn_attend;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, so a root
      // carrying one of these ids would not match.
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

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new ActivityGuestAttendBinding((LinearLayoutCompat) rootView, btnAttend, btnBack,
          guestName, guestTitle, labelGuest, labelMeeting, meetingid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
