/*
 * Gives typed access to the include_edit_meeting_info2 layout under a root LinearLayoutCompat: two
 * TextInputEditText fields, edit_meeting_desc and edit_meeting_pass, a TextView pass and a
 * SwitchMaterial switch_use_audio. The inflate overloads build the tree and pass its root to bind,
 * which resolves the four children in that fixed order. A binding is returned only when every
 * lookup succeeds, so all its fields are non-null. Otherwise bind throws NullPointerException
 * naming the first id not found.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class IncludeEditMeetingInfo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText editMeetingDesc;

  @NonNull
  public final TextInputEditText editMeetingPass;

  @NonNull
  public final TextView pass;

  @NonNull
  public final SwitchMaterial switchUseAudio;

  private IncludeEditMeetingInfo2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText editMeetingDesc, @NonNull TextInputEditText editMeetingPass,
      @NonNull TextView pass, @NonNull SwitchMaterial switchUseAudio) {
    this.rootView = rootView;
    this.editMeetingDesc = editMeetingDesc;
    this.editMeetingPass = editMeetingPass;
    this.pass = pass;
    this.switchUseAudio = switchUseAudio;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditMeetingInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditMeetingInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by addView only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_edit_meeting_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditMeetingInfo2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break carries the failing one. If desc and pass are
    // found but the TextView pass is not, the message names R.id.pass, even when switch_use_audio
    // is also absent.
    missingId: {
      id = R.id.edit_meeting_desc;
      TextInputEditText editMeetingDesc = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingDesc == null) {
        break missingId;
      }

      id = R.id.edit_meeting_pass;
      TextInputEditText editMeetingPass = ViewBindings.findChildViewById(rootView, id);
      if (editMeetingPass == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.switch_use_audio;
      SwitchMaterial switchUseAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchUseAudio == null) {
        break missingId;
      }

      // This cast requires the root itself to be a LinearLayoutCompat.
      return new IncludeEditMeetingInfo2Binding((LinearLayoutCompat) rootView, editMeetingDesc,
          editMeetingPass, pass, switchUseAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
