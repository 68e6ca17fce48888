/*
 * Holds typed, non-null references to 11 views of the jupiter_activity_main layout, whose root is
 * a ConstraintLayout. inflate builds the view tree and passes it to bind. bind looks up each child
 * by id and returns a binding, or throws a NullPointerException naming the first id it did not
 * find.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterActivityMainBinding implements ViewBinding {
  /**
   * The root is itself a ConstraintLayout, and topbar is a second ConstraintLayout found by id
   * below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView imgHeadicon;

  @NonNull
  public final FrameLayout meetinglist;

  @NonNull
  public final LinearLayout pnlAddmeeting;

  @NonNull
  public final LinearLayout pnlAttend;

  @NonNull
  public final LinearLayout pnlHelp;

  @NonNull
  public final LinearLayout pnlHistory;

  @NonNull
  public final LinearLayout pnlMycreated;

  @NonNull
  public final LinearLayoutCompat pnlScan;

  @NonNull
  public final TextView spinerMeetingType;

  @NonNull
  public final ConstraintLayout topbar;

  /**
   * Private, so every instance comes from bind with all 11 views checked. The parameters must stay
   * in the order used by the call at the end of bind.
   */
  private JupiterActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMenu,
      @NonNull ImageView imgHeadicon, @NonNull FrameLayout meetinglist,
      @NonNull LinearLayout pnlAddmeeting, @NonNull LinearLayout pnlAttend,
      @NonNull LinearLayout pnlHelp, @NonNull LinearLayout pnlHistory,
      @NonNull LinearLayout pnlMycreated, @NonNull LinearLayoutCompat pnlScan,
      @NonNull TextView spinerMeetingType, @NonNull ConstraintLayout topbar) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.imgHeadicon = imgHeadicon;
    this.meetinglist = meetinglist;
    this.pnlAddmeeting = pnlAddmeeting;
    this.pnlAttend = pnlAttend;
    this.pnlHelp = pnlHelp;
    this.pnlHistory = pnlHistory;
    this.pnlMycreated = pnlMycreated;
    this.pnlScan = pnlScan;
    this.spinerMeetingType = spinerMeetingType;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the inflated root are not turned into layout
    // params at this point.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static JupiterActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built for it. attachToRoot is false so the
    // returned view is the layout's root, which is attached below if requested.
    View root = inflater.inflate(R.layout.jupiter_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is checked in order, and the first one missing is the one reported. A view that is
   * found but has the wrong class fails instead with a ClassCastException at its assignment, for
   * example if meetinglist is not a FrameLayout.
   */
  @NonNull
  public static JupiterActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.img_headicon;
      ImageView imgHeadicon = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadicon == null) {
        break missingId;
      }

      id = R.id.meetinglist;
      FrameLayout meetinglist = ViewBindings.findChildViewById(rootView, id);
      if (meetinglist == null) {
        break missingId;
      }

      id = R.id.pnl_addmeeting;
      LinearLayout pnlAddmeeting = ViewBindings.findChildViewById(rootView, id);
      if (pnlAddmeeting == null) {
        break missingId;
      }

      id = R.id.pnl_attend;
      LinearLayout pnlAttend = ViewBindings.findChildViewById(rootView, id);
      if (pnlAttend == null) {
        break missingId;
      }

      id = R.id.pnl_help;
      LinearLayout pnlHelp = ViewBindings.findChildViewById(rootView, id);
      if (pnlHelp == null) {
        break missingId;
      }

      id = R.id.pnl_history;
      LinearLayout pnlHistory = ViewBindings.findChildViewById(rootView, id);
      if (pnlHistory == null) {
        break missingId;
      }

      id = R.id.pnl_mycreated;
      LinearLayout pnlMycreated = ViewBindings.findChildViewById(rootView, id);
      if (pnlMycreated == null) {
        break missingId;
      }

      id = R.id.pnl_scan;
      LinearLayoutCompat pnlScan = ViewBindings.findChildViewById(rootView, id);
      if (pnlScan == null) {
        break missingId;
      }

      id = R.id.spiner_meeting_type;
      TextView spinerMeetingType = ViewBindings.findChildViewById(rootView, id);
      if (spinerMeetingType == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // Runs only when all 11 lookups succeeded. rootView must be a ConstraintLayout, or the cast
      // throws a ClassCastException.
      return new JupiterActivityMainBinding((ConstraintLayout) rootView, btnMenu, imgHeadicon,
          meetinglist, pnlAddmeeting, pnlAttend, pnlHelp, pnlHistory, pnlMycreated, pnlScan,
          spinerMeetingType, topbar);
    }
    // The message carries the full resource name, such as com.melnoto.newmeeting:id/topbar when
    // topbar is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
