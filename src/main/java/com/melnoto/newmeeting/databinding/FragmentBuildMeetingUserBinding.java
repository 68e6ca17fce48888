/*
 * Holds typed references to the root of the fragment_build_meeting_user layout and to its one
 * required child, an OrgUserListView. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks the child up by id and throws if it is absent, so a returned instance
 * always has both fields set. bind can also be used on its own for a tree inflated elsewhere.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.OrgUserListView;
import com.melnoto.newmeeting.R;

public final class FragmentBuildMeetingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrgUserListView orgusers;

  private FragmentBuildMeetingUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrgUserListView orgusers) {
    this.rootView = rootView;
    this.orgusers = orgusers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildMeetingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildMeetingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params from it, while false leaves attaching to
    // the addView call below. When attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_build_meeting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildMeetingUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.orgusers;
      OrgUserListView orgusers = ViewBindings.findChildViewById(rootView, id);
      if (orgusers == null) {
        break missingId;
      }

      return new FragmentBuildMeetingUserBinding((ConstraintLayout) rootView, orgusers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
