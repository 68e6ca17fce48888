/*
 * Binds the plugin item layout: a LinearLayoutCompat root wrapping one required
 * LinearLayoutCompat, pluginFrame. inflate creates the view tree and forwards its root to bind.
 * bind searches below the root for plugin_frame and either builds the instance or throws naming
 * that id.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.R;

public final class ItemPluginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found under plugin_frame below the root, so it is a distinct view from rootView even though
   * both are LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat pluginFrame;

  private ItemPluginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat pluginFrame) {
    this.rootView = rootView;
    this.pluginFrame = pluginFrame;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPluginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPluginBinding bind(@NonNull View rootView) {
    // Leaves the block if the required child view is missing.
    int id;
    missingId: {
      id = R.id.plugin_frame;
      LinearLayoutCompat pluginFrame = ViewBindings.findChildViewById(rootView, id);
      if (pluginFrame == null) {
        break missingId;
      }

      return new ItemPluginBinding((LinearLayoutCompat) rootView, pluginFrame);
    }
    // id is still plugin_frame here, because that is the only lookup made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
