/*
 * Gives typed access to a form layout whose root is a LinearLayoutCompat, holding text inputs, two
 * spinners, two switches, three panels and a few labels. inflate creates the layout and passes its
 * root to bind. bind looks up fourteen child views one by one, in field order, and stops at the
 * first id it cannot find. Only when every lookup succeeds does it call the private constructor,
 * so a returned instance never holds a null field. Nothing here reacts to the switches or
 * spinners; callers read and drive the views through the public fields.
 */
package com.melnoto.newmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.melnoto.newmeeting.R;

public final class JupiterIncludeEditMeetingInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextInputEditText editMeetingPass;

    @NonNull
    public final TextInputEditText editMeetingRoomName;

    @NonNull
    public final TextInputEditText editMeetingTime;

    @NonNull
    public final TextInputEditText editMeetingTitle;

    /**
     * Typed as plain View, so any view class carrying the line_audio id satisfies the lookup.
     */
    @NonNull
    public final View lineAudio;

    @NonNull
    public final TextView pass;

    @NonNull
    public final LinearLayoutCompat pnlAudio;

    @NonNull
    public final LinearLayoutCompat pnlMeetingPass;

    @NonNull
    public final LinearLayoutCompat pnlSwitchPass;

    @NonNull
    public final AppCompatSpinner spinnerMaxusers;

    @NonNull
    public final AppCompatSpinner spinnerMeetingDuration;

    @NonNull
    public final SwitchMaterial switchMeetingPass;

    @NonNull
    public final SwitchMaterial switchUseAudio;

    @NonNull
    public final TextView txtAudioHint;

    /**
     * Several parameters share a type: four TextInputEditText, three LinearLayoutCompat, two
     * AppCompatSpinner, two SwitchMaterial and two TextView. Swapping two of them in the call at
     * the end of bind still compiles but points fields at the wrong views, so the argument order
     * there must match this list.
     */
    private JupiterIncludeEditMeetingInfoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextInputEditText editMeetingPass, @NonNull TextInputEditText editMeetingRoomName,
            @NonNull TextInputEditText editMeetingTime, @NonNull TextInputEditText editMeetingTitle,
            @NonNull View lineAudio, @NonNull TextView pass, @NonNull LinearLayoutCompat pnlAudio,
            @NonNull LinearLayoutCompat pnlMeetingPass, @NonNull LinearLayoutCompat pnlSwitchPass,
            @NonNull AppCompatSpinner spinnerMaxusers, @NonNull AppCompatSpinner spinnerMeetingDuration,
            @NonNull SwitchMaterial switchMeetingPass, @NonNull SwitchMaterial switchUseAudio,
            @NonNull TextView txtAudioHint) {
        this.rootView = rootView;
        this.editMeetingPass = editMeetingPass;
        this.editMeetingRoomName = editMeetingRoomName;
        this.editMeetingTime = editMeetingTime;
        this.editMeetingTitle = editMeetingTitle;
        this.lineAudio = lineAudio;
        this.pass = pass;
        this.pnlAudio = pnlAudio;
        this.pnlMeetingPass = pnlMeetingPass;
        this.pnlSwitchPass = pnlSwitchPass;
        this.spinnerMaxusers = spinnerMaxusers;
        this.spinnerMeetingDuration = spinnerMeetingDuration;
        this.switchMeetingPass = switchMeetingPass;
        this.switchUseAudio = switchUseAudio;
        this.txtAudioHint = txtAudioHint;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static JupiterIncludeEditMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JupiterIncludeEditMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false makes the call return the form's own root for bind; a true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.jupiter_include_edit_meeting_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JupiterIncludeEditMeetingInfoBinding bind(@NonNull View rootView) {

        // id always holds the lookup in progress, so after a break it names the first id not
        // found. For example, if both line_audio and txt_audio_hint are absent, the exception
        // names line_audio, because lookups stop at the fifth step and never reach the last.
        int id;
        missingId: {
            id = R.id.edit_meeting_pass;
            TextInputEditText editMeetingPass = ViewBindings.findChildViewById(rootView, id);
            if (editMeetingPass == null) {
                break missingId;
            }

            id = R.id.edit_meeting_room_name;
            TextInputEditText editMeetingRoomName = ViewBindings.findChildViewById(rootView, id);
            if (editMeetingRoomName == null) {
                break missingId;
            }

            id = R.id.edit_meeting_time;
            TextInputEditText editMeetingTime = ViewBindings.findChildViewById(rootView, id);
            if (editMeetingTime == null) {
                break missingId;
            }

            id = R.id.edit_meeting_title;
            TextInputEditText editMeetingTitle = ViewBindings.findChildViewById(rootView, id);
            if (editMeetingTitle == null) {
                break missingId;
            }

            // Moving a lookup earlier or later changes only which id is reported when several are
            // absent, not which layouts are accepted.
            id = R.id.line_audio;
            View lineAudio = ViewBindings.findChildViewById(rootView, id);
            if (lineAudio == null) {
                break missingId;
            }

            id = R.id.pass;
            TextView pass = ViewBindings.findChildViewById(rootView, id);
            if (pass == null) {
                break missingId;
            }

            id = R.id.pnl_audio;
            LinearLayoutCompat pnlAudio = ViewBindings.findChildViewById(rootView, id);
            if (pnlAudio == null) {
                break missingId;
            }

            id = R.id.pnl_meeting_pass;
            LinearLayoutCompat pnlMeetingPass = ViewBindings.findChildViewById(rootView, id);
            if (pnlMeetingPass == null) {
                break missingId;
            }

            id = R.id.pnl_switch_pass;
            LinearLayoutCompat pnlSwitchPass = ViewBindings.findChildViewById(rootView, id);
            if (pnlSwitchPass == null) {
                break missingId;
            }

            id = R.id.spinner_maxusers;
            AppCompatSpinner spinnerMaxusers = ViewBindings.findChildViewById(rootView, id);
            if (spinnerMaxusers == null) {
                break missingId;
            }

            id = R.id.spinner_meeting_duration;
            AppCompatSpinner spinnerMeetingDuration = ViewBindings.findChildViewById(rootView, id);
            if (spinnerMeetingDuration == null) {
                break missingId;
            }

            id = R.id.switch_meeting_pass;
            SwitchMaterial switchMeetingPass = ViewBindings.findChildViewById(rootView, id);
            if (switchMeetingPass == null) {
                break missingId;
            }

            id = R.id.switch_use_audio;
            SwitchMaterial switchUseAudio = ViewBindings.findChildViewById(rootView, id);
            if (switchUseAudio == null) {
                break missingId;
            }

            id = R.id.txt_audio_hint;
            TextView txtAudioHint = ViewBindings.findChildViewById(rootView, id);
            if (txtAudioHint == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the bound view is not a
            // LinearLayoutCompat.
            return new JupiterIncludeEditMeetingInfoBinding((LinearLayoutCompat) rootView, editMeetingPass,
                    editMeetingRoomName, editMeetingTime, editMeetingTitle, lineAudio, pass, pnlAudio, pnlMeetingPass,
                    pnlSwitchPass, spinnerMaxusers, spinnerMeetingDuration, switchMeetingPass, switchUseAudio,
                    txtAudioHint);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
