/*
 * Binds the live meeting screen layout: a ConstraintLayout root and nineteen public view fields.
 * The fields include image, card and text views, a BarrageView, two Guidelines, LinearLayoutCompat
 * panels, a FrameLayout and a ViewPager2. inflate inflates the layout and passes its root to bind,
 * which resolves eighteen views by id in declaration order. It returns only when every one is
 * present; the first missing id ends the search with a NullPointerException naming it. liveroot is
 * filled with the root itself, so getRoot and liveroot return the same view.
 */
package com.melnoto.meetinglive.databinding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.iambedant.text.OutlineTextView;
import com.melnoto.meetinglive.R;
import com.melnoto.meetinglive.controls.BarrageView;

public final class JupiterActivityMeetingLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExport;

  @NonNull
  public final CardView btnMode;

  @NonNull
  public final TextView btnMuteAll;

  @NonNull
  public final TextView currPlugin;

  @NonNull
  public final BarrageView danmu;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing. They are still required
   * here, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout liveroot;

  @NonNull
  public final OutlineTextView outlinedInfo;

  @NonNull
  public final LinearLayoutCompat panelDocThumbnail;

  @NonNull
  public final FrameLayout panelDocs;

  @NonNull
  public final LinearLayoutCompat panelDocviewer;

  @NonNull
  public final LinearLayoutCompat panelMeetingTitlebar;

  @NonNull
  public final LinearLayoutCompat panelNoteViewer;

  /**
   * panelPlugins is a CardView here, unlike the SlidingDrawerLayout of the same name in the
   * tools-panel binding, so the two fields are not interchangeable.
   */
  @NonNull
  public final CardView panelPlugins;

  @NonNull
  public final LinearLayoutCompat panelReconnecting;

  /**
   * Looked up under R.id.plugins, the same id name the tools-panel binding uses. Each binding
   * searches only within its own root.
   */
  @NonNull
  public final ViewPager2 plugins;

  @NonNull
  public final LinearLayoutCompat pnlDocviwerFullscreen;

  @NonNull
  public final TextView retryConnectHint;

  private JupiterActivityMeetingLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnExport, @NonNull CardView btnMode, @NonNull TextView btnMuteAll,
      @NonNull TextView currPlugin, @NonNull BarrageView danmu, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull ConstraintLayout liveroot,
      @NonNull OutlineTextView outlinedInfo, @NonNull LinearLayoutCompat panelDocThumbnail,
      @NonNull FrameLayout panelDocs, @NonNull LinearLayoutCompat panelDocviewer,
      @NonNull LinearLayoutCompat panelMeetingTitlebar,
      @NonNull LinearLayoutCompat panelNoteViewer, @NonNull CardView panelPlugins,
      @NonNull LinearLayoutCompat panelReconnecting, @NonNull ViewPager2 plugins,
      @NonNull LinearLayoutCompat pnlDocviwerFullscreen, @NonNull TextView retryConnectHint) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnMode = btnMode;
    this.btnMuteAll = btnMuteAll;
    this.currPlugin = currPlugin;
    this.danmu = danmu;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.liveroot = liveroot;
    this.outlinedInfo = outlinedInfo;
    this.panelDocThumbnail = panelDocThumbnail;
    this.panelDocs = panelDocs;
    this.panelDocviewer = panelDocviewer;
    this.panelMeetingTitlebar = panelMeetingTitlebar;
    this.panelNoteViewer = panelNoteViewer;
    this.panelPlugins = panelPlugins;
    this.panelReconnecting = panelReconnecting;
    this.plugins = plugins;
    this.pnlDocviwerFullscreen = pnlDocviwerFullscreen;
    this.retryConnectHint = retryConnectHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityMeetingLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityMeetingLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.jupiter_activity_meeting_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityMeetingLiveBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // With eighteen lookups, order matters for diagnosis: if several views are missing, only the
    // first in this sequence, starting at btn_export, is reported.
    missingId: {
      id = R.id.btn_export;
      ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_mode;
      CardView btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btn_mute_all;
      TextView btnMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnMuteAll == null) {
        break missingId;
      }

      id = R.id.curr_plugin;
      TextView currPlugin = ViewBindings.findChildViewById(rootView, id);
      if (currPlugin == null) {
        break missingId;
      }

      id = R.id.danmu;
      // findChildViewById returns its result through an unchecked generic cast. If a view of
      // another type sits under the danmu id, this assignment throws ClassCastException, not the
      // missing-view exception.
      BarrageView danmu = ViewBindings.findChildViewById(rootView, id);
      if (danmu == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so it could not return the root;
      // liveroot is the cast root instead. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first seven lookups have already succeeded.
      ConstraintLayout liveroot = (ConstraintLayout) rootView;

      id = R.id.outlined_info;
      OutlineTextView outlinedInfo = ViewBindings.findChildViewById(rootView, id);
      if (outlinedInfo == null) {
        break missingId;
      }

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

      id = R.id.panel_note_viewer;
      LinearLayoutCompat panelNoteViewer = ViewBindings.findChildViewById(rootView, id);
      if (panelNoteViewer == null) {
        break missingId;
      }

      id = R.id.panel_plugins;
      CardView panelPlugins = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pnl_docviwer_fullscreen;
      LinearLayoutCompat pnlDocviwerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (pnlDocviwerFullscreen == null) {
        break missingId;
      }

      id = R.id.retry_connect_hint;
      TextView retryConnectHint = ViewBindings.findChildViewById(rootView, id);
      if (retryConnectHint == null) {
        break missingId;
      }

      // The same root is passed both as rootView and as liveroot.
      return new JupiterActivityMeetingLiveBinding((ConstraintLayout) rootView, btnExport, btnMode,
          btnMuteAll, currPlugin, danmu, guideline2, guideline3, liveroot, outlinedInfo,
          panelDocThumbnail, panelDocs, panelDocviewer, panelMeetingTitlebar, panelNoteViewer,
          panelPlugins, panelReconnecting, plugins, pnlDocviwerFullscreen, retryConnectHint);
    }
    // id holds the failed lookup's id. For example, if danmu is absent, the lookups for btn_export
    // through curr_plugin have already succeeded, and the message ends with id/danmu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
