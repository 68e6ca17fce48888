/*
 * Uploads one batch of files and turns byte progress into a percentage. It adds the number of
 * returned docs to a counter shared under the mutex, and reports any failure on the main thread.
 */
package com.melnoto.newmeeting

import com.melnoto.qhmeetingdataprovider.QhDataProvider
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Upload one batch of docs, add the uploaded count and report errors.
 */
internal suspend fun JupiterMeetingEditActivity.uploadDocsBatch(
    meetingId: String,
    t: String,
    u: ArrayList<File>,
    mutex: Mutex,
    progress: (Int) -> Unit,
    cnt: Ref.IntRef,
    onerror: (String) -> Unit,
) {
    // The multiply comes before the divide, so 512 of 2048 bytes gives 25 and not 0.
    val ret = QhDataProvider.uploadMeetingDocs(meetingId, t, u) { totalSize, uploadCount ->
        progress((uploadCount * 100 / totalSize).toInt())
    }
    mutex.withLock {
        // A failed or null result adds nothing, so the counter only counts docs the server
        // returned.
        cnt.element += if (ret.success && ret.result != null) ret.result!!.size else 0
    }
    if (!ret.success) {
        withContext(Dispatchers.Main) {
            reportUploadError(onerror, ret, this@uploadDocsBatch)
        }
    }
}
