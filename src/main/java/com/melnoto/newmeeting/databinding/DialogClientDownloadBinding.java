/*
 * Wraps the dialog_client_download layout in an object that holds typed references to its root and
 * five child views, so callers reach them as fields instead of repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind, or a caller can pass an already inflated
 * tree straight to bind. bind looks up each child by id in a fixed order and builds the object
 * only when all are found; otherwise it throws, naming the first missing id.
 */
package com.melnoto.newmeeting.databinding;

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

import com.melnoto.newmeeting.R;

public final class DialogClientDownloadBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which narrows the ViewBinding return
   * type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final ImageView clientQrcode;

  @NonNull
  public final TextView clientVer;

  @NonNull
  public final TextView opendownload;

  private DialogClientDownloadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnClose, @NonNull TextView clientName, @NonNull ImageView clientQrcode,
      @NonNull TextView clientVer, @NonNull TextView opendownload) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clientName = clientName;
    this.clientQrcode = clientQrcode;
    this.clientVer = clientVer;
    this.opendownload = opendownload;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClientDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.dialog_client_download, parent, false);
    // Adding is a separate step here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClientDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      // Example: if client_name is absent, id still holds R.id.client_name after the break, the
      // btn_close already found is discarded, and the exception names client_name.
      if (clientName == null) {
        break missingId;
      }

      id = R.id.client_qrcode;
      ImageView clientQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clientQrcode == null) {
        break missingId;
      }

      id = R.id.client_ver;
      TextView clientVer = ViewBindings.findChildViewById(rootView, id);
      if (clientVer == null) {
        break missingId;
      }

      id = R.id.opendownload;
      TextView opendownload = ViewBindings.findChildViewById(rootView, id);
      if (opendownload == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayoutCompat; any other root
      // type fails here with a ClassCastException.
      return new DialogClientDownloadBinding((LinearLayoutCompat) rootView, btnClose, clientName,
          clientQrcode, clientVer, opendownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
