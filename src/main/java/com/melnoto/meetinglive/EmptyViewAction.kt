/*
 * One shared instance that accepts a View and returns Unit without using it.
 */
package com.melnoto.meetinglive

import android.view.View

internal object EmptyViewAction : Function1<View, Unit> {
    override fun invoke(p1: View) {
        // 什么都不做
    }
}
