/*
 * Binds the activity_main layout, whose DrawerLayout root holds four ImageViews, a FrameLayout, a
 * TextView and an included sub-layout. bind finds each required view by id and throws naming the
 * first missing one. The included sub-layout is not kept as a raw view; it is handed to
 * IncludeMaindrawerBinding.bind, and that nested binding is stored in incDrawer. The root serves
 * twice, as rootView and as drawerlayout, and both refer to the same object.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnAttend;

  @NonNull
  public final ImageView btnCreate;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView btnScan;

  /**
   * Same object as rootView: the drawer is the layout root, taken by cast rather than by an id
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  /**
   * Nested binding for the included layout; the views inside it are reached through this field
   * rather than directly on this class.
   */
  @NonNull
  public final IncludeMaindrawerBinding incDrawer;

  @NonNull
  public final FrameLayout meetinglist;

  @NonNull
  public final TextView txtMeetinglist;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnAttend,
      @NonNull ImageView btnCreate, @NonNull ImageView btnMenu, @NonNull ImageView btnScan,
      @NonNull DrawerLayout drawerlayout, @NonNull IncludeMaindrawerBinding incDrawer,
      @NonNull FrameLayout meetinglist, @NonNull TextView txtMeetinglist) {
    this.rootView = rootView;
    this.btnAttend = btnAttend;
    this.btnCreate = btnCreate;
    this.btnMenu = btnMenu;
    this.btnScan = btnScan;
    this.drawerlayout = drawerlayout;
    this.incDrawer = incDrawer;
    this.meetinglist = meetinglist;
    this.txtMeetinglist = txtMeetinglist;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes this call return the layout root rather than
    // parent. The manual addView runs only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.btn_attend;
      ImageView btnAttend = ViewBindings.findChildViewById(rootView, id);
      if (btnAttend == null) {
        break missingId;
      }

      id = R.id.btn_create;
      ImageView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      ImageView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // The root is not looked up by id because ViewBindings.findChildViewById only searches below
      // rootView. A root that is not a DrawerLayout throws ClassCastException here, before any
      // further lookup.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.inc_drawer;
      // Found as a plain View first, so a missing include is reported under inc_drawer before the
      // nested bind runs.
      View incDrawer = ViewBindings.findChildViewById(rootView, id);
      if (incDrawer == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so whatever IncludeMaindrawerBinding.bind throws
      // propagates out of this method unchanged.
      IncludeMaindrawerBinding binding_incDrawer = IncludeMaindrawerBinding.bind(incDrawer);

      id = R.id.meetinglist;
      FrameLayout meetinglist = ViewBindings.findChildViewById(rootView, id);
      if (meetinglist == null) {
        break missingId;
      }

      id = R.id.txt_meetinglist;
      TextView txtMeetinglist = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetinglist == null) {
        break missingId;
      }

      // Casts rootView again; it is the same object already cast to DrawerLayout above, so this
      // cast cannot fail at this point.
      return new ActivityMainBinding((DrawerLayout) rootView, btnAttend, btnCreate, btnMenu,
          btnScan, drawerlayout, binding_incDrawer, meetinglist, txtMeetinglist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
