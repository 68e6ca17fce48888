/*
 * Binds the activity_meeting_edit layout: a LinearLayoutCompat root with an ImageView, a
 * FrameLayout, a StepView from the com.shuhart.stepview library and two TextViews. Both inflate
 * overloads inflate the layout and call bind. bind looks up the five views by id in order and
 * throws NullPointerException naming the first missing one; otherwise it returns a binding whose
 * fields are all non-null.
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

public final class ActivityMeetingEditBinding implements ViewBinding {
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

  /**
   * Private so instances come only from bind, after every view has been checked for null.
   */
  private ActivityMeetingEditBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityMeetingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes this call return the layout root rather than parent. The root is
    // attached by hand below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_meeting_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingEditBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // The order is btn_back, fragment, stepper, txt_next, txt_title. A layout missing only the
    // StepView leaves id at R.id.stepper when the block is left.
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
      // The found view is cast to the declared type, so a view with id stepper that is not a
      // StepView fails with ClassCastException, not with the missing-view error.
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

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new ActivityMeetingEditBinding((LinearLayoutCompat) rootView, btnBack, fragment, stepper,
          txtNext, txtTitle);
    }
    // getResourceName turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
