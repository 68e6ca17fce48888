/*
 * Holds typed, non-null references to 22 views of the jupiter_activity_login layout, whose root is
 * a ScrollView. Either inflate overload inflates that layout and hands its root to bind, and bind
 * can also be called on a root inflated elsewhere. bind looks up each child by id in a fixed order
 * and builds the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find. No field changes after construction,
 * so a binding stays tied to the one view tree it was built from.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.melnoto.newmeeting.R;

public final class JupiterActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ScrollView; bind casts
   * to that type only after every child lookup has passed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once by the private constructor, which only bind calls
   * after checking that each view was found, so none of these references is ever null.
   */
  @NonNull
  public final ImageView bread;

  @NonNull
  public final TextView btnGuestAttend;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView btnRetrievePass;

  @NonNull
  public final ImageView btnWechat;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPass;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayoutCompat inputbox;

  @NonNull
  public final TextView loginOther;

  @NonNull
  public final TextView other;

  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final CardView panelLoading;

  @NonNull
  public final TextInputLayout pnlAccount;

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
   * Private so that no instance can exist without passing the null checks in bind. The argument
   * order must match the call at the end of bind, because many parameters share a type and a
   * swapped pair would still compile.
   */
  private JupiterActivityLoginBinding(@NonNull ScrollView rootView, @NonNull ImageView bread,
      @NonNull TextView btnGuestAttend, @NonNull MaterialButton btnLogin,
      @NonNull TextView btnRegister, @NonNull TextView btnRetrievePass,
      @NonNull ImageView btnWechat, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPass, @NonNull TextView hint, @NonNull ImageView imgIcon,
      @NonNull LinearLayoutCompat inputbox, @NonNull TextView loginOther, @NonNull TextView other,
      @NonNull ConstraintLayout panelContent, @NonNull CardView panelLoading,
      @NonNull TextInputLayout pnlAccount, @NonNull TextInputLayout pnlPass,
      @NonNull LinearLayoutCompat pnlPolicy, @NonNull CheckBox radioPolicy,
      @NonNull TextView txtMark, @NonNull TextView txtPolicyPrivacy,
      @NonNull TextView txtPolicyService) {
    this.rootView = rootView;
    this.bread = bread;
    this.btnGuestAttend = btnGuestAttend;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnRetrievePass = btnRetrievePass;
    this.btnWechat = btnWechat;
    this.etName = etName;
    this.etPass = etPass;
    this.hint = hint;
    this.imgIcon = imgIcon;
    this.inputbox = inputbox;
    this.loginOther = loginOther;
    this.other = other;
    this.panelContent = panelContent;
    this.panelLoading = panelLoading;
    this.pnlAccount = pnlAccount;
    this.pnlPass = pnlPass;
    this.pnlPolicy = pnlPolicy;
    this.radioPolicy = radioPolicy;
    this.txtMark = txtMark;
    this.txtPolicyPrivacy = txtPolicyPrivacy;
    this.txtPolicyService = txtPolicyService;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the layout_
   * attributes on the layout's root are not applied here.
   */
  @NonNull
  public static JupiterActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static JupiterActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attachToRoot
    // is false so the layout's own root is returned rather than parent; attaching, if wanted,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.jupiter_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the missing-view check in bind also covers freshly
    // inflated layouts.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, so ids match only inside this tree
   * even though R.id values are shared by every layout of the app. A view that is found but has a
   * different class fails with a ClassCastException at its assignment, not with the missing-view
   * message. Example: if both et_name and hint are absent, the message names et_name, because it
   * is checked seventh and hint ninth.
   */
  @NonNull
  public static JupiterActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bread;
      ImageView bread = ViewBindings.findChildViewById(rootView, id);
      if (bread == null) {
        break missingId;
      }

      id = R.id.btn_guest_attend;
      TextView btnGuestAttend = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestAttend == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_retrieve_pass;
      TextView btnRetrievePass = ViewBindings.findChildViewById(rootView, id);
      if (btnRetrievePass == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      ImageView btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pass;
      TextInputEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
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

      id = R.id.loginOther;
      TextView loginOther = ViewBindings.findChildViewById(rootView, id);
      if (loginOther == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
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

      id = R.id.pnl_account;
      TextInputLayout pnlAccount = ViewBindings.findChildViewById(rootView, id);
      if (pnlAccount == null) {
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

      // Reached only when all 22 lookups returned non-null. The cast throws a ClassCastException
      // if rootView is not a ScrollView, for instance when bind is given the root of another
      // layout.
      return new JupiterActivityLoginBinding((ScrollView) rootView, bread, btnGuestAttend, btnLogin,
          btnRegister, btnRetrievePass, btnWechat, etName, etPass, hint, imgIcon, inputbox,
          loginOther, other, panelContent, panelLoading, pnlAccount, pnlPass, pnlPolicy, radioPolicy,
          txtMark, txtPolicyPrivacy, txtPolicyService);
    }
    // getResourceName returns the full name in package:type/entry form, so the message reads like
    // "Missing required view with ID: com.melnoto.newmeeting:id/et_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
