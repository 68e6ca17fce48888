/*
 * A (String) -> Unit that discards the text it receives.
 */
package com.melnoto.newmeeting

object CreateMeetingChangeIgnore : (String) -> Unit {
    override fun invoke(text: String) {

    }
}
