package com.melnoto.newmeeting

/**
 * Forwards success or failure to the wrapped callback, then always asks the activity to run
 * updateDocsSort.
 */
private class CreateOrUpdateMeetingCallback2(
    private val callback: ((Boolean) -> Unit),
    private val activity: JupiterMeetingEditActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callback(success)
        activity.updateDocsSort()
    }
}
