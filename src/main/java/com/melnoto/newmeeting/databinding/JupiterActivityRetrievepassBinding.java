/*
 * Binds the password-retrieval layout R.layout.jupiter_activity_retrievepass to fifteen typed view
 * fields, including three text inputs, a reset button and an SMS-sending text view. Control always
 * ends in bind: the two inflate overloads build the view tree, optionally add it to a parent, and
 * then call bind. bind looks each view up by id in a fixed order, fails fast on the first absent
 * one, and otherwise hands everything to the private constructor. Every field is final and
 * non-null once construction finishes.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.melnoto.newmeeting.R;

/**
 * Exposes its views as public final fields. Only bind can create it, because the constructor is
 * private.
 */
public final class JupiterActivityRetrievepassBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind requires this view to be a FrameLayout and casts it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bread;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final TextInputEditText etPass;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etVerifycode;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayoutCompat inputbox;

  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final CardView panelLoading;

  @NonNull
  public final TextInputLayout pnlCode;

  @NonNull
  public final TextInputLayout pnlPass;

  @NonNull
  public final TextView txtMark;

  /**
   * Typed MaterialTextView, not TextView. The layout must declare txt_send_sms with that class or
   * a subclass, otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MaterialTextView txtSendSms;

  /**
   * Only assigns fields. bind performs all null checks before calling it.
   */
  private JupiterActivityRetrievepassBinding(@NonNull FrameLayout rootView, @NonNull ImageView bread,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnReset,
      @NonNull TextInputEditText etPass, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etVerifycode, @NonNull TextView hint, @NonNull ImageView imgIcon,
      @NonNull LinearLayoutCompat inputbox, @NonNull ConstraintLayout panelContent,
      @NonNull CardView panelLoading, @NonNull TextInputLayout pnlCode,
      @NonNull TextInputLayout pnlPass, @NonNull TextView txtMark,
      @NonNull MaterialTextView txtSendSms) {
    this.rootView = rootView;
    this.bread = bread;
    this.btnBack = btnBack;
    this.btnReset = btnReset;
    this.etPass = etPass;
    this.etPhone = etPhone;
    this.etVerifycode = etVerifycode;
    this.hint = hint;
    this.imgIcon = imgIcon;
    this.inputbox = inputbox;
    this.panelContent = panelContent;
    this.panelLoading = panelLoading;
    this.pnlCode = pnlCode;
    this.pnlPass = pnlPass;
    this.txtMark = txtMark;
    this.txtSendSms = txtSendSms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityRetrievepassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityRetrievepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. A non-null parent is used only for the
    // root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.jupiter_activity_retrievepass, parent, false);
    // When true, the root is added as the last child of parent before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityRetrievepassBinding bind(@NonNull View rootView) {
    // Updated before every required lookup, so when a lookup fails it still holds the id that was
    // not found.
    int id;
    // A break from any check skips the constructor call and lands on the error path. Because
    // checks run top to bottom, a layout missing both et_phone and txt_send_sms reports only
    // et_phone.
    missingId: {
      id = R.id.bread;
      // Returns null when no descendant of rootView carries this id, which triggers the break.
      ImageView bread = ViewBindings.findChildViewById(rootView, id);
      if (bread == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.et_pass;
      TextInputEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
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

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.inputbox;
      LinearLayoutCompat inputbox = ViewBindings.findChildViewById(rootView, id);
      if (inputbox == null) {
        break missingId;
      }

      id = R.id.panel_content;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_loading;
      CardView panelLoading = ViewBindings.findChildViewById(rootView, id);
      if (panelLoading == null) {
        break missingId;
      }

      id = R.id.pnl_code;
      TextInputLayout pnlCode = ViewBindings.findChildViewById(rootView, id);
      if (pnlCode == null) {
        break missingId;
      }

      id = R.id.pnl_pass;
      TextInputLayout pnlPass = ViewBindings.findChildViewById(rootView, id);
      if (pnlPass == null) {
        break missingId;
      }

      id = R.id.txt_mark;
      TextView txtMark = ViewBindings.findChildViewById(rootView, id);
      if (txtMark == null) {
        break missingId;
      }

      id = R.id.txt_send_sms;
      // Last required lookup. Passing it means all fifteen views exist.
      MaterialTextView txtSendSms = ViewBindings.findChildViewById(rootView, id);
      if (txtSendSms == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter order, because several
      // parameters share a type. For example, swapping etPass and etPhone would compile but bind
      // each field to the wrong input.
      return new JupiterActivityRetrievepassBinding((FrameLayout) rootView, bread, btnBack,
          btnReset, etPass, etPhone, etVerifycode, hint, imgIcon, inputbox, panelContent,
          panelLoading, pnlCode, pnlPass, txtMark, txtSendSms);
    }
    // Converts the failing id to its full resource name so the message shows the id's entry name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding. Callers never see a binding with a null
    // required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
