/*
 * Click handler that joins a meeting using the code held in a shared reference.
 */
package com.melnoto.newmeeting

import android.view.View
import kotlin.jvm.internal.Ref

private class AttendMeetingDialogClick(
    private val code: Ref.ObjectRef<String>,private val activity: JupiterMainActivity
) : Function2<Int, View, Unit> {
    /**
     * Both arguments are ignored. code.element is read at click time, so a null or empty code
     * skips the join.
     */
    override fun invoke(p1: Int, p2: View) {
        kotlin.run {
            val codeStr = code.element
            if (codeStr != null && codeStr.isNotEmpty()) {
                activity.attendMeeting(codeStr)
            }
        }
    }
}
