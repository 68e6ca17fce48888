/*
 * Uploads one file as a meeting document under the activity's current guid and subject, returning
 * the raw API result.
 */
package com.melnoto.meetinglive

import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.qhwebapibase.QhWebAPIBase
import java.io.File

suspend fun JupiterMeetingLiveActivity.uploadSubjectDoc(file: File): QhWebAPIBase.QhApiResult<List<QhMeetingDoc>> {
    return  QhDataProvider.uploadMeetingDocs(
        currGuid,
        currSubject,
        listOf(file)
    )
}
