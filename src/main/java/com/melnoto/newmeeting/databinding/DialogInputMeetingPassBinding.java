/*
 * Binds the dialog_input_meeting_pass layout to a typed object exposing its LinearLayout root and
 * one EditText for the meeting password. Both inflate overloads end in bind, which resolves
 * edit_meeting_pass by id and either returns the binding or throws a NullPointerException with
 * that id's resource name.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class DialogInputMeetingPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so callers can read or set the entered text without casting.
   */
  @NonNull
  public final EditText editMeetingPass;

  private DialogInputMeetingPassBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editMeetingPass) {
    this.rootView = rootView;
    this.editMeetingPass = editMeetingPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputMeetingPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputMeetingPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_input_meeting_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputMeetingPassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_meeting_pass;
      EditText editMeetingPass = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingPass == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new DialogInputMeetingPassBinding((LinearLayout) rootView, editMeetingPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
