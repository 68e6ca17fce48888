/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding a meeting list view and
 * a swipe-refresh container, so callers use fields instead of searching by id. Both inflate
 * overloads create the layout and pass its root to bind. bind looks up each child view, stops at
 * the first one it cannot find, and otherwise builds the holder. bind can also be called directly
 * on a view that was inflated elsewhere.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetinglive.JupiterMeetingListView;
import com.melnoto.newmeeting.R;

public final class JupiterFragmentMycreatedMeetingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final JupiterMeetingListView listview;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Private, so every instance comes from bind, which checks all three references before calling
     * this.
     */
    private JupiterFragmentMycreatedMeetingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull JupiterMeetingListView listview, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.listview = listview;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JupiterFragmentMycreatedMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JupiterFragmentMycreatedMeetingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than parent, which is
        // the view bind needs; parent still supplies layout params. Passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.jupiter_fragment_mycreated_meetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JupiterFragmentMycreatedMeetingsBinding bind(@NonNull View rootView) {

        // id is set before each lookup so that, when the block is left early, it holds the id that
        // was not found; lookups run in field order, so with both views absent the message names
        // listview.
        int id;
        missingId: {
            id = R.id.listview;
            JupiterMeetingListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast, so binding a view whose root is not a ConstraintLayout throws
            // ClassCastException.
            return new JupiterFragmentMycreatedMeetingsBinding((ConstraintLayout) rootView, listview, refreshLayout);
        }
        // getResourceName turns the numeric id back into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
