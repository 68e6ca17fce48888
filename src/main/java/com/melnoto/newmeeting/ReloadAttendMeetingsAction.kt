/*
 * Calls LoadMyAttendMeetings on the activity's fragment, which must be set first or the non-null
 * assertion throws.
 */
package com.melnoto.newmeeting

internal class ReloadAttendMeetingsAction(private val activity: JupiterMainActivity) :
    Function0<Unit> {
    override operator fun invoke() {
        activity.FAttendMeetingListFragment!!.LoadMyAttendMeetings()
    }
}
