/*
 * binds the attendee row layout, a ConstraintLayout holding an image and two text views, to typed
 * fields. Callers get a binding either through inflate, which inflates the layout and routes to
 * bind, or by calling bind on a view they already hold. bind resolves org_name, user_icon and
 * user_name in that order and throws NullPointerException naming the first one that is absent.
 */
package com.melnoto.meetingui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetingui.base.R;

public final class ItemAttenderBinding implements ViewBinding {
    public final TextView orgName;
    private final ConstraintLayout rootView;
    public final ImageView userIcon;
    public final TextView userName;

    private ItemAttenderBinding(ConstraintLayout rootView, TextView orgName, ImageView userIcon, TextView userName) {
        this.rootView = rootView;
        this.orgName = orgName;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemAttenderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params and the optional addView; passing attachToParent true
     * with a null parent throws NullPointerException from addView
     */
    public static ItemAttenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_attender, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemAttenderBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.org_name;
        TextView orgName = (TextView) ViewBindings.findChildViewById(view, R.id.org_name);
        if (orgName != null) {
            id = R.id.user_icon;
            ImageView userIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.user_icon);
            if (userIcon != null) {
                id = R.id.user_name;
                TextView userName = (TextView) ViewBindings.findChildViewById(view, R.id.user_name);
                if (userName != null) {
                    // the root cast requires a ConstraintLayout; a different root type throws
                    // ClassCastException even when all three children exist
                    return new ItemAttenderBinding((ConstraintLayout) view, orgName, userIcon, userName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
