/*
 * Binds the jupiter_activity_history_meeting_builder layout, a LinearLayoutCompat root with
 * thirteen bound children: four TextInputEditText inputs, three check text views, four
 * LinearLayoutCompat panels, an ImageView btn_back and a txt_confirm text view. Both inflate
 * overloads inflate the layout and pass the root to bind, the only path to the private
 * constructor. bind resolves the thirteen ids one after another and either returns a binding whose
 * fields are all non-null or throws naming the first id it could not find. The class reads no
 * input and changes no visibility; callers do that through the public fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class JupiterActivityHistoryMeetingBuilderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * beginDate and endDate are TextInputEditText, so any date value enters as text and any parsing
   * is left to the caller.
   */
  @NonNull
  public final TextInputEditText beginDate;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView checkCreator;

  @NonNull
  public final TextView checkDate;

  @NonNull
  public final TextView checkKeyword;

  @NonNull
  public final TextInputEditText editCreator;

  @NonNull
  public final TextInputEditText editKeyword;

  @NonNull
  public final TextInputEditText endDate;

  /**
   * The four pnl fields are LinearLayoutCompat containers, the same type as the root but distinct
   * views found by their own ids.
   */
  @NonNull
  public final LinearLayoutCompat pnlBegindate;

  @NonNull
  public final LinearLayoutCompat pnlCreator;

  @NonNull
  public final LinearLayoutCompat pnlEnddate;

  @NonNull
  public final LinearLayoutCompat pnlKeywords;

  @NonNull
  public final TextView txtConfirm;

  private JupiterActivityHistoryMeetingBuilderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText beginDate, @NonNull ImageView btnBack,
      @NonNull TextView checkCreator, @NonNull TextView checkDate, @NonNull TextView checkKeyword,
      @NonNull TextInputEditText editCreator, @NonNull TextInputEditText editKeyword,
      @NonNull TextInputEditText endDate, @NonNull LinearLayoutCompat pnlBegindate,
      @NonNull LinearLayoutCompat pnlCreator, @NonNull LinearLayoutCompat pnlEnddate,
      @NonNull LinearLayoutCompat pnlKeywords, @NonNull TextView txtConfirm) {
    this.rootView = rootView;
    this.beginDate = beginDate;
    this.btnBack = btnBack;
    this.checkCreator = checkCreator;
    this.checkDate = checkDate;
    this.checkKeyword = checkKeyword;
    this.editCreator = editCreator;
    this.editKeyword = editKeyword;
    this.endDate = endDate;
    this.pnlBegindate = pnlBegindate;
    this.pnlCreator = pnlCreator;
    this.pnlEnddate = pnlEnddate;
    this.pnlKeywords = pnlKeywords;
    this.txtConfirm = txtConfirm;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityHistoryMeetingBuilderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityHistoryMeetingBuilderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here, so attaching happens only through the addView below, which expects a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.jupiter_activity_history_meeting_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityHistoryMeetingBuilderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The thirteen lookups run in alphabetical order of id name, from begin_date to txt_confirm,
      // and stop at the first null.
      id = R.id.begin_date;
      TextInputEditText beginDate = ViewBindings.findChildViewById(rootView, id);
      if (beginDate == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.check_creator;
      TextView checkCreator = ViewBindings.findChildViewById(rootView, id);
      if (checkCreator == null) {
        break missingId;
      }

      id = R.id.check_date;
      TextView checkDate = ViewBindings.findChildViewById(rootView, id);
      if (checkDate == null) {
        break missingId;
      }

      id = R.id.check_keyword;
      TextView checkKeyword = ViewBindings.findChildViewById(rootView, id);
      if (checkKeyword == null) {
        break missingId;
      }

      id = R.id.edit_creator;
      TextInputEditText editCreator = ViewBindings.findChildViewById(rootView, id);
      if (editCreator == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      TextInputEditText editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextInputEditText endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      // findChildViewById searches the views below rootView, so a panel is found whether it is a
      // direct child of the root or nested deeper.
      id = R.id.pnl_begindate;
      LinearLayoutCompat pnlBegindate = ViewBindings.findChildViewById(rootView, id);
      if (pnlBegindate == null) {
        break missingId;
      }

      id = R.id.pnl_creator;
      LinearLayoutCompat pnlCreator = ViewBindings.findChildViewById(rootView, id);
      if (pnlCreator == null) {
        break missingId;
      }

      id = R.id.pnl_enddate;
      LinearLayoutCompat pnlEnddate = ViewBindings.findChildViewById(rootView, id);
      if (pnlEnddate == null) {
        break missingId;
      }

      id = R.id.pnl_keywords;
      LinearLayoutCompat pnlKeywords = ViewBindings.findChildViewById(rootView, id);
      if (pnlKeywords == null) {
        break missingId;
      }

      id = R.id.txt_confirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      // All thirteen views are non-null at this point; the cast fails if the layout root is not a
      // LinearLayoutCompat.
      return new JupiterActivityHistoryMeetingBuilderBinding((LinearLayoutCompat) rootView,
          beginDate, btnBack, checkCreator, checkDate, checkKeyword, editCreator, editKeyword,
          endDate, pnlBegindate, pnlCreator, pnlEnddate, pnlKeywords, txtConfirm);
    }
    // For example, if the first twelve ids resolve and only txt_confirm is absent, every earlier
    // lookup succeeds and the message ends in id/txt_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
