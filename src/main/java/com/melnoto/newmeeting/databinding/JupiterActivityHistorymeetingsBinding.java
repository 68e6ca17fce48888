/*
 * Binds the jupiter_activity_historymeetings layout, a LinearLayoutCompat root with a
 * ConstraintLayout topbar, a FrameLayout meetinglist, a LinearLayoutCompat pnl_search_result
 * panel, two image views and two text views. The inflate overloads build the tree and pass it to
 * bind, which can also be used on an already inflated root. bind resolves all seven ids and
 * returns a binding only when every one is present. The binding holds references to the views and
 * does no work with them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterActivityHistorymeetingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCancelSearch;

  /**
   * meetinglist is a plain FrameLayout container; the binding exposes it but places nothing inside
   * it.
   */
  @NonNull
  public final FrameLayout meetinglist;

  @NonNull
  public final LinearLayoutCompat pnlSearchResult;

  /**
   * searchview is typed ImageView, so only ImageView members are reachable through this field.
   */
  @NonNull
  public final ImageView searchview;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView txtTitle;

  private JupiterActivityHistorymeetingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCancelSearch,
      @NonNull FrameLayout meetinglist, @NonNull LinearLayoutCompat pnlSearchResult,
      @NonNull ImageView searchview, @NonNull ConstraintLayout topbar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelSearch = btnCancelSearch;
    this.meetinglist = meetinglist;
    this.pnlSearchResult = pnlSearchResult;
    this.searchview = searchview;
    this.topbar = topbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityHistorymeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityHistorymeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. The root is attached solely by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.jupiter_activity_historymeetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityHistorymeetingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel_search;
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.meetinglist;
      // The lookup matches any view with this id below the root, and the generic assignment fails
      // with ClassCastException if that view is not a FrameLayout.
      FrameLayout meetinglist = ViewBindings.findChildViewById(rootView, id);
      if (meetinglist == null) {
        break missingId;
      }

      id = R.id.pnl_search_result;
      LinearLayoutCompat pnlSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (pnlSearchResult == null) {
        break missingId;
      }

      id = R.id.searchview;
      ImageView searchview = ViewBindings.findChildViewById(rootView, id);
      if (searchview == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast requires the layout root to be a
      // LinearLayoutCompat.
      return new JupiterActivityHistorymeetingsBinding((LinearLayoutCompat) rootView, btnBack,
          btnCancelSearch, meetinglist, pnlSearchResult, searchview, topbar, txtTitle);
    }
    // Ids are checked alphabetically, so a layout lacking both searchview and topbar reports
    // searchview; the name in the message comes from the id's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
