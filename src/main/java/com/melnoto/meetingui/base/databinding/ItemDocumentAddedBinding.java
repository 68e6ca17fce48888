/*
 * binds the added-document row, which holds two images, a text view and a CircleProgressBar, to
 * typed fields. inflate and bind behave as in the other bindings: the layout is inflated
 * unattached, added to parent only when asked, and bind resolves the four children in alphabetical
 * order of id, throwing NullPointerException that names the first missing one. Callers reach the
 * progress bar directly through progress.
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

import com.melnoto.meetinglive.CircleProgressBar;
import com.melnoto.meetingui.base.R;

/**
 * binding for item_document_added; progress is a CircleProgressBar from com.melnoto.meetinglive,
 * and the root must be a ConstraintLayout
 */
public final class ItemDocumentAddedBinding implements ViewBinding {
    /**
     * set once in the constructor called from bind; a null is never stored, since bind throws
     * before constructing if any lookup returns null
     */
    public final ImageView delete;
    public final ImageView icon;
    public final CircleProgressBar progress;
    private final ConstraintLayout rootView;
    public final TextView txtName;

    private ItemDocumentAddedBinding(ConstraintLayout rootView, ImageView delete, ImageView icon, CircleProgressBar progress, TextView txtName) {
        this.rootView = rootView;
        this.delete = delete;
        this.icon = icon;
        this.progress = progress;
        this.txtName = txtName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemDocumentAddedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDocumentAddedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_document_added, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDocumentAddedBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.delete;
        ImageView delete = (ImageView) ViewBindings.findChildViewById(view, R.id.delete);
        if (delete != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                id = R.id.progress;
                // the cast ties this binding to the CircleProgressBar class; a progress view of
                // another type in the layout throws ClassCastException here rather than returning
                // null
                CircleProgressBar progress = (CircleProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                if (progress != null) {
                    id = R.id.txt_name;
                    TextView txtName = (TextView) ViewBindings.findChildViewById(view, R.id.txt_name);
                    if (txtName != null) {
                        return new ItemDocumentAddedBinding((ConstraintLayout) view, delete, icon, progress, txtName);
                    }
                }
            }
        }
        // e.g. a layout lacking txt_name passes three lookups and then reports id/txt_name
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
