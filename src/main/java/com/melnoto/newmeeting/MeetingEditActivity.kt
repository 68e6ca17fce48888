package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

fun QhGlobalSettings.init() {
    // Runs in the background. The settings keep their current values until a successful load
    // replaces them.
    CoroutineScope(Dispatchers.IO).launch {
        val res = QhDataProvider.loadServerGlobalSettings()
        if (res.success && res.result!=null){
            QhGlobalSettings.needSelectAttendees = res.result!!.needSelectAttendees
            QhGlobalSettings.maxDiscussUser = res.result!!.maxDiscussUser
            QhGlobalSettings.needSelectRooms = res.result!!.needSelectRooms
            QhGlobalSettings.defaultDuration = res.result!!.defaultDuration
            QhGlobalSettings.maxDuration = res.result!!.maxDuration
            QhGlobalSettings.maxDocuments = res.result!!.maxDocuments
            QhGlobalSettings.clientDownloadUrl = res.result!!.clientDownloadUrl
        }

    }
}
class MeetingEditActivity : QhInternalWebApiActivity() {

    /**
     * Returns before the uploads finish. The caller learns of completion through onComplete.
     */
    suspend fun uploadFiles(
        meetingId: String?,
        updateProgress: (String) -> Unit,
        onComplete: () -> Unit
    ) {
        if (meetingId.isNullOrEmpty())
        {
            updateProgress("会议ID不存在，请尝试刷新列表")
            return
        }
        //通过token接口获取用户拥有此会议的token
        CoroutineScope(Dispatchers.IO).launch {
            val token = QhDataProvider.loadMeetingUserApiToken(userId = null, meetingId = meetingId)
            // Chunks of five are uploaded in parallel; 12 documents make chunks of 5, 5 and 2.
            val files = MeetingEditor.newDocList.chunked(5)
            val mutex = Mutex()
            val cnt = Ref.IntRef();cnt.element=0
            val totle = Ref.IntRef();totle.element=MeetingEditor.newDocList.count()

            for (updateList in files) {
                if (updateList.isEmpty()) break
                launch {
                    uploadFilesCount(meetingId, token.result!!, ArrayList(updateList), mutex,cnt)
                    uploadFilesNotify(updateProgress, "${cnt.element}/${totle.element}")
                    uploadFilesDone(cnt, totle, onComplete)
                }
            }

        }

    }
}
