/*
 * Stores the received change and close functions in shared references that the other callbacks
 * read later.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

internal class SetMeetingCallbacks(private val closefunc: Ref.ObjectRef<() -> Unit>, private val changefunc: Ref.ObjectRef<(String) -> Unit>) : (((String)-> Unit), (() -> Unit)) -> Unit {
    override fun invoke(change: (String) -> Unit, close: () -> Unit) {
        closefunc.element = close
        changefunc.element = change
    }
}
