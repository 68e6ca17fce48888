/*
 * String callback whose invoke discards its argument and has no effect.
 */
package com.melnoto.newmeeting

internal object AttendMeetingChangeNoOp : Function1<String,Unit>{
    override fun invoke(p1: String) {
    }
}
