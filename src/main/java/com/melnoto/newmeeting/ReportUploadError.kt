/*
 * Turns a failed doc-upload result into one message for the error callback.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.qhwebapibase.QhWebAPIBase

internal fun reportUploadError(
    onerror: (String) -> Unit,
    ret: QhWebAPIBase.QhApiResult<List<QhMeetingDoc>>,
    activity: JupiterMeetingEditActivity
) {
    // A null or empty server error falls back to the generic create-meeting error string.
    val txt = if (ret.error?.isNotEmpty() == true) ret.error!!
    else activity.getString(R.string.err_createmeeting)
    onerror(txt)
}
