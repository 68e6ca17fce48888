/*
 * Supplies a singleton no-argument callback whose invocation has no effect.
 */
package com.melnoto.newmeeting

internal object NoOpUnitFunction : () -> Unit {
    override fun invoke() {
    }
}
