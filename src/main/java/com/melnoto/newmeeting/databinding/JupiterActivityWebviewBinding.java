/*
 * Holds direct references to the views of the jupiter_activity_webview layout, so callers reach
 * them without repeated id lookups. Either inflate overload creates the layout and hands its root
 * to bind. bind can also be called on a root inflated elsewhere; it looks up six required children
 * in a fixed order and fails fast on the first one absent. Every field is final and set once by
 * the private constructor, which only bind calls, so a binding instance always has every view
 * present.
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

public final class JupiterActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final ImageView txtRefresh;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  private JupiterActivityWebviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull ProgressBar progress, @NonNull ConstraintLayout topbar,
      @NonNull ImageView txtRefresh, @NonNull TextView txtTitle, @NonNull WebView webview) {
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
  public static JupiterActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container while
    // still returning the inflated root rather than the parent. Attaching is then done by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.jupiter_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming the missing view. For
    // example, if btnBack and progress are found but topbar is not, id is R.id.topbar when control
    // leaves the block, and the lookups after it are skipped.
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

      return new JupiterActivityWebviewBinding((LinearLayoutCompat) rootView, btnBack, progress,
          topbar, txtRefresh, txtTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
