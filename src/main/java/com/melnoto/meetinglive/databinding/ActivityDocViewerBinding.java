/*
 * Wraps the activity_doc_viewer view tree in an object whose public final fields hold twelve child
 * views, with the ConstraintLayout root kept privately. Callers get one from inflate, which builds
 * the tree and passes its root to bind, or call bind directly on a tree that already exists. bind
 * resolves every field once, so later access needs no further lookups. The nested drawer content
 * is exposed as an IncludeViewerdrawerBinding rather than as a raw view. If a required view is
 * absent, bind throws instead of returning a partly filled binding.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melnoto.meetinglive.R;

public final class ActivityDocViewerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the return type to ConstraintLayout for
   * callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final LinearLayoutCompat docViewer;

  @NonNull
  public final DrawerLayout drawerlayout;

  /**
   * Holds a binding for the included drawer layout, not a View, so that layout's children are
   * reached through this object.
   */
  @NonNull
  public final IncludeViewerdrawerBinding incDrawer;

  @NonNull
  public final LinearLayoutCompat pagebar;

  @NonNull
  public final TextView pageinfo;

  @NonNull
  public final LinearLayoutCompat panelDocThumbnail;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView titlebar;

  private ActivityDocViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnInfo, @NonNull ImageView btnMenu,
      @NonNull LinearLayoutCompat docViewer, @NonNull DrawerLayout drawerlayout,
      @NonNull IncludeViewerdrawerBinding incDrawer, @NonNull LinearLayoutCompat pagebar,
      @NonNull TextView pageinfo, @NonNull LinearLayoutCompat panelDocThumbnail,
      @NonNull LinearProgressIndicator progress, @NonNull TextView title,
      @NonNull CardView titlebar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnInfo = btnInfo;
    this.btnMenu = btnMenu;
    this.docViewer = docViewer;
    this.drawerlayout = drawerlayout;
    this.incDrawer = incDrawer;
    this.pagebar = pagebar;
    this.pageinfo = pageinfo;
    this.panelDocThumbnail = panelDocThumbnail;
    this.progress = progress;
    this.title = title;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not build layout params from the root's layout_*
   * attributes, so whoever later adds the root to a container decides its sizing.
   */
  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies the root's layout params during inflation; attaching is done afterwards
   * with addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which bind
    // needs so that it can cast that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_doc_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are searched in a fixed order and the first absent one ends the search, so the exception
   * names only that one; a tree lacking both btn_info and title reports btn_info.
   */
  @NonNull
  public static ActivityDocViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.doc_viewer;
      LinearLayoutCompat docViewer = ViewBindings.findChildViewById(rootView, id);
      if (docViewer == null) {
        break missingId;
      }

      id = R.id.drawerlayout;
      DrawerLayout drawerlayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerlayout == null) {
        break missingId;
      }

      id = R.id.inc_drawer;
      // Fetched as a plain View because only the binding built from it on the next lines is
      // stored; that binding is built before the remaining lookups run.
      View incDrawer = ViewBindings.findChildViewById(rootView, id);
      if (incDrawer == null) {
        break missingId;
      }
      IncludeViewerdrawerBinding binding_incDrawer = IncludeViewerdrawerBinding.bind(incDrawer);

      id = R.id.pagebar;
      LinearLayoutCompat pagebar = ViewBindings.findChildViewById(rootView, id);
      if (pagebar == null) {
        break missingId;
      }

      id = R.id.pageinfo;
      TextView pageinfo = ViewBindings.findChildViewById(rootView, id);
      if (pageinfo == null) {
        break missingId;
      }

      id = R.id.panel_doc_thumbnail;
      LinearLayoutCompat panelDocThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (panelDocThumbnail == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlebar;
      CardView titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and is reached only after all
      // twelve lookups have succeeded.
      return new ActivityDocViewerBinding((ConstraintLayout) rootView, btnBack, btnInfo, btnMenu,
          docViewer, drawerlayout, binding_incDrawer, pagebar, pageinfo, panelDocThumbnail,
          progress, title, titlebar);
    }
    // getResourceName returns the full package:type/entry form, so a missing btn_back produces a
    // message ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
