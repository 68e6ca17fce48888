/*
 * Binds the activity_meeting_live layout: a ConstraintLayout root whose fifteen required
 * descendants are resolved once into public final fields. These include the app's own BarrageView
 * and SlidingDrawerLayout, a ViewPager2, and library views such as FloatingActionButton and
 * OutlineTextView. inflate builds the view tree and hands its root to bind; bind can also wrap a
 * tree that was inflated elsewhere. Lookups run in a fixed order and stop at the first absent
 * view, which bind reports by resource name in a NullPointerException. As a result, any binding
 * that is returned has every field set.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.iambedant.text.OutlineTextView;
import com.melnoto.meetinglive.R;
import com.melnoto.meetinglive.controls.BarrageView;
import com.melnoto.meetinglive.controls.SlidingDrawerLayout;

import uk.co.talnonia.android_fab.FloatingActionButton;

public final class ActivityMeetingLiveBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currplugin;

  @NonNull
  public final BarrageView danmu;

  @NonNull
  public final SlidingDrawerLayout drawer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView nextplugin;

  @NonNull
  public final OutlineTextView outlinedInfo;

  @NonNull
  public final LinearLayoutCompat panelBar;

  @NonNull
  public final LinearLayoutCompat panelDocThumbnail;

  @NonNull
  public final FrameLayout panelDocs;

  @NonNull
  public final LinearLayoutCompat panelDocviewer;

  @NonNull
  public final LinearLayoutCompat panelMeetingTitlebar;

  @NonNull
  public final LinearLayoutCompat panelPlugins;

  @NonNull
  public final LinearLayoutCompat panelReconnecting;

  @NonNull
  public final ViewPager2 plugins;

  @NonNull
  public final TextView retryConnectHint;

  /**
   * Parameters follow the field order, and bind passes them positionally, so adding or removing a
   * view means changing the field, this signature and the call in bind together.
   */
  private ActivityMeetingLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currplugin, @NonNull BarrageView danmu, @NonNull SlidingDrawerLayout drawer,
      @NonNull FloatingActionButton fab, @NonNull TextView nextplugin,
      @NonNull OutlineTextView outlinedInfo, @NonNull LinearLayoutCompat panelBar,
      @NonNull LinearLayoutCompat panelDocThumbnail, @NonNull FrameLayout panelDocs,
      @NonNull LinearLayoutCompat panelDocviewer, @NonNull LinearLayoutCompat panelMeetingTitlebar,
      @NonNull LinearLayoutCompat panelPlugins, @NonNull LinearLayoutCompat panelReconnecting,
      @NonNull ViewPager2 plugins, @NonNull TextView retryConnectHint) {
    this.rootView = rootView;
    this.currplugin = currplugin;
    this.danmu = danmu;
    this.drawer = drawer;
    this.fab = fab;
    this.nextplugin = nextplugin;
    this.outlinedInfo = outlinedInfo;
    this.panelBar = panelBar;
    this.panelDocThumbnail = panelDocThumbnail;
    this.panelDocs = panelDocs;
    this.panelDocviewer = panelDocviewer;
    this.panelMeetingTitlebar = panelMeetingTitlebar;
    this.panelPlugins = panelPlugins;
    this.panelReconnecting = panelReconnecting;
    this.plugins = plugins;
    this.retryConnectHint = retryConnectHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_* attributes are not turned
   * into layout params until the root is placed in a container.
   */
  @NonNull
  public static ActivityMeetingLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with addView after inflation rather than by the inflater, so attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static ActivityMeetingLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_meeting_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches run in the order currplugin, danmu, drawer and onward to retry_connect_hint; if both
   * fab and plugins are absent, only fab is reported, because the search stops there.
   */
  @NonNull
  public static ActivityMeetingLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.currplugin;
      TextView currplugin = ViewBindings.findChildViewById(rootView, id);
      if (currplugin == null) {
        break missingId;
      }

      id = R.id.danmu;
      BarrageView danmu = ViewBindings.findChildViewById(rootView, id);
      if (danmu == null) {
        break missingId;
      }

      id = R.id.drawer;
      // The lookup is generic, so assigning its result to a SlidingDrawerLayout variable throws
      // ClassCastException if the layout declares a different class under this id.
      SlidingDrawerLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.nextplugin;
      TextView nextplugin = ViewBindings.findChildViewById(rootView, id);
      if (nextplugin == null) {
        break missingId;
      }

      id = R.id.outlined_info;
      OutlineTextView outlinedInfo = ViewBindings.findChildViewById(rootView, id);
      if (outlinedInfo == null) {
        break missingId;
      }

      id = R.id.panel_bar;
      LinearLayoutCompat panelBar = ViewBindings.findChildViewById(rootView, id);
      if (panelBar == null) {
        break missingId;
      }

      // Uses the same R.id.panel_doc_thumbnail that ActivityDocViewerBinding looks up; each
      // binding searches only beneath its own root, so the shared id does not mix the two layouts.
      id = R.id.panel_doc_thumbnail;
      LinearLayoutCompat panelDocThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (panelDocThumbnail == null) {
        break missingId;
      }

      id = R.id.panel_docs;
      FrameLayout panelDocs = ViewBindings.findChildViewById(rootView, id);
      if (panelDocs == null) {
        break missingId;
      }

      id = R.id.panel_docviewer;
      LinearLayoutCompat panelDocviewer = ViewBindings.findChildViewById(rootView, id);
      if (panelDocviewer == null) {
        break missingId;
      }

      id = R.id.panel_meeting_titlebar;
      LinearLayoutCompat panelMeetingTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (panelMeetingTitlebar == null) {
        break missingId;
      }

      id = R.id.panel_plugins;
      LinearLayoutCompat panelPlugins = ViewBindings.findChildViewById(rootView, id);
      if (panelPlugins == null) {
        break missingId;
      }

      id = R.id.panel_reconnecting;
      LinearLayoutCompat panelReconnecting = ViewBindings.findChildViewById(rootView, id);
      if (panelReconnecting == null) {
        break missingId;
      }

      id = R.id.plugins;
      ViewPager2 plugins = ViewBindings.findChildViewById(rootView, id);
      if (plugins == null) {
        break missingId;
      }

      id = R.id.retry_connect_hint;
      TextView retryConnectHint = ViewBindings.findChildViewById(rootView, id);
      if (retryConnectHint == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast then assumes the layout root
      // is a ConstraintLayout.
      return new ActivityMeetingLiveBinding((ConstraintLayout) rootView, currplugin, danmu, drawer,
          fab, nextplugin, outlinedInfo, panelBar, panelDocThumbnail, panelDocs, panelDocviewer,
          panelMeetingTitlebar, panelPlugins, panelReconnecting, plugins, retryConnectHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/panel_docs, so the message can be read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
