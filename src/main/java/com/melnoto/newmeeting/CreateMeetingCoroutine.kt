/*
 * Creates a meeting on the IO dispatcher, then uploads its users and new documents, with progress
 * text sent through the shared change function. On a normal exit the shared close function runs
 * first and then the callback, with false on failure and true on success. When new documents are
 * pending, both run only from the upload's completion lambda.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createMeetingCoroutine(
    changefunc: Ref.ObjectRef<(String) -> Unit>,
    activity: MeetingEditActivity, closefunc: Ref.ObjectRef<() -> Unit>,
    callback: (Boolean) -> Unit,
    info: QhMeeting
) {
    changefunc.element(activity.getString(R.string.meeting_creating))
    val cmResult = withContext(Dispatchers.IO) {
        QhDataProvider.createMeeting(
            info.name,
            info.startTime,
            info.duration,
            info.maxUser,
            info.room,
            info.password,
            withaudio = info.withAudio,
            ispublic = false
        )
    }
    // A null response, a reported failure or a missing result all count as failure, which shows a
    // toast, closes and reports false.
    if (cmResult == null || !cmResult.success || cmResult.result == null) {
        activity.ShowToast(activity.getString(R.string.err_createmeeting))
        closefunc.element()
        callback(false)
        return
    } else {
        val meeting = cmResult.result as QhMeeting
        MeetingEditor.currMeeting = meeting
        // joinToString uses its default ", " separator, so an empty user list yields an empty
        // string and the upload is skipped.
        val users = MeetingEditor.userList.joinToString { it.id }
        if (users.isNotEmpty()) {
            changefunc.element(activity.getString(R.string.meeting_users_uploading))
            withContext(Dispatchers.IO) {
                QhDataProvider.addUsers(MeetingEditor.currMeeting.id, users, "")
            }
        }

        if (MeetingEditor.newDocList.isNotEmpty()) {
            activity.uploadFiles(meeting.id, {
                changefunc.element(activity.getString(R.string.processing_documents))
            }, {
                closefunc.element()
                callback(true)
            })
            return
        } else {
            closefunc.element()
            callback(true)
        }
    }
}
