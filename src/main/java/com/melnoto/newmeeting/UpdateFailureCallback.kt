/*
 * Shows the failure message as a toast, runs the stored close function, then reports false, and it
 * throws if no close function is stored.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

internal class UpdateFailureCallback(private val activity: JupiterMeetingEditActivity, private val closefunc: Ref.ObjectRef<() -> Unit>, private val callback: (Boolean) -> Unit) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.ShowToast(message)
        closefunc.element!!.invoke()
        callback(false)
    }
}
