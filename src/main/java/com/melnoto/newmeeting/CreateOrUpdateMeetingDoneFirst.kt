/*
 * Ignores the Boolean result and always runs the wrapped callback.
 */
package com.melnoto.newmeeting

class CreateOrUpdateMeetingDoneFirst(private val callback: () -> Unit): (Boolean) ->
Unit {
    override fun invoke(result:Boolean) {
        callback()
    }
}
