/*
 * Binds the views of the jupiter_ctrl_doc_panel layout, a ConstraintLayout root with five required
 * children, into final public fields. inflate creates the layout and passes it to bind.
 * JupiterFragmentBuildMeetingDoc2Binding also calls bind on its toppanel view, so a missing child
 * here surfaces as a failure while binding that fragment. Lookups run in field order and stop at
 * the first absent view.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterCtrlDocPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bgEmpty;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final LinearLayoutCompat docs;

  @NonNull
  public final TextView hintDrag;

  @NonNull
  public final TextView subjectName;

  private JupiterCtrlDocPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bgEmpty,
      @NonNull TextView btnAdd, @NonNull LinearLayoutCompat docs, @NonNull TextView hintDrag,
      @NonNull TextView subjectName) {
    this.rootView = rootView;
    this.bgEmpty = bgEmpty;
    this.btnAdd = btnAdd;
    this.docs = docs;
    this.hintDrag = hintDrag;
    this.subjectName = subjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterCtrlDocPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterCtrlDocPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the inflated root, not parent, because attachToRoot is false; the
    // explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.jupiter_ctrl_doc_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterCtrlDocPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first null result,
    // and the remaining lookups never run.
    missingId: {
      id = R.id.bg_empty;
      TextView bgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bgEmpty == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.docs;
      LinearLayoutCompat docs = ViewBindings.findChildViewById(rootView, id);
      if (docs == null) {
        break missingId;
      }

      id = R.id.hint_drag;
      TextView hintDrag = ViewBindings.findChildViewById(rootView, id);
      if (hintDrag == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = ViewBindings.findChildViewById(rootView, id);
      if (subjectName == null) {
        break missingId;
      }

      return new JupiterCtrlDocPanelBinding((ConstraintLayout) rootView, bgEmpty, btnAdd, docs,
          hintDrag, subjectName);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/docs when the docs container is absent. The NullPointerException then
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
