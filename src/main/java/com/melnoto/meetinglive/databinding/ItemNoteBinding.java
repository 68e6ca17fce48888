/*
 * Binds the note item layout: a LinearLayoutCompat root holding a TextView, noteName, and an
 * ImageView, noteUsed. The three-argument inflate uses the parent only for layout params and adds
 * the view afterwards if asked. bind then finds both children and throws if either is missing.
 * Both fields are checked before construction, so callers can use them without null checks.
 */
package com.melnoto.meetinglive.databinding;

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

import com.melnoto.meetinglive.R;

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView noteName;

  @NonNull
  public final ImageView noteUsed;

  private ItemNoteBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView noteName,
      @NonNull ImageView noteUsed) {
    this.rootView = rootView;
    this.noteName = noteName;
    this.noteUsed = noteUsed;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since the view is added to it with
    // addView after detached inflation.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // noteName is looked up before noteUsed, so if both are missing, the exception names
    // note_name.
    missingId: {
      id = R.id.note_name;
      TextView noteName = ViewBindings.findChildViewById(rootView, id);
      if (noteName == null) {
        break missingId;
      }

      id = R.id.note_used;
      ImageView noteUsed = ViewBindings.findChildViewById(rootView, id);
      if (noteUsed == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemNoteBinding((LinearLayoutCompat) rootView, noteName, noteUsed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
