/*
 * Wraps a fixed, possibly null highlight parameter as a no-argument function that returns it.
 */
package com.melnoto.newmeeting

import com.hyy.highlightpro.parameter.HighlightParameter

internal class ListTipProvider(private val tipsList: HighlightParameter?) :
    Function0<HighlightParameter?> {
    override fun invoke(): HighlightParameter? {
        return tipsList
    }
}
