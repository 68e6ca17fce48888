/*
 * Removes each document on the removed list from the current meeting in turn and ignores every
 * call's result.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider

internal suspend fun removeDocsFromMeeting() {
    MeetingEditor.removedDocList.forEach {
        QhDataProvider.removeMeetingDoc(MeetingEditor.currMeeting.id, it.guid)
    }
}
