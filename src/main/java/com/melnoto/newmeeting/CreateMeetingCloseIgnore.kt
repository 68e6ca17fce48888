/*
 * A () -> Unit whose invoke does nothing when called.
 */
package com.melnoto.newmeeting

object CreateMeetingCloseIgnore : () -> Unit {
    override fun invoke() {

    }
}
