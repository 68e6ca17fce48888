/*
 * Uploads one file list under a meeting group, then adds the number of returned results to the
 * shared counter under the mutex. A failed call or a null result adds zero.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 上传文稿执行函数
 */
suspend fun uploadFilesCount(meetingId: String, group: String, updateList: ArrayList<File>, mutex: Mutex,cnt: Ref.IntRef) {
    val res = QhDataProvider.uploadMeetingDocs(meetingId, group, updateList)
    mutex.withLock {
        cnt.element += if(res.success){ (res.result?.count()) ?: 0} else 0
    }
}
