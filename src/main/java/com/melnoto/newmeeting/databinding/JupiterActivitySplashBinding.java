/*
 * Binds the splash layout R.layout.jupiter_activity_splash, with a ConstraintLayout root, a
 * required logo and an optional guideline. The inflate overloads build the tree and call bind,
 * which reads both views. bind throws only when logo is absent.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable because bind stores whatever the lookup returns, null included. Callers must check it
   * before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView logo;

  /**
   * Accepts a null guideline. logo is guaranteed present by bind.
   */
  private JupiterActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guideline, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jupiter_activity_splash, parent, false);
    // When attaching, the root is added to parent before bind checks for logo.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Only the logo lookup can break out of this block, so the error path can only report logo.
    missingId: {
      // The guideline is optional and may be absent in some layout variants.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // The guideline lookup never sets id, so id holds logo's id by the time it is checked.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // guideline may still be null here. The cast requires the root to be a ConstraintLayout.
      return new JupiterActivitySplashBinding((ConstraintLayout) rootView, guideline, logo);
    }
    // Produces logo's resource name, the only id that can reach this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
