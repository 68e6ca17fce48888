/*
 * Wraps the fragment_build_meeting_info2 layout, whose only bound child is an included layout
 * exposed through its own binding class. bind finds the include's root view by id, hands it to
 * IncludeEditMeetingInfo2Binding.bind, and stores the result next to the outer root.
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

public final class FragmentBuildMeetingInfo2Binding implements ViewBinding {
  /**
   * Typed as plain View, so bind stores the root without any cast and the layout root may be of
   * any view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IncludeEditMeetingInfo2Binding incMeetingInfo2;

  private FragmentBuildMeetingInfo2Binding(@NonNull View rootView,
      @NonNull IncludeEditMeetingInfo2Binding incMeetingInfo2) {
    this.rootView = rootView;
    this.incMeetingInfo2 = incMeetingInfo2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildMeetingInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildMeetingInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_build_meeting_info2, parent, false);
    // Attaching requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildMeetingInfo2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inc_meeting_info2;
      View incMeetingInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (incMeetingInfo2 == null) {
        break missingId;
      }
      // Only the outer lookup is checked here; what happens when views inside the include are
      // missing is decided by IncludeEditMeetingInfo2Binding.bind.
      IncludeEditMeetingInfo2Binding binding_incMeetingInfo2 = IncludeEditMeetingInfo2Binding.bind(incMeetingInfo2);

      return new FragmentBuildMeetingInfo2Binding(rootView, binding_incMeetingInfo2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
