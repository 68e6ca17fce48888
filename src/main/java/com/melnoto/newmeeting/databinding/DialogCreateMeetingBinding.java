/*
 * Holds typed references to the views of the dialog_create_meeting layout: a ScrollView root, an
 * add button image, a RecyclerView named docs, a text input for the meeting name and three
 * switches. inflate builds the view tree and passes it to bind; a caller holding an existing tree
 * can call bind directly. bind checks six ids in a set order and creates the object only when
 * every one resolves, so a caller never gets a half-filled binding.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class DialogCreateMeetingBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot returns the concrete root without a cast at the call site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final RecyclerView docs;

  @NonNull
  public final TextInputEditText editMeetingName;

  @NonNull
  public final SwitchMaterial switchMeetingPass;

  @NonNull
  public final SwitchMaterial switchPublictoall;

  @NonNull
  public final SwitchMaterial switchUseAudio;

  private DialogCreateMeetingBinding(@NonNull ScrollView rootView, @NonNull ImageView btnAdd,
      @NonNull RecyclerView docs, @NonNull TextInputEditText editMeetingName,
      @NonNull SwitchMaterial switchMeetingPass, @NonNull SwitchMaterial switchPublictoall,
      @NonNull SwitchMaterial switchUseAudio) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.docs = docs;
    this.editMeetingName = editMeetingName;
    this.switchMeetingPass = switchMeetingPass;
    this.switchPublictoall = switchPublictoall;
    this.switchUseAudio = switchUseAudio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes layout params match the parent while leaving
    // the add to the explicit step below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateMeetingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.docs;
      // Each lookup searches the root's descendants; a null result ends the block with id still
      // naming this view.
      RecyclerView docs = ViewBindings.findChildViewById(rootView, id);
      if (docs == null) {
        break missingId;
      }

      id = R.id.edit_meeting_name;
      TextInputEditText editMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingName == null) {
        break missingId;
      }

      id = R.id.switch_meeting_pass;
      SwitchMaterial switchMeetingPass = ViewBindings.findChildViewById(rootView, id);
      // Example: with switch_meeting_pass missing, btn_add, docs and edit_meeting_name are found
      // and then dropped, and the exception names switch_meeting_pass.
      if (switchMeetingPass == null) {
        break missingId;
      }

      id = R.id.switch_publictoall;
      SwitchMaterial switchPublictoall = ViewBindings.findChildViewById(rootView, id);
      if (switchPublictoall == null) {
        break missingId;
      }

      id = R.id.switch_use_audio;
      SwitchMaterial switchUseAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchUseAudio == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException before the binding
      // exists.
      return new DialogCreateMeetingBinding((ScrollView) rootView, btnAdd, docs, editMeetingName,
          switchMeetingPass, switchPublictoall, switchUseAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
