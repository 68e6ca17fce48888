/*
 * Gives typed access to the fragment_meeting_list layout: its root LinearLayoutCompat, a
 * CollapsibleCalendar and a MeetingListView. Both inflate overloads end in bind, which looks the
 * two children up one after the other. bind either returns a binding holding all of them or throws
 * NullPointerException naming the first id it failed to find.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.MeetingListView;
import com.melnoto.newmeeting.R;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

public final class FragmentMeetingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CollapsibleCalendar calendarView;

  @NonNull
  public final MeetingListView listview;

  private FragmentMeetingListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CollapsibleCalendar calendarView, @NonNull MeetingListView listview) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meeting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so on a break it holds the failing one. If
    // calendarView is found but listview is absent, the message names R.id.listview. If both are
    // absent, it names calendarView, since the search stops at the first miss.
    missingId: {
      id = R.id.calendarView;
      CollapsibleCalendar calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.listview;
      MeetingListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root itself must be a LinearLayoutCompat or
      // the cast throws.
      return new FragmentMeetingListBinding((LinearLayoutCompat) rootView, calendarView, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
