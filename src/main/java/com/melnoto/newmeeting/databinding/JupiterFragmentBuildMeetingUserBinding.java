/*
 * Holds typed references to the five required views of the jupiter_fragment_build_meeting_user
 * layout: two selection buttons, a subject label, a top container and the user RecyclerView.
 * inflate builds the layout and passes it on to bind. bind can also be called on its own; it
 * resolves the children in field order and stops at the first missing one. The binding keeps no
 * state beyond these final references, which the private constructor sets once.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterFragmentBuildMeetingUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSelGroup;

  @NonNull
  public final TextView btnSelOrg;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final LinearLayoutCompat top;

  @NonNull
  public final RecyclerView userList;

  private JupiterFragmentBuildMeetingUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSelGroup, @NonNull TextView btnSelOrg, @NonNull TextView subjectName,
      @NonNull LinearLayoutCompat top, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.btnSelGroup = btnSelGroup;
    this.btnSelOrg = btnSelOrg;
    this.subjectName = subjectName;
    this.top = top;
    this.userList = userList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterFragmentBuildMeetingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps root as the layout's own top view, which
    // bind needs for its cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.jupiter_fragment_build_meeting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run btn_sel_group, btn_sel_org, subject_name, top, user_list. A layout lacking both
    // top and user_list reports only top, since the break on top skips the user_list lookup.
    missingId: {
      id = R.id.btn_sel_group;
      TextView btnSelGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSelGroup == null) {
        break missingId;
      }

      id = R.id.btn_sel_org;
      TextView btnSelOrg = ViewBindings.findChildViewById(rootView, id);
      if (btnSelOrg == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = ViewBindings.findChildViewById(rootView, id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayoutCompat top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      return new JupiterFragmentBuildMeetingUserBinding((ConstraintLayout) rootView, btnSelGroup,
          btnSelOrg, subjectName, top, userList);
    }
    // Here id is the last value assigned before the break, for example R.id.user_list if only the
    // list is absent, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
