/*
 * Removes each document in MeetingEditor.removedDocList from the current meeting, one suspending
 * call after another.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider

suspend fun removeMeetingDocs() {
    for(d in MeetingEditor.removedDocList) {
        QhDataProvider.removeMeetingDoc(MeetingEditor.currMeeting.id, d.guid)
    }
}
