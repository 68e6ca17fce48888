/*
 * Provides typed access to the organisation-user selection layout
 * R.layout.jupiter_activity_select_org_users, whose root is a ConstraintLayout. Both inflate
 * overloads end in bind. bind resolves ten required views by id, one after another, and calls the
 * private constructor only if every one is present. If one is absent, the method throws with that
 * view's resource name. Afterwards the binding only exposes the views through final fields.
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.OrgUserListView;
import com.melnoto.meetinglive.QhBreadCrumb;
import com.melnoto.newmeeting.R;

/**
 * Created solely through bind, via its private constructor. The views are public final fields, and
 * the root is reached through getRoot.
 */
public final class JupiterActivitySelectOrgUsersBinding implements ViewBinding {
  /**
   * Top-level view. bind casts the incoming root to ConstraintLayout, so the layout's root must be
   * one.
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
  public final CardView btnLoadmore;

  @NonNull
  public final OrgUserListView orgusers;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView. The layout must use
   * the matching class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchview;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtTitle;

  /**
   * Copies its eleven arguments into fields without checks, relying on bind having verified each
   * one.
   */
  private JupiterActivitySelectOrgUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull QhBreadCrumb breadCrumb, @NonNull HorizontalScrollView breadScroller,
      @NonNull ImageView btnBack, @NonNull CardView btnLoadmore,
      @NonNull OrgUserListView orgusers, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SearchView searchview, @NonNull ConstraintLayout topbar,
      @NonNull TextView txtConfirm, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.breadCrumb = breadCrumb;
    this.breadScroller = breadScroller;
    this.btnBack = btnBack;
    this.btnLoadmore = btnLoadmore;
    this.orgusers = orgusers;
    this.refreshLayout = refreshLayout;
    this.searchview = searchview;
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
  public static JupiterActivitySelectOrgUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivitySelectOrgUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false unconditionally. parent is consulted only for the root's layout params, and
    // attaching is a separate step.
    View root = inflater.inflate(R.layout.jupiter_activity_select_org_users, parent, false);
    // Adds the root to parent before binding when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivitySelectOrgUsersBinding bind(@NonNull View rootView) {
    // Records each id just before its lookup, so after a break it names the missing view.
    int id;
    // The first null lookup breaks here and skips the remaining checks and the return. For
    // example, if btn_loadmore is absent, the error names btn_loadmore even when searchview is
    // also missing.
    missingId: {
      id = R.id.breadCrumb;
      // Yields null if no descendant of rootView has the id.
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

      id = R.id.btn_loadmore;
      CardView btnLoadmore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadmore == null) {
        break missingId;
      }

      id = R.id.orgusers;
      OrgUserListView orgusers = ViewBindings.findChildViewById(rootView, id);
      if (orgusers == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchview;
      SearchView searchview = ViewBindings.findChildViewById(rootView, id);
      if (searchview == null) {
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

      // Reached only when all ten lookups succeed. Arguments must follow the constructor's order,
      // since breadScroller and others are positional.
      return new JupiterActivitySelectOrgUsersBinding((ConstraintLayout) rootView, breadCrumb,
          breadScroller, btnBack, btnLoadmore, orgusers, refreshLayout, searchview, topbar,
          txtConfirm, txtTitle);
    }
    // Looks up the textual resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Refuses to build a partial binding. A missing view surfaces as a NullPointerException at
    // bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
