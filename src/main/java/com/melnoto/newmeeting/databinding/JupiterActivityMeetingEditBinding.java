/*
 * Binds the views of the meeting-edit layout to typed fields, so callers reach the back button,
 * the frame container, the step indicator and the next and title text without repeated lookups.
 * Both inflate variants build the tree from jupiter_activity_meeting_edit and pass its root to
 * bind. bind resolves every child by id and returns a binding only when all five are present;
 * otherwise it throws with the resource name of the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;
import com.shuhart.stepview.StepView;

public final class JupiterActivityMeetingEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to LinearLayoutCompat, so a root of any
   * other type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final StepView stepper;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtTitle;

  private JupiterActivityMeetingEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull FrameLayout fragment, @NonNull StepView stepper,
      @NonNull TextView txtNext, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fragment = fragment;
    this.stepper = stepper;
    this.txtNext = txtNext;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityMeetingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the layout's root element have no parent to be
    // resolved against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityMeetingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params, and the
    // explicit addView below does any attaching. Passing attachToParent as true therefore requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.jupiter_activity_meeting_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityMeetingEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before the null check. A null result breaks out of this
    // block to the throw, so the message names the first absent view in lookup order. For example,
    // if only stepper is missing, id equals R.id.stepper, and the message ends with its full
    // resource name, in the form package:id/stepper.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.stepper;
      StepView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.txt_next;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups return views.
      return new JupiterActivityMeetingEditBinding((LinearLayoutCompat) rootView, btnBack, fragment,
          stepper, txtNext, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
