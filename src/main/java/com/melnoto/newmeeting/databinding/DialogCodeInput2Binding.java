/*
 * Gives typed access to the dialog_code_input2 layout: its LinearLayout root, a TextView named
 * btnScan and an EditText for the code. inflate creates the tree and passes it to bind, which
 * looks up both children by id and fails with a NullPointerException naming the first one it
 * cannot find.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class DialogCodeInput2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnScan;

  @NonNull
  public final EditText editCode;

  private DialogCodeInput2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnScan,
      @NonNull EditText editCode) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.editCode = editCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeInput2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeInput2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching, if asked, happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_code_input2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeInput2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_scan;
      // btn_scan is checked before edit_code, so when both are missing the message names btn_scan.
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCodeInput2Binding((LinearLayout) rootView, btnScan, editCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
