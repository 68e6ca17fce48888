/*
 * Holds typed, non-null references to 18 views of the jupiter_activity_loginother layout, whose
 * root is a FrameLayout. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves each child by id in a fixed order and returns a binding holding all of them, or throws
 * a NullPointerException naming the first id it could not find. Nothing in the object changes
 * after construction.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class JupiterActivityLoginotherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as a FrameLayout; bind casts to that type only once every
   * child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Several ids here, such as bread, btn_login and hint, share their names with the login layout
   * and so use the same R.id constants; each binding finds them only under its own root.
   */
  @NonNull
  public final ImageView bread;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnLogin;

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
  public final TextView loginDesc;

  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final CardView panelLoading;

  @NonNull
  public final TextInputLayout pnlPass;

  @NonNull
  public final LinearLayoutCompat pnlPolicy;

  @NonNull
  public final CheckBox radioPolicy;

  @NonNull
  public final TextView txtMark;

  @NonNull
  public final TextView txtPolicyPrivacy;

  @NonNull
  public final TextView txtPolicyService;

  /**
   * Declared as MaterialTextView, so the view with id txt_send_sms must be that class or a
   * subclass, or its assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final MaterialTextView txtSendSms;

  private JupiterActivityLoginotherBinding(@NonNull FrameLayout rootView, @NonNull ImageView bread,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnLogin,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etVerifycode,
      @NonNull TextView hint, @NonNull ImageView imgIcon, @NonNull LinearLayoutCompat inputbox,
      @NonNull TextView loginDesc, @NonNull ConstraintLayout panelContent,
      @NonNull CardView panelLoading, @NonNull TextInputLayout pnlPass,
      @NonNull LinearLayoutCompat pnlPolicy, @NonNull CheckBox radioPolicy,
      @NonNull TextView txtMark, @NonNull TextView txtPolicyPrivacy,
      @NonNull TextView txtPolicyService, @NonNull MaterialTextView txtSendSms) {
    this.rootView = rootView;
    this.bread = bread;
    this.btnBack = btnBack;
    this.btnLogin = btnLogin;
    this.etPhone = etPhone;
    this.etVerifycode = etVerifycode;
    this.hint = hint;
    this.imgIcon = imgIcon;
    this.inputbox = inputbox;
    this.loginDesc = loginDesc;
    this.panelContent = panelContent;
    this.panelLoading = panelLoading;
    this.pnlPass = pnlPass;
    this.pnlPolicy = pnlPolicy;
    this.radioPolicy = radioPolicy;
    this.txtMark = txtMark;
    this.txtPolicyPrivacy = txtPolicyPrivacy;
    this.txtPolicyService = txtPolicyService;
    this.txtSendSms = txtSendSms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityLoginotherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout_ attributes on the inflated root are not turned into
    // layout params here.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since parent.addView would then throw
   * after inflation.
   */
  @NonNull
  public static JupiterActivityLoginotherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than parent; parent
    // is still used to build fitting layout params.
    View root = inflater.inflate(R.layout.jupiter_activity_loginother, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, so the reported id is the first missing one in this order. For
   * example, if et_phone and txt_send_sms are both absent, the message names et_phone, which is
   * checked fourth.
   */
  @NonNull
  public static JupiterActivityLoginotherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bread;
      ImageView bread = ViewBindings.findChildViewById(rootView, id);
      if (bread == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.login_desc;
      TextView loginDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginDesc == null) {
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

      id = R.id.pnl_pass;
      TextInputLayout pnlPass = ViewBindings.findChildViewById(rootView, id);
      if (pnlPass == null) {
        break missingId;
      }

      id = R.id.pnl_policy;
      LinearLayoutCompat pnlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (pnlPolicy == null) {
        break missingId;
      }

      id = R.id.radio_policy;
      CheckBox radioPolicy = ViewBindings.findChildViewById(rootView, id);
      if (radioPolicy == null) {
        break missingId;
      }

      id = R.id.txt_mark;
      TextView txtMark = ViewBindings.findChildViewById(rootView, id);
      if (txtMark == null) {
        break missingId;
      }

      id = R.id.txt_policy_privacy;
      TextView txtPolicyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicyPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_policy_service;
      TextView txtPolicyService = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicyService == null) {
        break missingId;
      }

      id = R.id.txt_send_sms;
      MaterialTextView txtSendSms = ViewBindings.findChildViewById(rootView, id);
      if (txtSendSms == null) {
        break missingId;
      }

      // All 18 views were found when control gets here. The cast fails with a ClassCastException
      // if rootView is not a FrameLayout.
      return new JupiterActivityLoginotherBinding((FrameLayout) rootView, bread, btnBack, btnLogin,
          etPhone, etVerifycode, hint, imgIcon, inputbox, loginDesc, panelContent, panelLoading,
          pnlPass, pnlPolicy, radioPolicy, txtMark, txtPolicyPrivacy, txtPolicyService, txtSendSms);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // com.melnoto.newmeeting:id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
