/*
 * Binds the activity_login layout, whose root is held as a plain View rather than a specific
 * layout class, so no cast is made and the root may be of any type. Ten views are required, while
 * a Guideline, a ConstraintLayout and a CardView are looked up but allowed to be absent, so a
 * layout without them still binds. bind resolves all of them in field order and throws with the
 * resource name of the first missing required view. The optional results are stored as found, null
 * included.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnoto.newmeeting.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot returns View and callers must cast it to reach any layout-specific
   * API.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnGuestAttend;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPass;

  /**
   * Stays null when the inflated layout has no guideline2 view, so check it before use.
   */
  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayoutCompat inputbox;

  /**
   * Null when the inflated layout lacks panel_content.
   */
  @Nullable
  public final ConstraintLayout panelContent;

  /**
   * Null when the inflated layout lacks panel_loading, so callers must check it before use.
   */
  @Nullable
  public final CardView panelLoading;

  @NonNull
  public final TextInputLayout pnlAccount;

  @NonNull
  public final TextInputLayout pnlPass;

  @NonNull
  public final TextView txtMark;

  private ActivityLoginBinding(@NonNull View rootView, @NonNull TextView btnGuestAttend,
      @NonNull MaterialButton btnLogin, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPass, @Nullable Guideline guideline2, @NonNull TextView hint,
      @NonNull ImageView imgIcon, @NonNull LinearLayoutCompat inputbox,
      @Nullable ConstraintLayout panelContent, @Nullable CardView panelLoading,
      @NonNull TextInputLayout pnlAccount, @NonNull TextInputLayout pnlPass,
      @NonNull TextView txtMark) {
    this.rootView = rootView;
    this.btnGuestAttend = btnGuestAttend;
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etPass = etPass;
    this.guideline2 = guideline2;
    this.hint = hint;
    this.imgIcon = imgIcon;
    this.inputbox = inputbox;
    this.panelContent = panelContent;
    this.panelLoading = panelLoading;
    this.pnlAccount = pnlAccount;
    this.pnlPass = pnlPass;
    this.txtMark = txtMark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes this call return the layout root rather than parent. Attaching is done
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    // guideline2, panelContent and panelLoading are optional and may be null.
    int id;
    missingId: {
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

      // No null check follows, so a missing guideline2 does not end the block. Because id is
      // reassigned on the next lookup, an optional id never appears in the error message.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);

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

      // Optional like guideline2; id is overwritten right after, so its absence cannot be
      // reported.
      id = R.id.panel_content;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);

      id = R.id.panel_loading;
      CardView panelLoading = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.txt_mark;
      TextView txtMark = ViewBindings.findChildViewById(rootView, id);
      if (txtMark == null) {
        break missingId;
      }

      // rootView is passed uncast, so unlike the other bindings this step cannot throw
      // ClassCastException.
      return new ActivityLoginBinding(rootView, btnGuestAttend, btnLogin, etName, etPass,
          guideline2, hint, imgIcon, inputbox, panelContent, panelLoading, pnlAccount, pnlPass,
          txtMark);
    }
    // Reached only from a break on a required view, so id names that view. For example, with
    // et_pass missing, the message ends with the et_pass resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
