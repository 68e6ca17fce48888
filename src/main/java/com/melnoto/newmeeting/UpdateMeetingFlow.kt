/*
 * Runs the staged update of an existing meeting, in one variant for each edit activity. Each
 * variant sends the meeting info on the IO dispatcher and stops there on failure, then uploads the
 * selected users, removes deleted docs and uploads new docs, reading every list from the shared
 * MeetingEditor state. Status text goes out through changefunc and the dialog is closed through
 * closefunc, while the boolean callback reports the outcome. When new docs exist, closing and
 * reporting are left to the upload callbacks instead of being done inline.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coordinate metadata update, user upload, doc removal and file upload for an existing meeting.
 */
internal suspend fun JupiterMeetingEditActivity.updateMeetingFlow(
    changefunc: Ref.ObjectRef<(String) -> Unit>,
    closefunc: Ref.ObjectRef<() -> Unit>,
    callback: (Boolean) -> Unit,
) {
    changefunc.element(getString(R.string.meeting_updating))
    val updatePass = withContext(Dispatchers.IO) { sendMeetingInfo() }
    // A null result counts as failure, so the dialog closes and false is reported before any later
    // step runs.
    if (updatePass == null || !updatePass.success) {
        val ret = if (updatePass?.error?.isNotEmpty() == true) updatePass!!.error!!
        else getString(R.string.err_createmeeting)
        ShowToast(ret)
        closefunc.element()
        callback(false)
        return
    }

    // Accounts are joined with a bare comma, so users "a" and "b" give "a,b"; an empty user list
    // gives an empty string and the step is skipped.
    val userList = MeetingEditor.userList.joinToString(",", transform = UserAccountFunction)
    if (userList.isNotEmpty()) {
        changefunc.element(getString(R.string.meeting_users_uploading))
        withContext(Dispatchers.IO) { sendUsers(userList) }
    }
    if (MeetingEditor.removedDocList.isNotEmpty()) {
        changefunc.element(getString(R.string.meeting_doc_removing))
        withContext(Dispatchers.IO) { removeDocsFromMeeting() }
    }

    if (MeetingEditor.newDocList.isNotEmpty()) {
        val mid = MeetingEditor.currMeeting.id
        uploadFiles(mid,
            ProcessingDocsCallback(changefunc, this),
            ProcessingDocsProgressCallback(changefunc, this),
            UpdateFailureCallback(this, closefunc, callback),
            UpdateSuccessCallback(closefunc, callback))
    }
    else {
        closefunc.element()
        callback(true)
    }
    // Reached only when the meeting info was accepted, right after the upload is started or the
    // flow has finished.
    QhDataProvider.clearMeetingCache()

}

/**
 * 更新会议检查流程：
 * 1.更新会议基础信息
 * 2.检查是否在线用户会议，有则上传
 * 3.检查是否有要删除的文稿，有则删除
 * 4.检查是否有新添加的文稿，有则上传
 *
 */
internal suspend fun updateMeetingFlow(changefunc:Ref.ObjectRef<(String) ->Unit>, activity: MeetingEditActivity,closefunc: Ref.ObjectRef<() -> Unit>, callback: (Boolean) -> Unit) {
    changefunc.element.invoke(activity.getString(R.string.meeting_updating))
    val result =
        withContext(Dispatchers.IO)
        {
            sendMeetingInfo()
        }
    if (result==null||!result.success) {
        // Unlike the Jupiter variant, this path never shows the server's own error text.
        val err = activity.getString(R.string.err_updatemeeting)
        activity.ShowToast(err)
        closefunc.element.invoke()
        callback(false)
        return
    }
    val newAdded =
        MeetingEditor.userList.joinToString(transform = UserIdSelector)
    if (!newAdded.isNullOrEmpty()) {
        changefunc.element.invoke(activity.getString(R.string.meeting_users_uploading))
        withContext(Dispatchers.IO) {
            sendUsers(newAdded)
        }
    }
    if (MeetingEditor.removedDocList.isNotEmpty())
    {
        changefunc.element.invoke(activity.getString(R.string.meeting_doc_removing))
        withContext(Dispatchers.IO) {
            removeMeetingDocs()
        }
    }

    if (MeetingEditor.newDocList.isNotEmpty()){
        val meetingId = MeetingEditor.currMeeting.id
        activity.uploadFiles(meetingId,
            ProcessingDocsNotifier(changefunc,activity),
            CloseAndNotifySuccess(closefunc,callback))
    }else{
        closefunc.element.invoke()
        callback(true)
    }
}
