/*
 * Zero-argument callback that does nothing when invoked.
 */
package com.melnoto.newmeeting

internal object AttendMeetingCloseNoOp : Function0<Unit>{
    override fun invoke() {
    }
}
