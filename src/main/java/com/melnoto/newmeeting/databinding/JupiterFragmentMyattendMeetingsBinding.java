/*
 * Binds the jupiter_fragment_myattend_meetings layout, exposing its listview, of type
 * JupiterMeetingListView from another package, and its SwipeRefreshLayout. inflate creates the
 * layout and hands it to bind. bind finds both views in order and throws naming the first one
 * missing.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.JupiterMeetingListView;
import com.melnoto.newmeeting.R;

public final class JupiterFragmentMyattendMeetingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JupiterMeetingListView listview;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private JupiterFragmentMyattendMeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull JupiterMeetingListView listview, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.listview = listview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterFragmentMyattendMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent, so no layout params come from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterFragmentMyattendMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jupiter_fragment_myattend_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterFragmentMyattendMeetingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.listview;
      // The found view is assigned straight to JupiterMeetingListView, so a view with this id but
      // of another type fails with ClassCastException rather than the missing-view exception.
      JupiterMeetingListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when both views were found; otherwise control falls through to the message
      // lookup below, with id set to the absent view.
      return new JupiterFragmentMyattendMeetingsBinding((ConstraintLayout) rootView, listview,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
