/*
 * Holds typed references to the views of the activity_binding_phone layout under a
 * ConstraintLayout root: two TextInputEditText fields, a TextInputLayout, a MaterialTextView, a
 * MaterialButton, an ImageView and a LinearLayoutCompat. Callers get an instance from either
 * inflate overload, which inflates the layout and passes its root to bind, or call bind directly
 * on a root inflated elsewhere. bind looks up each view by id in a fixed order and throws on the
 * first one absent, so every public field is non-null once an instance exists. The instance only
 * stores references and keeps no other state.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.melnoto.newmeeting.R;

public final class ActivityBindingPhoneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnBind;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etVerifycode;

  @NonNull
  public final LinearLayoutCompat inputbox;

  @NonNull
  public final TextInputLayout pnlVerifycode;

  @NonNull
  public final MaterialTextView txtSendSms;

  /**
   * Private so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityBindingPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnBind, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etVerifycode, @NonNull LinearLayoutCompat inputbox,
      @NonNull TextInputLayout pnlVerifycode, @NonNull MaterialTextView txtSendSms) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBind = btnBind;
    this.etPhone = etPhone;
    this.etVerifycode = etVerifycode;
    this.inputbox = inputbox;
    this.pnlVerifycode = pnlVerifycode;
    this.txtSendSms = txtSendSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, because LayoutInflater.inflate
    // returns the parent rather than the layout root when asked to attach. The parent still
    // supplies LayoutParams, and the root is added by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_binding_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingPhoneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so only the first missing
    // view in this order is reported. For example, with btn_back present but btn_bind absent, id
    // is R.id.btn_bind when the block is left.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      MaterialButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verifycode;
      TextInputEditText etVerifycode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifycode == null) {
        break missingId;
      }

      id = R.id.inputbox;
      LinearLayoutCompat inputbox = ViewBindings.findChildViewById(rootView, id);
      if (inputbox == null) {
        break missingId;
      }

      id = R.id.pnl_verifycode;
      TextInputLayout pnlVerifycode = ViewBindings.findChildViewById(rootView, id);
      if (pnlVerifycode == null) {
        break missingId;
      }

      id = R.id.txt_send_sms;
      MaterialTextView txtSendSms = ViewBindings.findChildViewById(rootView, id);
      if (txtSendSms == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBindingPhoneBinding((ConstraintLayout) rootView, btnBack, btnBind,
          etPhone, etVerifycode, inputbox, pnlVerifycode, txtSendSms);
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
