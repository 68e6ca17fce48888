package com.melnoto.newmeeting

/**
 * A no-argument function that does nothing, for cases where closing needs no action.
 */
private object IgnoreCloseCallback : () -> Unit {
    override fun invoke() {
        //NOOP
    }
}
