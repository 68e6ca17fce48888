/*
 * Writes a pair of callbacks into shared references, so holders of the same references can invoke
 * them later.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

internal class AttendMeetingFuncSetter(
    private val closefunc: Ref.ObjectRef<()->Unit>,
    private val changefunc:Ref.ObjectRef<(String)->Unit>,
) : Function2<(String)->Unit, ()->Unit,Unit> {
    /**
     * The first argument goes to changefunc and the second to closefunc.
     */
    override fun invoke(p1: (String)-> Unit, p2: ()-> Unit) {
        closefunc.element=p2
        changefunc.element=p1
    }
}
