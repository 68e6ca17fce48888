/*
 * Wraps an action so that it runs only when the callback receives true.
 */
package com.melnoto.newmeeting

internal class GoNextCallback(private val nextFun: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) nextFun()
    }
}
