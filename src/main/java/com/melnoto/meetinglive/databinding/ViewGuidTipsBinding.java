/*
 * Binds the tips layout: a LinearLayout root with one required TextView, tipsText. inflate builds
 * the view tree and hands the root to bind. bind returns an instance only when tips_text is found
 * below the root; otherwise it throws a NullPointerException naming that id.
 */
package com.melnoto.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.R;

public final class ViewGuidTipsBinding implements ViewBinding {
  /**
   * The root is a plain LinearLayout, not a LinearLayoutCompat as in the item bindings, and bind's
   * cast requires this type or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsText;

  private ViewGuidTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuidTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuidTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added with parent.addView
    // after detached inflation.
    View root = inflater.inflate(R.layout.view_guid_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuidTipsBinding bind(@NonNull View rootView) {
    // Leaves the block if the required child view is missing.
    int id;
    missingId: {
      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      return new ViewGuidTipsBinding((LinearLayout) rootView, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
