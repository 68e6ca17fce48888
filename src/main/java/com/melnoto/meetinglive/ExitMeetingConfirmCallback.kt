/*
 * For the positive dialog button only, runs the given callback and then finishes the activity; any
 * other button code is ignored.
 */
package com.melnoto.meetinglive

import android.content.DialogInterface

internal class ExitMeetingConfirmCallback(private val cb: () -> Unit, private val activity: JupiterMeetingLiveActivity) :
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == DialogInterface.BUTTON_POSITIVE) {
            cb()

            activity.finish()
        }
    }
}
