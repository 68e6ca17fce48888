package com.melnoto.newmeeting

/**
 * Passes the result to the wrapped callback unchanged, then has the activity run updateDocsSort
 * whatever the outcome.
 */
private class CreateOrUpdateMeetingCallback1(
    private val callback: ((Boolean) -> Unit),
    private val activity: JupiterMeetingEditActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callback(success)
        activity.updateDocsSort()
    }
}
