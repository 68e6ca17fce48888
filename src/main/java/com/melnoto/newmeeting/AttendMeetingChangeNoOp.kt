package com.melnoto.newmeeting

/**
 * Change callback that discards the text it receives.
 */
private object AttendMeetingChangeNoOp : Function1<String,Unit>{
    override fun invoke(p1: String) {
    }
}
