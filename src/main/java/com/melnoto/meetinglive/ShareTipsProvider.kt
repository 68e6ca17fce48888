/*
 * No-argument provider that returns the HighlightParameter given to its constructor on every
 * invocation.
 */
package com.melnoto.meetinglive

import com.hyy.highlightpro.parameter.HighlightParameter

internal class ShareTipsProvider(private val tips: HighlightParameter) : Function0<HighlightParameter> {
    override fun invoke(): HighlightParameter {
        return tips
    }
}
