/*
 * Binds a layout whose LinearLayoutCompat root contains one required RecyclerView, notes. inflate
 * builds the layout and delegates to bind. bind returns an instance only when notes is found below
 * the root; otherwise it throws a NullPointerException naming that id.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.R;

public final class IncludeViewerdrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView notes;

  private IncludeViewerdrawerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView notes) {
    this.rootView = rootView;
    this.notes = notes;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeViewerdrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeViewerdrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, the parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.include_viewerdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeViewerdrawerBinding bind(@NonNull View rootView) {
    // Leaves the block if the required child view is missing.
    int id;
    missingId: {
      id = R.id.notes;
      RecyclerView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new IncludeViewerdrawerBinding((LinearLayoutCompat) rootView, notes);
    }
    // There is only one lookup, so id can only be notes here and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
