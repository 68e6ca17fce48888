/*
 * Binds the meeting-information layout to typed fields: a top bar, panels holding the title,
 * creator, time, duration and max-user rows, two RecyclerViews and two action texts. The inflate
 * variants build the tree from jupiter_activity_meeting_info and hand the root to bind, which
 * resolves the children by id in a fixed order. Four label views may be absent and stay null.
 * Every other child must exist, or bind throws naming the first one missing. Callers must
 * null-check labelCreator, labelDuration, labelOrg and labelTime before touching them.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterActivityMeetingInfoBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to ConstraintLayout, so a layout whose top view is another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Null when the layout has no view with id label_creator. labelDuration, labelOrg and labelTime
   * follow the same rule for their own ids.
   */
  @Nullable
  public final TextView labelCreator;

  @Nullable
  public final TextView labelDuration;

  @Nullable
  public final TextView labelOrg;

  @Nullable
  public final TextView labelTime;

  /**
   * Unlike the four label fields above, this one is required, so it is never null once a binding
   * exists.
   */
  @NonNull
  public final TextView labelTitle;

  /**
   * Only the view reference is bound; no adapter or layout manager is attached here. The same
   * holds for listDocs.
   */
  @NonNull
  public final RecyclerView listAttends;

  @NonNull
  public final RecyclerView listDocs;

  @NonNull
  public final TextView meetingCreator;

  @NonNull
  public final TextView meetingDuration;

  @NonNull
  public final TextView meetingMaxusers;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final ConstraintLayout pnlCreator;

  @NonNull
  public final ConstraintLayout pnlDuration;

  @NonNull
  public final ConstraintLayout pnlMaxusers;

  @NonNull
  public final ConstraintLayout pnlTime;

  @NonNull
  public final ConstraintLayout pnlTitle;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView txtEntermeeting;

  @NonNull
  public final TextView txtNoteview;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; only bind calls it. Many parameters share the TextView or ConstraintLayout type, so
   * swapping two arguments in the call below would compile and silently bind the wrong views. The
   * call order must follow this parameter list exactly.
   */
  private JupiterActivityMeetingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @Nullable TextView labelCreator, @Nullable TextView labelDuration,
      @Nullable TextView labelOrg, @Nullable TextView labelTime, @NonNull TextView labelTitle,
      @NonNull RecyclerView listAttends, @NonNull RecyclerView listDocs,
      @NonNull TextView meetingCreator, @NonNull TextView meetingDuration,
      @NonNull TextView meetingMaxusers, @NonNull TextView meetingTime,
      @NonNull TextView meetingTitle, @NonNull ConstraintLayout pnlCreator,
      @NonNull ConstraintLayout pnlDuration, @NonNull ConstraintLayout pnlMaxusers,
      @NonNull ConstraintLayout pnlTime, @NonNull ConstraintLayout pnlTitle,
      @NonNull ConstraintLayout topbar, @NonNull TextView txtEntermeeting,
      @NonNull TextView txtNoteview, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.labelCreator = labelCreator;
    this.labelDuration = labelDuration;
    this.labelOrg = labelOrg;
    this.labelTime = labelTime;
    this.labelTitle = labelTitle;
    this.listAttends = listAttends;
    this.listDocs = listDocs;
    this.meetingCreator = meetingCreator;
    this.meetingDuration = meetingDuration;
    this.meetingMaxusers = meetingMaxusers;
    this.meetingTime = meetingTime;
    this.meetingTitle = meetingTitle;
    this.pnlCreator = pnlCreator;
    this.pnlDuration = pnlDuration;
    this.pnlMaxusers = pnlMaxusers;
    this.pnlTime = pnlTime;
    this.pnlTitle = pnlTitle;
    this.topbar = topbar;
    this.txtEntermeeting = txtEntermeeting;
    this.txtNoteview = txtNoteview;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's declared layout params have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only provides layout params, and addView below
    // does the attaching. attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.jupiter_activity_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityMeetingInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup writes its id before the null check. break skips the return and lands
    // on the throw, which reads id, so the message always names the first required view that was
    // not found.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // These labels are optional and may be absent from the layout.
      TextView labelCreator = ViewBindings.findChildViewById(rootView, R.id.label_creator);

      // These optional lookups never write to id, so a missing optional view can never be the one
      // reported. Until the next required lookup, id still holds R.id.btn_back.
      TextView labelDuration = ViewBindings.findChildViewById(rootView, R.id.label_duration);

      TextView labelOrg = ViewBindings.findChildViewById(rootView, R.id.label_org);

      TextView labelTime = ViewBindings.findChildViewById(rootView, R.id.label_time);

      // This is the first required lookup after the optional ones. It overwrites id, so a later
      // failure reports label_title or a view after it, never btn_back.
      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // The two RecyclerViews are required. A layout without list_attends or list_docs makes bind
      // throw instead of returning a binding with a null list.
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

      id = R.id.meeting_duration;
      TextView meetingDuration = ViewBindings.findChildViewById(rootView, id);
      if (meetingDuration == null) {
        break missingId;
      }

      id = R.id.meeting_maxusers;
      TextView meetingMaxusers = ViewBindings.findChildViewById(rootView, id);
      if (meetingMaxusers == null) {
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

      // The panel containers are resolved by id like leaf views. A missing pnl_ id fails bind even
      // when the text views it might hold are present.
      id = R.id.pnl_creator;
      ConstraintLayout pnlCreator = ViewBindings.findChildViewById(rootView, id);
      if (pnlCreator == null) {
        break missingId;
      }

      id = R.id.pnl_duration;
      ConstraintLayout pnlDuration = ViewBindings.findChildViewById(rootView, id);
      if (pnlDuration == null) {
        break missingId;
      }

      id = R.id.pnl_maxusers;
      ConstraintLayout pnlMaxusers = ViewBindings.findChildViewById(rootView, id);
      if (pnlMaxusers == null) {
        break missingId;
      }

      id = R.id.pnl_time;
      ConstraintLayout pnlTime = ViewBindings.findChildViewById(rootView, id);
      if (pnlTime == null) {
        break missingId;
      }

      id = R.id.pnl_title;
      ConstraintLayout pnlTitle = ViewBindings.findChildViewById(rootView, id);
      if (pnlTitle == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen required lookups succeed. Null can reach the constructor
      // only through the four label arguments.
      return new JupiterActivityMeetingInfoBinding((ConstraintLayout) rootView, btnBack,
          labelCreator, labelDuration, labelOrg, labelTime, labelTitle, listAttends, listDocs,
          meetingCreator, meetingDuration, meetingMaxusers, meetingTime, meetingTitle, pnlCreator,
          pnlDuration, pnlMaxusers, pnlTime, pnlTitle, topbar, txtEntermeeting, txtNoteview,
          txtTitle);
    }
    // For example, if btn_back through meeting_duration are found but meeting_maxusers is not, id
    // holds R.id.meeting_maxusers here. getResourceName then turns it into a name of the form
    // package:id/meeting_maxusers for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
