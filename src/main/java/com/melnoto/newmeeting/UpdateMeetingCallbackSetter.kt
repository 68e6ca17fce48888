/*
 * Stores the change and close functions it receives in shared references, so holders of those
 * references can call them later; until invoked, the references keep their earlier values.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

class UpdateMeetingCallbackSetter(private val closeFunc : Ref.ObjectRef<()->Unit>,
                                  private val changeFunc : Ref.ObjectRef<(String)->Unit>
) : ((String) -> Unit, () -> Unit) -> Unit {
    override fun invoke(change: (String) -> Unit, close: () -> Unit) {
        closeFunc.element = close
        changeFunc.element = change
    }
}
