/*
 * Invokes whatever close function the shared reference holds at call time, then passes true to the
 * callback.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

class CloseAndNotifySuccess(private val closeFunc : Ref.ObjectRef<()->Unit>,
                            private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        closeFunc.element()
        callback(true)
    }
}
