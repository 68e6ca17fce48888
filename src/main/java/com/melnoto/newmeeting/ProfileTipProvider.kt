/*
 * Wraps a non-null highlight parameter as a no-argument function with a nullable return type.
 */
package com.melnoto.newmeeting

import com.hyy.highlightpro.parameter.HighlightParameter

internal class ProfileTipProvider(private val tipsProfile: HighlightParameter) :
    Function0<HighlightParameter?> {
    override fun invoke(): HighlightParameter? {
        return tipsProfile
    }
}
