/*
 * Gives typed access to the fragment_build_meeting_success layout: a LinearLayoutCompat root, two
 * ImageViews named icon and qrcode, and five TextViews. inflate creates the view tree and passes
 * it to bind, and callers with an existing tree may call bind directly. bind resolves seven ids in
 * a fixed order and constructs the binding only after all of them are found, so every public field
 * is non-null once an instance exists. The first missing id stops the search and is reported by
 * resource name in a NullPointerException.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class FragmentBuildMeetingSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtEnter;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  private FragmentBuildMeetingSuccessBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView icon, @NonNull ImageView qrcode, @NonNull TextView txtCode,
      @NonNull TextView txtEnter, @NonNull TextView txtShare, @NonNull TextView txtTime,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.qrcode = qrcode;
    this.txtCode = txtCode;
    this.txtEnter = txtEnter;
    this.txtShare = txtShare;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildMeetingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildMeetingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; the optional add below requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_build_meeting_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildMeetingSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.qrcode;
      // Lookups run in field order; each null ends the block with id left at the view that failed.
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.txt_code;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txt_enter;
      TextView txtEnter = ViewBindings.findChildViewById(rootView, id);
      if (txtEnter == null) {
        break missingId;
      }

      id = R.id.txt_share;
      TextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txt_time;
      // Example: if txt_time is missing, the five views found before it are discarded, the message
      // names txt_time, and txt_title is never looked up.
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentBuildMeetingSuccessBinding((LinearLayoutCompat) rootView, icon, qrcode,
          txtCode, txtEnter, txtShare, txtTime, txtTitle);
    }
    // getResourceName converts the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
