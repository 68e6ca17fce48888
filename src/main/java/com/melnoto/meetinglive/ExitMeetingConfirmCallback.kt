package com.melnoto.meetinglive

internal class ExitMeetingConfirmCallback(private val cb: () -> Unit, private val activity: JupiterMeetingLiveActivity) :
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // -1 is the positive button
        if (p1 == -1) {
            cb()

            // Runs after cb, so cb still sees a live activity; other buttons leave it open.
            activity.finish()
        }
    }
}
