/*
 * Gives typed access to the root LinearLayoutCompat of the fragment_document_list layout and to
 * its RecyclerView list_docs. The inflate overloads build the tree and delegate to bind. bind
 * finds the RecyclerView by id and throws NullPointerException naming that id when it cannot be
 * found.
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

public final class FragmentDocumentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView listDocs;

  private FragmentDocumentListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView listDocs) {
    this.rootView = rootView;
    this.listDocs = listDocs;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_docs;
      RecyclerView listDocs = ViewBindings.findChildViewById(rootView, id);
      if (listDocs == null) {
        break missingId;
      }

      // The root view must be a LinearLayoutCompat; any other type makes this cast throw
      // ClassCastException.
      return new FragmentDocumentListBinding((LinearLayoutCompat) rootView, listDocs);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/list_docs rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
