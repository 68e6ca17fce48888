/*
 * Binds the policy screen layout: a top bar with back and refresh image buttons and a title, a
 * ProgressBar and a WebView. The inflate variants build the tree from jupiter_activity_policy and
 * hand the root to bind. bind resolves the six children in a fixed order and returns a binding
 * only when each exists; otherwise it throws with the resource name of the first one missing.
 * Loading pages and showing progress are left to the caller.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterActivityPolicyBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayoutCompat, so a layout with a different top view type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout topbar;

  /**
   * Looked up as an ImageView, so the layout must declare txt_refresh as an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView txtRefresh;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only the reference is bound; no settings or content are applied here.
   */
  @NonNull
  public final WebView webview;

  private JupiterActivityPolicyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout topbar, @NonNull ImageView txtRefresh, @NonNull TextView txtTitle,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.progress = progress;
    this.topbar = topbar;
    this.txtRefresh = txtRefresh;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JupiterActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is left unattached and its layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the parent only supplies layout params. addView below
    // attaches when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.jupiter_activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup and read only by the throw after this block. A break
    // therefore reports the first missing view. For example, if txt_title is absent, the message
    // ends with package:id/txt_title.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.txt_refresh;
      ImageView txtRefresh = ViewBindings.findChildViewById(rootView, id);
      if (txtRefresh == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new JupiterActivityPolicyBinding((LinearLayoutCompat) rootView, btnBack, progress,
          topbar, txtRefresh, txtTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
