/*
 * Binds the jupiter_fragment_build_meeting_doc2 layout: a RecyclerView and an included doc panel
 * whose own views are bound by JupiterCtrlDocPanelBinding. bind finds the list first, then the
 * toppanel view, and then hands that subtree to JupiterCtrlDocPanelBinding.bind. The panel's
 * children are therefore checked only after both of this layout's own views exist.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterFragmentBuildMeetingDoc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView docList;

  /**
   * A nested binding rather than a view; its getRoot returns the toppanel view found in bind.
   */
  @NonNull
  public final JupiterCtrlDocPanelBinding toppanel;

  private JupiterFragmentBuildMeetingDoc2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView docList, @NonNull JupiterCtrlDocPanelBinding toppanel) {
    this.rootView = rootView;
    this.docList = docList;
    this.toppanel = toppanel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterFragmentBuildMeetingDoc2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingDoc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jupiter_fragment_build_meeting_doc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterFragmentBuildMeetingDoc2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.doc_list;
      RecyclerView docList = ViewBindings.findChildViewById(rootView, id);
      if (docList == null) {
        break missingId;
      }

      id = R.id.toppanel;
      // Looked up as a plain View because only the nested binding needs its concrete type;
      // JupiterCtrlDocPanelBinding.bind casts it to ConstraintLayout.
      View toppanel = ViewBindings.findChildViewById(rootView, id);
      if (toppanel == null) {
        break missingId;
      }
      // If a view is missing inside the panel, the exception comes from this nested bind and names
      // the panel's child, so the message block below is not reached.
      JupiterCtrlDocPanelBinding binding_toppanel = JupiterCtrlDocPanelBinding.bind(toppanel);

      return new JupiterFragmentBuildMeetingDoc2Binding((LinearLayoutCompat) rootView, docList,
          binding_toppanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
