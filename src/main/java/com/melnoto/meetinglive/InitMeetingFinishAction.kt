/*
 * Function object that finishes the given activity when invoked.
 */
package com.melnoto.meetinglive

class InitMeetingFinishAction(private val activity:JupiterMeetingLiveActivity) : ()->Unit {
    override fun invoke() {
        activity.finish()
    }
}
