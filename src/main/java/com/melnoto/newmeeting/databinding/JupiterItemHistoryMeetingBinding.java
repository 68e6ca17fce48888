/*
 * Gives typed access to a card layout with a CardView root and four TextViews. inflate creates the
 * layout and hands its root to bind. bind finds the four text views in field order, throws a
 * NullPointerException naming the first id it cannot find, and otherwise returns an immutable
 * holder.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterItemHistoryMeetingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvMeetingStatus;

  @NonNull
  public final TextView tvMeetingTime;

  @NonNull
  public final TextView tvMeetingTitle;

  /**
   * All four child parameters are TextView, so only their order in the call from bind keeps each
   * field tied to the right view; a swap there still compiles.
   */
  private JupiterItemHistoryMeetingBinding(@NonNull CardView rootView, @NonNull TextView tvCreator,
      @NonNull TextView tvMeetingStatus, @NonNull TextView tvMeetingTime,
      @NonNull TextView tvMeetingTitle) {
    this.rootView = rootView;
    this.tvCreator = tvCreator;
    this.tvMeetingStatus = tvMeetingStatus;
    this.tvMeetingTime = tvMeetingTime;
    this.tvMeetingTitle = tvMeetingTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterItemHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterItemHistoryMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the card root for bind; with attachToParent true the root
    // is added to parent afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.jupiter_item_history_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterItemHistoryMeetingBinding bind(@NonNull View rootView) {

    int id;
    // id is updated before each lookup so that a break reports the id that failed; if
    // tv_meeting_time and tv_meeting_title are both absent, tv_meeting_time is named because it is
    // checked first.
    missingId: {
      id = R.id.tv_creator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_meeting_status;
      TextView tvMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingStatus == null) {
        break missingId;
      }

      id = R.id.tv_meeting_time;
      TextView tvMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      id = R.id.tv_meeting_title;
      TextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if the root is another view type.
      return new JupiterItemHistoryMeetingBinding((CardView) rootView, tvCreator, tvMeetingStatus,
          tvMeetingTime, tvMeetingTitle);
    }
    // The resource name of the failed id goes into the message to identify which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
