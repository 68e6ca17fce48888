/*
 * Gives typed access to the fragment_build_meeting_doc layout: a LinearLayoutCompat root, two
 * TextViews and a nested LinearLayoutCompat named subjects. inflate creates the view tree and
 * delegates to bind, which resolves the three children by id in order and returns the binding only
 * when all are present. The first absent id ends the lookup and is named in a
 * NullPointerException.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class FragmentBuildMeetingDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnAddsubject;

  @NonNull
  public final TextView currSubjects;

  /**
   * Same type as the root, but a distinct child found by its own id, not the root itself.
   */
  @NonNull
  public final LinearLayoutCompat subjects;

  private FragmentBuildMeetingDocBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnAddsubject, @NonNull TextView currSubjects,
      @NonNull LinearLayoutCompat subjects) {
    this.rootView = rootView;
    this.btnAddsubject = btnAddsubject;
    this.currSubjects = currSubjects;
    this.subjects = subjects;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildMeetingDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildMeetingDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true, the add below requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_build_meeting_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildMeetingDocBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_addsubject;
      TextView btnAddsubject = ViewBindings.findChildViewById(rootView, id);
      if (btnAddsubject == null) {
        break missingId;
      }

      id = R.id.curr_subjects;
      // Example: if curr_subjects is missing, btn_addsubject is already found but discarded, the
      // exception names curr_subjects, and subjects is never checked.
      TextView currSubjects = ViewBindings.findChildViewById(rootView, id);
      if (currSubjects == null) {
        break missingId;
      }

      id = R.id.subjects;
      LinearLayoutCompat subjects = ViewBindings.findChildViewById(rootView, id);
      if (subjects == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentBuildMeetingDocBinding((LinearLayoutCompat) rootView, btnAddsubject,
          currSubjects, subjects);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
