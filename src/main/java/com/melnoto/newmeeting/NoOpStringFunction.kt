/*
 * Supplies a singleton string callback that ignores its argument and does nothing.
 */
package com.melnoto.newmeeting

internal object NoOpStringFunction : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
