/*
 * Binds the note-view layout: a top bar with back, export and refresh image buttons and a title, a
 * ProgressBar and a WebView. Either inflate variant builds the tree from jupiter_activity_noteview
 * and passes the root to bind. bind resolves the seven children in a fixed order and throws naming
 * the first one absent, so a returned binding has no null fields. The binding holds only view
 * references; loading content into the WebView and driving the ProgressBar are left to the caller.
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

public final class JupiterActivityNoteviewBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayoutCompat, so any other root type fails with
   * ClassCastException.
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
   * bind looks this view up as an ImageView, so the layout must declare txt_export as an ImageView
   * or a subclass of it. txtRefresh follows the same rule.
   */
  @NonNull
  public final ImageView txtExport;

  @NonNull
  public final ImageView txtRefresh;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only the reference is bound. No settings, client or URL is applied to the WebView here.
   */
  @NonNull
  public final WebView webview;

  private JupiterActivityNoteviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnBack, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout topbar, @NonNull ImageView txtExport,
      @NonNull ImageView txtRefresh, @NonNull TextView txtTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.progress = progress;
    this.topbar = topbar;
    this.txtExport = txtExport;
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
  public static JupiterActivityNoteviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JupiterActivityNoteviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params, and the addView below
    // attaches when asked. attachToParent as true with a null parent is not supported.
    View root = inflater.inflate(R.layout.jupiter_activity_noteview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JupiterActivityNoteviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup records its id first. A null result breaks out of the block, skipping the
    // return and reaching the throw, which reports that id. For example, if webview alone is
    // absent, all six earlier checks pass, id equals R.id.webview, and the message ends with
    // package:id/webview.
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

      id = R.id.txt_export;
      ImageView txtExport = ViewBindings.findChildViewById(rootView, id);
      if (txtExport == null) {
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

      // Reached only when all seven lookups succeed.
      return new JupiterActivityNoteviewBinding((LinearLayoutCompat) rootView, btnBack, progress,
          topbar, txtExport, txtRefresh, txtTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
