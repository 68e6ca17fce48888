/*
 * binds the loading and empty placeholder layout, a LinearLayout with one image and one text view,
 * to typed fields. Either inflate overload inflates the layout and hands the view to bind, which
 * looks up both children and throws if either is absent, so a binding that is returned always has
 * loadingimg and loadingtext set; callers change the image and text through those fields and place
 * getRoot() in their own hierarchy.
 */
package com.melnoto.meetingui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetingui.base.R;

public final class BasicLoadingEmptyViewBinding implements ViewBinding {
    public final ImageView loadingimg;
    public final TextView loadingtext;
    private final LinearLayout rootView;

    private BasicLoadingEmptyViewBinding(LinearLayout rootView, ImageView loadingimg, TextView loadingtext) {
        this.rootView = rootView;
        this.loadingimg = loadingimg;
        this.loadingtext = loadingtext;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BasicLoadingEmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * the layout is always inflated unattached, so bind gets the layout's own root rather than
     * parent; parent still supplies layout params, and with attachToParent true it must be
     * non-null since addView is called on it
     */
    public static BasicLoadingEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.basic_loading_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BasicLoadingEmptyViewBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.loadingimg;
        ImageView loadingimg = (ImageView) ViewBindings.findChildViewById(view, R.id.loadingimg);
        if (loadingimg != null) {
            id = R.id.loadingtext;
            TextView loadingtext = (TextView) ViewBindings.findChildViewById(view, R.id.loadingtext);
            if (loadingtext != null) {
                return new BasicLoadingEmptyViewBinding((LinearLayout) view, loadingimg, loadingtext);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
