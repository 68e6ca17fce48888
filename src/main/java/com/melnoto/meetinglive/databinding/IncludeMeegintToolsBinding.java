/*
 * Binds the tools-panel layout, whose root is a SlidingDrawerLayout, exposing a drag-hint text
 * view, three LinearLayoutCompat panels and a ViewPager2 named plugins. inflate builds the layout
 * and passes its root to bind. bind looks up each child in turn and either returns a fully filled
 * instance or throws, naming the first id it could not find. The root appears twice: as rootView
 * for getRoot, and as panelPlugins.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melnoto.meetinglive.R;
import com.melnoto.meetinglive.controls.SlidingDrawerLayout;

public final class IncludeMeegintToolsBinding implements ViewBinding {
  @NonNull
  private final SlidingDrawerLayout rootView;

  @NonNull
  public final TextView draghint;

  @NonNull
  public final LinearLayoutCompat panelBar;

  @NonNull
  public final LinearLayoutCompat panelIcons;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final SlidingDrawerLayout panelPlugins;

  @NonNull
  public final LinearLayoutCompat panelTools;

  @NonNull
  public final ViewPager2 plugins;

  private IncludeMeegintToolsBinding(@NonNull SlidingDrawerLayout rootView,
      @NonNull TextView draghint, @NonNull LinearLayoutCompat panelBar,
      @NonNull LinearLayoutCompat panelIcons, @NonNull SlidingDrawerLayout panelPlugins,
      @NonNull LinearLayoutCompat panelTools, @NonNull ViewPager2 plugins) {
    this.rootView = rootView;
    this.draghint = draghint;
    this.panelBar = panelBar;
    this.panelIcons = panelIcons;
    this.panelPlugins = panelPlugins;
    this.panelTools = panelTools;
    this.plugins = plugins;
  }

  @Override
  @NonNull
  public SlidingDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeegintToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeegintToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params. Attaching happens below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_meegint_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMeegintToolsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.draghint;
      TextView draghint = ViewBindings.findChildViewById(rootView, id);
      if (draghint == null) {
        break missingId;
      }

      id = R.id.panel_bar;
      LinearLayoutCompat panelBar = ViewBindings.findChildViewById(rootView, id);
      if (panelBar == null) {
        break missingId;
      }

      id = R.id.panel_icons;
      LinearLayoutCompat panelIcons = ViewBindings.findChildViewById(rootView, id);
      if (panelIcons == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so it could never return the
      // root; the root is therefore cast and used directly. A root of another type throws
      // ClassCastException here, after three lookups have already succeeded.
      SlidingDrawerLayout panelPlugins = (SlidingDrawerLayout) rootView;

      id = R.id.panel_tools;
      LinearLayoutCompat panelTools = ViewBindings.findChildViewById(rootView, id);
      if (panelTools == null) {
        break missingId;
      }

      id = R.id.plugins;
      ViewPager2 plugins = ViewBindings.findChildViewById(rootView, id);
      if (plugins == null) {
        break missingId;
      }

      return new IncludeMeegintToolsBinding((SlidingDrawerLayout) rootView, draghint, panelBar,
          panelIcons, panelPlugins, panelTools, plugins);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
