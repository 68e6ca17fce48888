/*
 * Runs the stored close function, then reports true, and it throws if no close function was
 * stored.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

internal class UpdateSuccessCallback(private val closefunc: Ref.ObjectRef<() -> Unit>, private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        closefunc.element!!.invoke()
        callback(true)
    }
}
