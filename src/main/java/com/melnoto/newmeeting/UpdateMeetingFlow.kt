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
    val updatePass = withContext(Dispatchers.IO) { fetchUpdateResult() }
    // A null or unsuccessful update stops here: toast, close, report false, upload nothing.
    if (updatePass == null || !updatePass.success) {
        // Server error text wins; null or empty falls back to the generic message.
        val ret = if (updatePass?.error?.isNotEmpty() == true) updatePass!!.error!!
        else getString(R.string.err_createmeeting)
        ShowToast(ret)
        closefunc.element()
        callback(false)
        return
    }

    // Accounts joined by commas: users a and b give "a,b". No users gives "" and skips upload.
    val userList = MeetingEditor.userList.joinToString(",", transform = UserAccountFunction)
    if (userList.isNotEmpty()) {
        changefunc.element(getString(R.string.meeting_users_uploading))
        withContext(Dispatchers.IO) { uploadUsers(userList) }
    }
    if (MeetingEditor.removedDocList.isNotEmpty()) {
        changefunc.element(getString(R.string.meeting_doc_removing))
        withContext(Dispatchers.IO) { removeDocs() }
    }

    if (MeetingEditor.newDocList.isNotEmpty()) {
        val mid = MeetingEditor.currMeeting.id
        // With new docs, closing and the result callback are left to the upload callbacks.
        uploadFiles(mid,
            uploadNameCallback(changefunc, this),
            uploadProgressCallback(changefunc, this),
            uploadErrorCallback(this, closefunc, callback),
            uploadDoneCallback(closefunc, callback))
    }
    else {
        closefunc.element()
        callback(true)
    }
    // Reached on every path past a successful update.
    QhDataProvider.clearMeetingCache()

}
