/*
 * Gives typed access to a list-item layout with a ConstraintLayout root holding two images and
 * four text labels. inflate creates the layout and passes its root to bind. bind looks up the six
 * views in field order, throws on the first id it cannot find, and otherwise builds an immutable
 * holder whose fields are never null.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.newmeeting.R;

public final class JupiterItemDocumentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView docicon;

    @NonNull
    public final TextView docname;

    @NonNull
    public final TextView docsize;

    @NonNull
    public final TextView doctime;

    @NonNull
    public final ImageView navicon;

    @NonNull
    public final TextView txtDeleted;

    /**
     * docname, docsize, doctime and txtDeleted are all TextView, and docicon and navicon are both
     * ImageView. Swapping same-typed arguments in the call from bind still compiles but misroutes
     * fields, so that call must keep this order.
     */
    private JupiterItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView docicon,
            @NonNull TextView docname, @NonNull TextView docsize, @NonNull TextView doctime,
            @NonNull ImageView navicon, @NonNull TextView txtDeleted) {
        this.rootView = rootView;
        this.docicon = docicon;
        this.docname = docname;
        this.docsize = docsize;
        this.doctime = doctime;
        this.navicon = navicon;
        this.txtDeleted = txtDeleted;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JupiterItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JupiterItemDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the item root needed by bind; attachToParent true
        // requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.jupiter_item_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JupiterItemDocumentBinding bind(@NonNull View rootView) {

        // id tracks the current lookup, so after a break it names the first absent view; for
        // example, if docsize and navicon are both absent, docsize is reported because it is
        // checked earlier.
        int id;
        missingId: {
            id = R.id.docicon;
            ImageView docicon = ViewBindings.findChildViewById(rootView, id);
            if (docicon == null) {
                break missingId;
            }

            id = R.id.docname;
            TextView docname = ViewBindings.findChildViewById(rootView, id);
            if (docname == null) {
                break missingId;
            }

            id = R.id.docsize;
            TextView docsize = ViewBindings.findChildViewById(rootView, id);
            if (docsize == null) {
                break missingId;
            }

            id = R.id.doctime;
            TextView doctime = ViewBindings.findChildViewById(rootView, id);
            if (doctime == null) {
                break missingId;
            }

            id = R.id.navicon;
            ImageView navicon = ViewBindings.findChildViewById(rootView, id);
            if (navicon == null) {
                break missingId;
            }

            // txt_deleted is checked last, so it is reported only when all five earlier views were
            // found.
            id = R.id.txt_deleted;
            TextView txtDeleted = ViewBindings.findChildViewById(rootView, id);
            if (txtDeleted == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
            return new JupiterItemDocumentBinding((ConstraintLayout) rootView, docicon, docname, docsize, doctime,
                    navicon, txtDeleted);
        }
        // Reached only through a break; id still holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
