/*
 * binds the second meeting item layout, a MaterialCardView holding an image and three text views,
 * to typed fields. inflate builds the card and bind resolves its four children; a binding is
 * returned only when all four exist, so callers can write to every field without null checks.
 * getRoot returns the card itself, as cast in bind.
 */
package com.melnoto.meetingui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melnoto.meetingui.base.R;

public final class ItemMeeting2Binding implements ViewBinding {
    public final TextView meetingCreator;
    public final ImageView meetingIcon;
    public final TextView meetingName;
    public final TextView meetingUsers;
    private final MaterialCardView rootView;

    private ItemMeeting2Binding(MaterialCardView rootView, TextView meetingCreator, ImageView meetingIcon, TextView meetingName, TextView meetingUsers) {
        this.rootView = rootView;
        this.meetingCreator = meetingCreator;
        this.meetingIcon = meetingIcon;
        this.meetingName = meetingName;
        this.meetingUsers = meetingUsers;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * form with no parent, so the card is neither attached nor given LayoutParams from a parent
     */
    public static ItemMeeting2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMeeting2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_meeting2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * lookups run meeting_creator, meeting_icon, meeting_name, meeting_users, each only if the
     * previous one succeeded; e.g. with meeting_icon missing, id is R.id.meeting_icon when the
     * chain falls through and the throw names it
     */
    public static ItemMeeting2Binding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.meeting_creator;
        TextView meetingCreator = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_creator);
        if (meetingCreator != null) {
            id = R.id.meeting_icon;
            ImageView meetingIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.meeting_icon);
            if (meetingIcon != null) {
                id = R.id.meeting_name;
                TextView meetingName = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_name);
                if (meetingName != null) {
                    id = R.id.meeting_users;
                    TextView meetingUsers = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_users);
                    if (meetingUsers != null) {
                        // requires the root to be a MaterialCardView; any other root type throws
                        // ClassCastException after all four lookups pass
                        return new ItemMeeting2Binding((MaterialCardView) view, meetingCreator, meetingIcon, meetingName, meetingUsers);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
