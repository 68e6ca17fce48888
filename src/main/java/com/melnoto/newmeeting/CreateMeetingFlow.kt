/*
 * Creates a meeting on the IO dispatcher; on success it records the meeting in MeetingEditor, adds
 * the selected users and uploads new documents, showing each stage's text through changefunc. Each
 * branch ends by calling closefunc and then callback with the outcome, either directly or through
 * the lambdas given to uploadFiles. Both functions are read from their Ref holders at each call,
 * so whatever element holds at that moment is what runs.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun JupiterMeetingEditActivity.createMeetingFlow(
    changefunc: Ref.ObjectRef<(String) -> Unit>,
    closefunc: Ref.ObjectRef<() -> Unit>,
    callback: (Boolean) -> Unit,
    info: QhMeeting
) {
    // 创建会议
    changefunc.element(getString(R.string.meeting_creating))
    val res = withContext(Dispatchers.IO) {
        QhDataProvider.createMeeting(info.name,
            info.startTime,
            info.duration,
            info.maxUser,
            info.room,
            info.password, info.withAudio, false)
    }
    // Fails on a null response, an unsuccessful one or one without a result; the server's error
    // text is used unless it is null or empty.
    if (res == null || !res.success || res.result == null) {
        val err = if (res?.error.isNullOrEmpty()) getString(R.string.err_createmeeting)
        else res?.error
        // err cannot be null here, because the fallback string covers every case where the error
        // text is null.
        ShowToast(err!!)
        closefunc.element()
        callback(false)
        return
    } else {
        // 储存创建的会议
        val meeting = res.result!!
        MeetingEditor.currMeeting = meeting
        // Accounts "a" and "b" become "a,b"; an empty user list gives "" and skips the add-users
        // step.
        val users = MeetingEditor.userList.joinToString(",") { it.account }
        // 向会议中添加用户
        if (users.isNotEmpty()) {
            changefunc.element.invoke(getString(R.string.meeting_users_uploading))
            withContext(Dispatchers.IO) {
                QhDataProvider.addUsers(MeetingEditor.currMeeting.id, users,
                    "")
            }
        }
        if (MeetingEditor.newDocList.isNotEmpty()) {
            // 向会议中上传文件并添加
            uploadFiles(meeting.id, {
                changefunc.element.invoke(getString(R.string.processing_documents))
            }, {
                changefunc.element.invoke(getString(R.string.processing_documents_withargs, it))
            }, {
                ShowToast(it)
                closefunc.element.invoke()
                callback(false)
            }, {
                closefunc.element.invoke()
                callback(true)
            })
        } else {
            closefunc.element.invoke()
            callback(true)
        }
    }
}
