/*
 * Binds the fragment_build_meeting_room layout, exposing its LinearLayoutCompat root and a single
 * Material text input for the meeting room. The inflate overloads build the tree and delegate to
 * bind, which finds edit_meeting_room by id and returns the binding, or throws a
 * NullPointerException naming that id when the view is absent.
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

public final class FragmentBuildMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextInputEditText, so the field can be used as that class or as an EditText without
   * casting.
   */
  @NonNull
  public final TextInputEditText editMeetingRoom;

  private FragmentBuildMeetingRoomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText editMeetingRoom) {
    this.rootView = rootView;
    this.editMeetingRoom = editMeetingRoom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the add below runs only when attachToParent is true and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_build_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildMeetingRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_meeting_room;
      TextInputEditText editMeetingRoom = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingRoom == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new FragmentBuildMeetingRoomBinding((LinearLayoutCompat) rootView, editMeetingRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
