/*
 * Gives typed access to a list-item layout with a ConstraintLayout root, an icon ImageView and a
 * name TextView. inflate creates the layout and passes its root to bind. bind finds both views by
 * id, throwing a NullPointerException that names the first id it cannot find, and otherwise
 * returns an immutable holder.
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

public final class JupiterItemAttenderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextView userName;

    /**
     * Private, so only bind creates instances, and only after both lookups have succeeded.
     */
    private JupiterItemAttenderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView userIcon,
            @NonNull TextView userName) {
        this.rootView = rootView;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JupiterItemAttenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JupiterItemAttenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false so the returned view is the item root rather than parent; when
        // attachToParent is true the root is added to parent afterwards, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.jupiter_item_attender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JupiterItemAttenderBinding bind(@NonNull View rootView) {

        // id is set before each lookup so a break leaves it on the id that failed; if both are
        // absent, user_icon is reported because it is checked first.
        int id;
        missingId: {
            id = R.id.user_icon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            return new JupiterItemAttenderBinding((ConstraintLayout) rootView, userIcon, userName);
        }
        // The id's resource name is put into the message so the absent view can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
