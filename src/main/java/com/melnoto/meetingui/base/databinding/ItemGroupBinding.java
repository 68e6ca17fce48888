/*
 * binds the group row layout, a ConstraintLayout with one image and one text view, to groupIcon
 * and groupName. bind checks group_icon before group_name, so when both are missing only
 * group_icon is reported; inflate inflates the layout and delegates to bind.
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

public final class ItemGroupBinding implements ViewBinding {
    public final ImageView groupIcon;
    public final TextView groupName;
    private final ConstraintLayout rootView;

    private ItemGroupBinding(ConstraintLayout rootView, ImageView groupIcon, TextView groupName) {
        this.rootView = rootView;
        this.groupIcon = groupIcon;
        this.groupName = groupName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflates detached and adds to parent afterwards only when asked, so in both cases the
     * binding's root is the row itself; a null parent needs attachToParent false
     */
    public static ItemGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_group, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemGroupBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.group_icon;
        ImageView groupIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.group_icon);
        if (groupIcon != null) {
            id = R.id.group_name;
            TextView groupName = (TextView) ViewBindings.findChildViewById(view, R.id.group_name);
            if (groupName != null) {
                // the root cast needs a ConstraintLayout, otherwise ClassCastException is thrown
                // here
                return new ItemGroupBinding((ConstraintLayout) view, groupIcon, groupName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
