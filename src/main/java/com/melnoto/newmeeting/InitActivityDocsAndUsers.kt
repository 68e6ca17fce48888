/*
 * Loads meeting info into shared editor state. Documents are grouped into lists keyed by their
 * group, and attendees are appended to the user list.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.meeting.common.QhMeetingInfo

object InitActivityDocsAndUsers : (QhMeetingInfo) -> Unit {
    override fun invoke(info: QhMeetingInfo) {
        // A null document or attendee list is skipped, and the existing lists are added to rather
        // than cleared.
        info.documents?.forEach { doc: QhMeetingDoc ->
            if (!MeetingEditor.existDocList.keys.contains(doc.group)) {
                MeetingEditor.existDocList[doc.group] = ArrayList()
            }
            MeetingEditor.existDocList[doc.group]!!.add(doc)
        }

        info.attendees?.forEach { u: QhUser ->
            MeetingEditor.userList.add(u)
        }
    }
}
