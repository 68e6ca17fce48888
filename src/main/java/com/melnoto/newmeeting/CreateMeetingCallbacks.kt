/*
 * Copies the change and close functions it receives into shared references, so other code can call
 * them later.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

class CreateMeetingCallbacks(private val closefunc: Ref.ObjectRef<() -> Unit>,
                             private val changefunc : Ref.ObjectRef<(String) -> Unit>)
    : (((String) -> Unit), (() -> Unit)) -> Unit {
    override fun invoke(change: (String) -> Unit, close: () -> Unit) {
        closefunc.element = close
        changefunc.element = change
    }
}
