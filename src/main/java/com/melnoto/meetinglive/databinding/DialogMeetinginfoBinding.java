/*
 * Holds typed references to the ten text views of the meeting-info dialog layout, plus its
 * ConstraintLayout root. The ten views are five label views and five value views, paired by name:
 * code, name, room, speaker and time. Callers get an instance through inflate, which inflates the
 * layout and hands the root to bind, or they call bind on a view they already inflated. bind
 * resolves each child by id in a fixed order and throws at the first one it cannot find, so a
 * built instance never has a null field.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.R;

public final class DialogMeetinginfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each label and value field is looked up under the matching R.id name in bind; for example,
   * labelCode comes from label_code and valueCode from value_code.
   */
  @NonNull
  public final TextView labelCode;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelRoom;

  @NonNull
  public final TextView labelSpeaker;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView valueCode;

  @NonNull
  public final TextView valueName;

  @NonNull
  public final TextView valueRoom;

  @NonNull
  public final TextView valueSpeaker;

  @NonNull
  public final TextView valueTime;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private DialogMeetinginfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelCode,
      @NonNull TextView labelName, @NonNull TextView labelRoom, @NonNull TextView labelSpeaker,
      @NonNull TextView labelTime, @NonNull TextView valueCode, @NonNull TextView valueName,
      @NonNull TextView valueRoom, @NonNull TextView valueSpeaker, @NonNull TextView valueTime) {
    this.rootView = rootView;
    this.labelCode = labelCode;
    this.labelName = labelName;
    this.labelRoom = labelRoom;
    this.labelSpeaker = labelSpeaker;
    this.labelTime = labelTime;
    this.valueCode = valueCode;
    this.valueName = valueName;
    this.valueRoom = valueRoom;
    this.valueSpeaker = valueSpeaker;
    this.valueTime = valueTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetinginfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetinginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_meetinginfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetinginfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The labelled block gives every lookup one shared failure path. id always holds the last id
    // tried, so after a break it names the missing view.
    missingId: {
      id = R.id.label_code;
      TextView labelCode = ViewBindings.findChildViewById(rootView, id);
      if (labelCode == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_room;
      TextView labelRoom = ViewBindings.findChildViewById(rootView, id);
      if (labelRoom == null) {
        break missingId;
      }

      id = R.id.label_speaker;
      TextView labelSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (labelSpeaker == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.value_code;
      TextView valueCode = ViewBindings.findChildViewById(rootView, id);
      if (valueCode == null) {
        break missingId;
      }

      id = R.id.value_name;
      TextView valueName = ViewBindings.findChildViewById(rootView, id);
      if (valueName == null) {
        break missingId;
      }

      id = R.id.value_room;
      TextView valueRoom = ViewBindings.findChildViewById(rootView, id);
      if (valueRoom == null) {
        break missingId;
      }

      id = R.id.value_speaker;
      TextView valueSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (valueSpeaker == null) {
        break missingId;
      }

      id = R.id.value_time;
      TextView valueTime = ViewBindings.findChildViewById(rootView, id);
      if (valueTime == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type fails this cast with
      // ClassCastException, even after all ten children were found.
      return new DialogMeetinginfoBinding((ConstraintLayout) rootView, labelCode, labelName,
          labelRoom, labelSpeaker, labelTime, valueCode, valueName, valueRoom, valueSpeaker,
          valueTime);
    }
    // getResourceName returns the id in package:type/entry form, so a missing label_code gives a
    // message ending in id/label_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
