/*
 * Gives typed access to the include_maindrawer layout: a root LinearLayout with a TextView
 * appverinfo, an ImageView drawer_icon, a RecyclerView menus, a ConstraintLayout panel_user and
 * two TextViews, username and usertitle. inflate builds the tree and passes its root to bind,
 * which looks up the six children in that order. bind returns a binding only when all six are
 * found, and otherwise throws NullPointerException naming the first id it could not find.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class IncludeMaindrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appverinfo;

  @NonNull
  public final ImageView drawerIcon;

  @NonNull
  public final RecyclerView menus;

  /**
   * panelUser is itself a ConstraintLayout. The lookups search every level below the root, so
   * username and usertitle are found whether or not they sit inside it.
   */
  @NonNull
  public final ConstraintLayout panelUser;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView usertitle;

  private IncludeMaindrawerBinding(@NonNull LinearLayout rootView, @NonNull TextView appverinfo,
      @NonNull ImageView drawerIcon, @NonNull RecyclerView menus,
      @NonNull ConstraintLayout panelUser, @NonNull TextView username,
      @NonNull TextView usertitle) {
    this.rootView = rootView;
    this.appverinfo = appverinfo;
    this.drawerIcon = drawerIcon;
    this.menus = menus;
    this.panelUser = panelUser;
    this.username = username;
    this.usertitle = usertitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMaindrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMaindrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView below does that, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.include_maindrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMaindrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so the break reports the right view. With menus present but
    // panel_user absent, the message names panel_user, and username and usertitle are not
    // searched.
    missingId: {
      id = R.id.appverinfo;
      TextView appverinfo = ViewBindings.findChildViewById(rootView, id);
      if (appverinfo == null) {
        break missingId;
      }

      id = R.id.drawer_icon;
      ImageView drawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerIcon == null) {
        break missingId;
      }

      id = R.id.menus;
      RecyclerView menus = ViewBindings.findChildViewById(rootView, id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.panel_user;
      ConstraintLayout panelUser = ViewBindings.findChildViewById(rootView, id);
      if (panelUser == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.usertitle;
      TextView usertitle = ViewBindings.findChildViewById(rootView, id);
      if (usertitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or a subclass of it for this cast to succeed.
      return new IncludeMaindrawerBinding((LinearLayout) rootView, appverinfo, drawerIcon, menus,
          panelUser, username, usertitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
