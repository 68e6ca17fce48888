/*
 * Binds the created-meetings list layout: a back button and title inside a top bar, plus a frame
 * container named meetinglist. Both inflate variants build the tree from
 * jupiter_activity_mycreated_meetings and pass the root to bind. bind looks up the four children
 * in order and returns a binding only when each exists; otherwise it throws with the resource name
 * of the first missing one.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterActivityMycreatedMeetingsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayoutCompat, so a layout with a different top-level view type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout meetinglist;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView txtTitle;

  private JupiterActivityMycreatedMeetingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull FrameLayout meetinglist,
      @NonNull ConstraintLayout topbar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.meetinglist = meetinglist;
    this.topbar = topbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityMycreatedMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and its declared layout params unresolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityMycreatedMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. When attachToParent is
    // true, addView attaches the root, and a null parent is not allowed.
    View root = inflater.inflate(R.layout.jupiter_activity_mycreated_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityMycreatedMeetingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. A null lookup breaks to the throw below, so the message names
    // that id. If only topbar is missing, the message ends with package:id/topbar.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.meetinglist;
      FrameLayout meetinglist = ViewBindings.findChildViewById(rootView, id);
      if (meetinglist == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all four required children are found.
      return new JupiterActivityMycreatedMeetingsBinding((LinearLayoutCompat) rootView, btnBack,
          meetinglist, topbar, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
