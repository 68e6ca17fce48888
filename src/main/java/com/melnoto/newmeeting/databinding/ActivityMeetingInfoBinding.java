package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

/**
 * Holds the views of activity_meeting_info. Every field is required, so all are non-null after
 * bind.
 */
public final class ActivityMeetingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView listAttends;

  @NonNull
  public final RecyclerView listDocs;

  @NonNull
  public final TextView meetingCreator;

  @NonNull
  public final TextView meetingOrg;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final TextView txtEntermeeting;

  @NonNull
  public final TextView txtNoteview;

  private ActivityMeetingInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView listAttends,
      @NonNull RecyclerView listDocs, @NonNull TextView meetingCreator,
      @NonNull TextView meetingOrg, @NonNull TextView meetingTime, @NonNull TextView meetingTitle,
      @NonNull TextView txtEntermeeting, @NonNull TextView txtNoteview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.listAttends = listAttends;
    this.listDocs = listDocs;
    this.meetingCreator = meetingCreator;
    this.meetingOrg = meetingOrg;
    this.meetingTime = meetingTime;
    this.meetingTitle = meetingTitle;
    this.txtEntermeeting = txtEntermeeting;
    this.txtNoteview = txtNoteview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root view from the parent's layout params.
    // Passing false defers attaching to the branch below.
    View root = inflater.inflate(R.layout.activity_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so breaking out of this block leaves id naming the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.list_attends;
      RecyclerView listAttends = ViewBindings.findChildViewById(rootView, id);
      if (listAttends == null) {
        break missingId;
      }

      id = R.id.list_docs;
      RecyclerView listDocs = ViewBindings.findChildViewById(rootView, id);
      if (listDocs == null) {
        break missingId;
      }

      id = R.id.meeting_creator;
      TextView meetingCreator = ViewBindings.findChildViewById(rootView, id);
      if (meetingCreator == null) {
        break missingId;
      }

      id = R.id.meeting_org;
      TextView meetingOrg = ViewBindings.findChildViewById(rootView, id);
      if (meetingOrg == null) {
        break missingId;
      }

      id = R.id.meeting_time;
      TextView meetingTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingTime == null) {
        break missingId;
      }

      id = R.id.meeting_title;
      TextView meetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.id.txt_entermeeting;
      TextView txtEntermeeting = ViewBindings.findChildViewById(rootView, id);
      if (txtEntermeeting == null) {
        break missingId;
      }

      id = R.id.txt_noteview;
      TextView txtNoteview = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteview == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityMeetingInfoBinding((LinearLayoutCompat) rootView, btnBack, listAttends,
          listDocs, meetingCreator, meetingOrg, meetingTime, meetingTitle, txtEntermeeting,
          txtNoteview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
