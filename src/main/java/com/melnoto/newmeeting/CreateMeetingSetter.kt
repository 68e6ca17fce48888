/*
 * Stores the change and close functions it receives into the two Ref holders, so later reads of
 * those refs invoke them.
 */
package com.melnoto.newmeeting

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

private class CreateMeetingSetter(
    private val closefunc: Ref.ObjectRef<() -> Unit>,
    private val changefunc: Ref.ObjectRef<(String) -> Unit>
) : Function2<(String) -> Unit, () -> Unit, Unit> {
    override fun invoke(change: (String) -> Unit, close: () -> Unit) {
        closefunc.element = close
        changefunc.element = change
    }
}
