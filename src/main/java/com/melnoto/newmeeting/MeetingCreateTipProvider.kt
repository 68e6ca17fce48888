/*
 * Wraps a non-null highlight parameter as a no-argument function whose declared return type allows
 * null.
 */
package com.melnoto.newmeeting

import com.hyy.highlightpro.parameter.HighlightParameter

internal class MeetingCreateTipProvider(private val tipsMeetingcreate: HighlightParameter) :
    Function0<HighlightParameter?> {
    override fun invoke(): HighlightParameter? {
        return tipsMeetingcreate
    }
}
