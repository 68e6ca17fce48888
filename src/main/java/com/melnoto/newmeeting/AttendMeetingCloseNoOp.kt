package com.melnoto.newmeeting

/**
 * Close callback that does nothing when invoked.
 */
private object AttendMeetingCloseNoOp : Function0<Unit>{
    override fun invoke() {
    }
}
