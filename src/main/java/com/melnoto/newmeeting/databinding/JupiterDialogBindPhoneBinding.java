/*
 * Gives typed access to the four required views of the jupiter_dialog_bind_phone layout: a check
 * box and three text views. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an existing root to bind directly. bind checks each
 * child in order and throws naming the first one it cannot find, so a returned instance never
 * holds a null field.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterDialogBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxNoNotify;

  @NonNull
  public final TextView txtBind;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtTitle;

  private JupiterDialogBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxNoNotify, @NonNull TextView txtBind,
      @NonNull TextView txtCancel, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkboxNoNotify = checkboxNoNotify;
    this.txtBind = txtBind;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterDialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterDialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it; with
    // false, a null parent is accepted.
    View root = inflater.inflate(R.layout.jupiter_dialog_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterDialogBindPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups go in the order checkbox_no_notify, txt_bind, txt_cancel, txt_title. If the first
    // two are found and txt_cancel is not, id ends as R.id.txt_cancel and txt_title is never
    // looked up.
    missingId: {
      id = R.id.checkbox_no_notify;
      AppCompatCheckBox checkboxNoNotify = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoNotify == null) {
        break missingId;
      }

      id = R.id.txt_bind;
      TextView txtBind = ViewBindings.findChildViewById(rootView, id);
      if (txtBind == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new JupiterDialogBindPhoneBinding((ConstraintLayout) rootView, checkboxNoNotify,
          txtBind, txtCancel, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
