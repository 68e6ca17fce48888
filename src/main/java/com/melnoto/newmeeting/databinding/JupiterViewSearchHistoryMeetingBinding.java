/*
 * Binds the jupiter_view_search_history_meeting layout: three TextInputEditText fields, three
 * TextViews and three LinearLayoutCompat panels under a LinearLayoutCompat root. inflate builds
 * the view tree and passes it to bind, which looks up each child by id in a fixed order. bind then
 * either builds the wrapper with all nine references or throws naming the first id it could not
 * find. Callers reach the widgets through the public final fields, which do not change after
 * construction.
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

import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class JupiterViewSearchHistoryMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText beginDate;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final TextView checkDate;

  @NonNull
  public final TextView checkKeyword;

  @NonNull
  public final TextInputEditText editKeyword;

  @NonNull
  public final TextInputEditText endDate;

  @NonNull
  public final LinearLayoutCompat pnlBegindate;

  @NonNull
  public final LinearLayoutCompat pnlEnddate;

  @NonNull
  public final LinearLayoutCompat pnlKeywords;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the
   * wrapper's lifetime.
   */
  private JupiterViewSearchHistoryMeetingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText beginDate, @NonNull TextView btnSearch,
      @NonNull TextView checkDate, @NonNull TextView checkKeyword,
      @NonNull TextInputEditText editKeyword, @NonNull TextInputEditText endDate,
      @NonNull LinearLayoutCompat pnlBegindate, @NonNull LinearLayoutCompat pnlEnddate,
      @NonNull LinearLayoutCompat pnlKeywords) {
    this.rootView = rootView;
    this.beginDate = beginDate;
    this.btnSearch = btnSearch;
    this.checkDate = checkDate;
    this.checkKeyword = checkKeyword;
    this.editKeyword = editKeyword;
    this.endDate = endDate;
    this.pnlBegindate = pnlBegindate;
    this.pnlEnddate = pnlEnddate;
    this.pnlKeywords = pnlKeywords;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterViewSearchHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterViewSearchHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the separate addView keeps the returned view the
    // inflated root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.jupiter_view_search_history_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterViewSearchHistoryMeetingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block turns each failed lookup into a jump past the return, straight to the
    // error below. The block can only end normally through its return, so falling through to the
    // error always means a view was missing.
    missingId: {
      id = R.id.begin_date;
      // Lookups run in this order and stop at the first miss. If begin_date and btn_search are
      // found but check_date is not, id still holds R.id.check_date when the block is left, so the
      // error names that view and the remaining ones are never checked.
      TextInputEditText beginDate = ViewBindings.findChildViewById(rootView, id);
      if (beginDate == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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

      id = R.id.pnl_begindate;
      LinearLayoutCompat pnlBegindate = ViewBindings.findChildViewById(rootView, id);
      if (pnlBegindate == null) {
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

      // Casting the root requires the layout's top element to be a LinearLayoutCompat; any other
      // type makes this throw ClassCastException.
      return new JupiterViewSearchHistoryMeetingBinding((LinearLayoutCompat) rootView, beginDate,
          btnSearch, checkDate, checkKeyword, editKeyword, endDate, pnlBegindate, pnlEnddate,
          pnlKeywords);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message is
    // readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
