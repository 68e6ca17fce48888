/*
 * binds the meeting information block, a LinearLayoutCompat holding four ConstraintLayout panels
 * and five text views, to typed public fields. inflate builds the view and passes it to bind,
 * which resolves all nine views in one nested chain and throws on the first that is missing, so a
 * binding that is returned has every field set. The fields are final and filled only by the
 * private constructor, so each inflated copy of the layout needs its own bind call.
 */
package com.melnoto.meetingui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnoto.meetingui.base.R;

/**
 * the pnl fields are typed ConstraintLayout and the text fields TextView; if a view's type in the
 * layout changes without the casts in bind changing too, bind throws ClassCastException
 */
public final class IncludeMeetingInfoBinding implements ViewBinding {
    public final TextView labelTitle;
    public final TextView meetingCreator;
    public final TextView meetingOrg;
    public final TextView meetingTime;
    public final TextView meetingTitle;
    public final ConstraintLayout pnlCreator;
    public final ConstraintLayout pnlOrg;
    public final ConstraintLayout pnlTime;
    public final ConstraintLayout pnlTitle;
    private final LinearLayoutCompat rootView;

    private IncludeMeetingInfoBinding(LinearLayoutCompat rootView, TextView labelTitle, TextView meetingCreator, TextView meetingOrg, TextView meetingTime, TextView meetingTitle, ConstraintLayout pnlCreator, ConstraintLayout pnlOrg, ConstraintLayout pnlTime, ConstraintLayout pnlTitle) {
        this.rootView = rootView;
        this.labelTitle = labelTitle;
        this.meetingCreator = meetingCreator;
        this.meetingOrg = meetingOrg;
        this.meetingTime = meetingTime;
        this.meetingTitle = meetingTitle;
        this.pnlCreator = pnlCreator;
        this.pnlOrg = pnlOrg;
        this.pnlTime = pnlTime;
        this.pnlTitle = pnlTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * with a null parent the inflater builds no LayoutParams from the root's layout attributes, so
     * they take effect only once the caller adds the view somewhere
     */
    public static IncludeMeetingInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflates with attach false even when attachToParent is true, so the returned view is the
     * layout root that bind expects; attaching then happens through addView, which needs parent to
     * be non-null
     */
    public static IncludeMeetingInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.include_meeting_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * views are looked up in alphabetical order of id name and id tracks the last one tried, so
     * the exception names the first missing view; e.g. if meeting_org is absent, id has just been
     * set to R.id.meeting_org, the message ends with id/meeting_org, and the later views are never
     * searched
     */
    public static IncludeMeetingInfoBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.label_title;
        TextView labelTitle = (TextView) ViewBindings.findChildViewById(view, R.id.label_title);
        if (labelTitle != null) {
            id = R.id.meeting_creator;
            TextView meetingCreator = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_creator);
            if (meetingCreator != null) {
                id = R.id.meeting_org;
                TextView meetingOrg = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_org);
                if (meetingOrg != null) {
                    id = R.id.meeting_time;
                    TextView meetingTime = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_time);
                    if (meetingTime != null) {
                        id = R.id.meeting_title;
                        TextView meetingTitle = (TextView) ViewBindings.findChildViewById(view, R.id.meeting_title);
                        if (meetingTitle != null) {
                            id = R.id.pnl_creator;
                            ConstraintLayout pnlCreator = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.pnl_creator);
                            if (pnlCreator != null) {
                                id = R.id.pnl_org;
                                ConstraintLayout pnlOrg = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.pnl_org);
                                if (pnlOrg != null) {
                                    id = R.id.pnl_time;
                                    ConstraintLayout pnlTime = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.pnl_time);
                                    if (pnlTime != null) {
                                        id = R.id.pnl_title;
                                        ConstraintLayout pnlTitle = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.pnl_title);
                                        if (pnlTitle != null) {
                                            // reached only when all nine lookups succeed; the cast
                                            // requires the layout root to be a LinearLayoutCompat
                                            return new IncludeMeetingInfoBinding((LinearLayoutCompat) view, labelTitle, meetingCreator, meetingOrg, meetingTime, meetingTitle, pnlCreator, pnlOrg, pnlTime, pnlTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into a readable name of the form package:id/entry
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
