/*
 * binds the toolbar layout, whose root is a CardView, to its left button image and its title text.
 * inflate creates the view and bind resolves leftbtn and then title, throwing if either is
 * missing, so a binding that is returned always has both fields set.
 */
package com.melnoto.meetingui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetingui.base.R;

public final class IncludeToolbarBinding implements ViewBinding {
    public final ImageView leftbtn;
    private final CardView rootView;
    public final TextView title;

    private IncludeToolbarBinding(CardView rootView, ImageView leftbtn, TextView title) {
        this.rootView = rootView;
        this.leftbtn = leftbtn;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    public static IncludeToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView; inflation itself never attaches, so
     * bind receives the layout root
     */
    public static IncludeToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.include_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static IncludeToolbarBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.leftbtn;
        ImageView leftbtn = (ImageView) ViewBindings.findChildViewById(view, R.id.leftbtn);
        if (leftbtn != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                return new IncludeToolbarBinding((CardView) view, leftbtn, title);
            }
        }
        // reached when leftbtn or title is missing; id holds whichever lookup failed, so a layout
        // without title reports id/title
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
