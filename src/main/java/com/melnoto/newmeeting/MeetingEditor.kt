/*
 * Holds the state of one meeting being edited as process-wide singleton state: the meeting object,
 * documents already attached, removed and newly picked, users, and the sort orders for documents
 * and users. clear() resets all of it for the next edit, and toString() renders the meeting's
 * basic fields as an HTML-tagged summary.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhMeetingDoc
import java.io.File

object MeetingEditor {

    val existDocList: MutableMap<String, ArrayList<QhMeetingDoc>> = mutableMapOf()
    val removedDocList: MutableList<QhMeetingDoc> = mutableListOf()
    val newDocList: MutableMap<String, ArrayList<File>> = mutableMapOf()
    val sortedDocList = mutableListOf<String>()
    val userList: MutableList<QhUser> = mutableListOf()
    val sortedUserList: MutableList<String> = mutableListOf()

    var currMeeting = QhMeeting()


    /**
     * Replaces currMeeting with a fresh instance, so code still holding the old reference keeps
     * the old values, while the six collections are emptied in place, so references to them stay
     * valid.
     */
    fun clear() {
        currMeeting = QhMeeting()
        existDocList.clear()
        removedDocList.clear()
        newDocList.clear()
        sortedDocList.clear()
        userList.clear()
        sortedUserList.clear()
    }

    override fun toString(): String {
        val ps = StringBuilder()
        ps.append("<u>基本信息</u><br>\n")
        ps.append("<b>会议名称</b>: ${currMeeting.name}<br>\n")
        ps.append("<b>会议时间</b>: ${currMeeting.startTime}<br>\n")
        ps.append("<b>参会人数</b>: ${currMeeting.maxUser}<br>\n")
        ps.append("<b>会议时长</b>: ${currMeeting.duration}<br>\n")
        // The room line appears only when the global setting asks for room selection.
        if (QhGlobalSettings.needSelectRooms) {
            ps.append("<b>会议室</b>: ${currMeeting.room}<br>\n")
        }
        ps.append("<b>使用语音</b>: ${currMeeting.withAudio}<br>\n")
        ps.append("<b>会议密码</b>: ${currMeeting.password}<br>\n")
        return ps.toString()
    }


}
