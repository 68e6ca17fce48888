/*
 * Keeps direct references to the views of the register screen so callers do not repeat id lookups.
 * Either inflate overload builds the tree from R.layout.jupiter_activity_register and hands it to
 * bind. bind resolves fifteen child views by id and passes them, with the root, to the private
 * constructor. bind stops at the first id it cannot find and throws, so a binding that is returned
 * has every field non-null. The object holds no state beyond these final references.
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
import com.melnoto.newmeeting.R;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot. The constructor is
 * private, so instances come only from bind, directly or through inflate.
 */
public final class JupiterActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is typed FrameLayout because bind casts the view it receives to
   * that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bread;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnReg;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPass;

  @NonNull
  public final TextInputEditText etPass2;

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
  public final TextInputLayout pnlAccount;

  @NonNull
  public final TextInputLayout pnlPass;

  @NonNull
  public final TextInputLayout pnlPass2;

  @NonNull
  public final TextView txtMark;

  /**
   * Stores each view as given. bind has already checked every one for null, so no checks are
   * repeated here.
   */
  private JupiterActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull ImageView bread,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnReg,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPass,
      @NonNull TextInputEditText etPass2, @NonNull TextView hint, @NonNull ImageView imgIcon,
      @NonNull LinearLayoutCompat inputbox, @NonNull ConstraintLayout panelContent,
      @NonNull CardView panelLoading, @NonNull TextInputLayout pnlAccount,
      @NonNull TextInputLayout pnlPass, @NonNull TextInputLayout pnlPass2,
      @NonNull TextView txtMark) {
    this.rootView = rootView;
    this.bread = bread;
    this.btnBack = btnBack;
    this.btnReg = btnReg;
    this.etName = etName;
    this.etPass = etPass;
    this.etPass2 = etPass2;
    this.hint = hint;
    this.imgIcon = imgIcon;
    this.inputbox = inputbox;
    this.panelContent = panelContent;
    this.panelLoading = panelLoading;
    this.pnlAccount = pnlAccount;
    this.pnlPass = pnlPass;
    this.pnlPass2 = pnlPass2;
    this.txtMark = txtMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. A non-null parent only supplies
    // layout params for the root, and any attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.jupiter_activity_register, parent, false);
    // Attaching before bind means the returned binding's root already sits in parent's hierarchy
    // when the caller receives it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityRegisterBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the view that was
    // missing.
    int id;
    // Each failed check breaks out of this labeled block, past the return, to the throw. Lookups
    // run in the listed order, so only the first gap is reported. For example, if et_pass and
    // txt_mark are both absent, the message names et_pass.
    missingId: {
      id = R.id.bread;
      // findChildViewById searches rootView's descendants for the id and yields null when nothing
      // matches. The result takes the declared type of the local.
      ImageView bread = ViewBindings.findChildViewById(rootView, id);
      if (bread == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reg;
      MaterialButton btnReg = ViewBindings.findChildViewById(rootView, id);
      if (btnReg == null) {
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

      id = R.id.et_pass2;
      TextInputEditText etPass2 = ViewBindings.findChildViewById(rootView, id);
      if (etPass2 == null) {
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

      id = R.id.pnl_pass2;
      TextInputLayout pnlPass2 = ViewBindings.findChildViewById(rootView, id);
      if (pnlPass2 == null) {
        break missingId;
      }

      id = R.id.txt_mark;
      TextView txtMark = ViewBindings.findChildViewById(rootView, id);
      if (txtMark == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new JupiterActivityRegisterBinding((FrameLayout) rootView, bread, btnBack, btnReg,
          etName, etPass, etPass2, hint, imgIcon, inputbox, panelContent, panelLoading, pnlAccount,
          pnlPass, pnlPass2, txtMark);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here with a NullPointerException, instead of
    // producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
