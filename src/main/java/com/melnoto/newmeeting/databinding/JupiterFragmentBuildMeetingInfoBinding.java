/*
 * Binds the jupiter_fragment_build_meeting_info layout, whose one required part is the included
 * section reached through incMeetingInfo. bind finds the include's root by id and hands it to
 * JupiterIncludeEditMeetingInfoBinding.bind, which checks the views inside it. Both inflate
 * overloads end in that same bind.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterFragmentBuildMeetingInfoBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind stores the root without a cast and accepts any root view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final JupiterIncludeEditMeetingInfoBinding incMeetingInfo;

  private JupiterFragmentBuildMeetingInfoBinding(@NonNull View rootView,
      @NonNull JupiterIncludeEditMeetingInfoBinding incMeetingInfo) {
    this.rootView = rootView;
    this.incMeetingInfo = incMeetingInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterFragmentBuildMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jupiter_fragment_build_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.inc_meeting_info;
      View incMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (incMeetingInfo == null) {
        break missingId;
      }
      // Runs only after the include's view was found; failures inside the included layout are
      // reported by this call, not by the message below.
      JupiterIncludeEditMeetingInfoBinding binding_incMeetingInfo = JupiterIncludeEditMeetingInfoBinding.bind(incMeetingInfo);

      return new JupiterFragmentBuildMeetingInfoBinding(rootView, binding_incMeetingInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
