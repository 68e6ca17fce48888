/*
 * Maps the group-user selection layout R.layout.jupiter_activity_select_group_users onto eight
 * typed view fields under a ConstraintLayout root. The inflate overloads create the tree and
 * delegate to bind. bind finds each required view by id, in declaration order, and either builds
 * the binding or throws naming the first absent id. The resulting object only carries final view
 * references; it does not track changes to the views.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.GroupUserListView;
import com.melnoto.meetinglive.QhBreadCrumb;
import com.melnoto.newmeeting.R;

/**
 * Instances come only from bind, because the constructor is private. getRoot satisfies the
 * ViewBinding contract.
 */
public final class JupiterActivitySelectGroupUsersBinding implements ViewBinding {
  /**
   * Root of the layout. It must be a ConstraintLayout, since bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QhBreadCrumb breadCrumb;

  @NonNull
  public final HorizontalScrollView breadScroller;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final GroupUserListView groupusers;

  @NonNull
  public final TextView selectAllOrNot;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtTitle;

  /**
   * Assigns the eight views and the root. Nulls cannot arrive here because bind rejects them
   * first.
   */
  private JupiterActivitySelectGroupUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull QhBreadCrumb breadCrumb, @NonNull HorizontalScrollView breadScroller,
      @NonNull ImageView btnBack, @NonNull GroupUserListView groupusers,
      @NonNull TextView selectAllOrNot, @NonNull ConstraintLayout topbar,
      @NonNull TextView txtConfirm, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.breadCrumb = breadCrumb;
    this.breadScroller = breadScroller;
    this.btnBack = btnBack;
    this.groupusers = groupusers;
    this.selectAllOrNot = selectAllOrNot;
    this.topbar = topbar;
    this.txtConfirm = txtConfirm;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivitySelectGroupUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivitySelectGroupUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.jupiter_activity_select_group_users, parent, false);
    // Attaching here happens before bind runs, so a missing view is reported only after the root
    // is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivitySelectGroupUsersBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved, so the error path can name it.
    int id;
    // Any failed lookup breaks to the error path below. With eight checks in order, the first
    // absent id is the one reported. For example, if topbar is missing, txt_confirm and txt_title
    // are never looked up.
    missingId: {
      id = R.id.breadCrumb;
      // The lookup returns null when rootView has no descendant with this id.
      QhBreadCrumb breadCrumb = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumb == null) {
        break missingId;
      }

      id = R.id.bread_scroller;
      HorizontalScrollView breadScroller = ViewBindings.findChildViewById(rootView, id);
      if (breadScroller == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.groupusers;
      GroupUserListView groupusers = ViewBindings.findChildViewById(rootView, id);
      if (groupusers == null) {
        break missingId;
      }

      id = R.id.select_all_or_not;
      TextView selectAllOrNot = ViewBindings.findChildViewById(rootView, id);
      if (selectAllOrNot == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.txt_confirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new JupiterActivitySelectGroupUsersBinding((ConstraintLayout) rootView, breadCrumb,
          breadScroller, btnBack, groupusers, selectAllOrNot, topbar, txtConfirm, txtTitle);
    }
    // Resolves the integer id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast, so a binding with an unresolved field never escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
