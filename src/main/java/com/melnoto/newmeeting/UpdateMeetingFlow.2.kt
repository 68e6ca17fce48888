package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新会议检查流程：
 * 1.更新会议基础信息
 * 2.检查是否在线用户会议，有则上传
 * 3.检查是否有要删除的文稿，有则删除
 * 4.检查是否有新添加的文稿，有则上传
 *
 */
internal suspend fun updateMeetingFlow(changefunc:Ref.ObjectRef<(String) ->Unit>, activity: MeetingEditActivity,closefunc: Ref.ObjectRef<() -> Unit>, callback: (Boolean) -> Unit) {
    // Each step shows its own progress text before it runs; the final close happens either below
    // or in the upload completion callback.
    changefunc.element.invoke(activity.getString(R.string.meeting_updating))
    val result =
        withContext(Dispatchers.IO)
        {
            updateMeetingResult()
        }
    // A null or failed update ends the flow here with false, so no users or documents are touched.
    if (result==null||!result.success) {
        val err = activity.getString(R.string.err_updatemeeting)
        activity.ShowToast(err)
        closefunc.element.invoke()
        callback(false)
        return
    }
    // An empty join result means there are no users to upload, so that step is skipped.
    val newAdded =
        MeetingEditor.userList.joinToString(transform = updateMeetingUsers)
    if (!newAdded.isNullOrEmpty()) {
        changefunc.element.invoke(activity.getString(R.string.meeting_users_uploading))
        withContext(Dispatchers.IO) {
            uploadMeetingUsers(newAdded)
        }
    }
    if (MeetingEditor.removedDocList.isNotEmpty())
    {
        changefunc.element.invoke(activity.getString(R.string.meeting_doc_removing))
        withContext(Dispatchers.IO) {
            removeMeetingDocs()
        }
    }

    // When there are new documents, the progress close and callback(true) wait for the upload
    // completion callback instead of running here.
    if (MeetingEditor.newDocList.isNotEmpty()){
        val meetingId = MeetingEditor.currMeeting.id
        activity.uploadFiles(meetingId,
            updateMeetingProgress(changefunc,activity),
            updateMeetingDone(closefunc,callback))
    }else{
        closefunc.element.invoke()
        callback(true)
    }
}
