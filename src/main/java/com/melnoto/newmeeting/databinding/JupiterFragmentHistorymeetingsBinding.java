/*
 * Binds the jupiter_fragment_historymeetings layout, exposing its meetings RecyclerView and a
 * SwipeRefreshLayout as final fields. Both inflate overloads end in bind, which requires both
 * views and throws naming the first one absent.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterFragmentHistorymeetingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView meetingList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private JupiterFragmentHistorymeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView meetingList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.meetingList = meetingList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterFragmentHistorymeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterFragmentHistorymeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the inflated root; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.jupiter_fragment_historymeetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterFragmentHistorymeetingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // meeting_list is checked before refresh_layout, so when both are missing only meeting_list
      // is named in the exception.
      id = R.id.meeting_list;
      RecyclerView meetingList = ViewBindings.findChildViewById(rootView, id);
      if (meetingList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Built only after both lookups succeed, so neither public field is ever null; the root cast
      // requires a ConstraintLayout.
      return new JupiterFragmentHistorymeetingsBinding((ConstraintLayout) rootView, meetingList,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
