/*
 * Binds the dialog_input_password layout, a LinearLayout root holding one EditText,
 * edit_meeting_pass. inflate builds the tree and bind either returns the binding or throws naming
 * the missing id.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.R;

public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editMeetingPass;

  private DialogInputPasswordBinding(@NonNull LinearLayout rootView,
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
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true relies on addView, so a non-null parent is required.
   */
  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // With only one view to find, bind throws at once instead of breaking out of a labeled block.
    int id = R.id.edit_meeting_pass;
    EditText editMeetingPass = ViewBindings.findChildViewById(rootView, id);
    if (editMeetingPass == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast assumes the layout root is a LinearLayout.
    return new DialogInputPasswordBinding((LinearLayout) rootView, editMeetingPass);
  }
}
