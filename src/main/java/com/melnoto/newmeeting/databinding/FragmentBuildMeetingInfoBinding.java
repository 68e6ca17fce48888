/*
 * Gives typed access to the fragment_build_meeting_info layout through one nested binding for an
 * included section. bind looks up inc_meeting_info among the root's descendants, builds an
 * IncludeEditMeetingInfoBinding from that view, and wraps both in this object; if the include is
 * absent, it throws a NullPointerException naming inc_meeting_info.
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

public final class FragmentBuildMeetingInfoBinding implements ViewBinding {
  /**
   * Held as View rather than a layout class, so no cast constrains the root element's type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IncludeEditMeetingInfoBinding incMeetingInfo;

  private FragmentBuildMeetingInfoBinding(@NonNull View rootView,
      @NonNull IncludeEditMeetingInfoBinding incMeetingInfo) {
    this.rootView = rootView;
    this.incMeetingInfo = incMeetingInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_build_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildMeetingInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inc_meeting_info;
      View incMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (incMeetingInfo == null) {
        break missingId;
      }
      // The nested binding receives the include's root view rather than rootView; any check of the
      // views inside it is left to IncludeEditMeetingInfoBinding.bind.
      IncludeEditMeetingInfoBinding binding_incMeetingInfo = IncludeEditMeetingInfoBinding.bind(incMeetingInfo);

      return new FragmentBuildMeetingInfoBinding(rootView, binding_incMeetingInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
