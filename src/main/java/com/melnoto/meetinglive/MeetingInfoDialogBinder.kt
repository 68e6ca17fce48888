/*
 * Fills a dialog's custom view with meeting details from the QhLiveInfo; room and speaker fall
 * back to the not_assoiate string when empty.
 */
package com.melnoto.meetinglive

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melnoto.meeting.common.QhLiveInfo

internal class MeetingInfoDialogBinder(private val info: QhLiveInfo, private val activity: JupiterMeetingLiveActivity) :
    Function2<MaterialDialog, View, Unit> {
    override fun invoke(p1: MaterialDialog, p2: View) {
        p2.findViewById<TextView>(R.id.value_name).text = info.name
        p2.findViewById<TextView>(R.id.value_room).text =
                if (info.room.isEmpty()) activity.getString(com.melnoto.meeting.livecommon.R.string.not_assoiate) else info.room
        // Speaker comes from the activity's meetingLive when the dialog is bound; a null speaker,
        // null fullname or empty fullname all show the fallback.
        p2.findViewById<TextView>(R.id.value_speaker).text =
                if (activity.meetingLive.currSpeaker?.fullname.isNullOrEmpty()) activity.getString(com.melnoto.meeting.livecommon.R.string.not_assoiate)
                else activity.meetingLive.currSpeaker?.fullname
        p2.findViewById<TextView>(R.id.value_time).text = info.startTime
        p2.findViewById<TextView>(R.id.value_code).text = info.code
    }
}
