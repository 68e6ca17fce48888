package com.melnoto.newmeeting

/**
 * Accepts a status text and discards it, for callers that show no progress messages.
 */
private object IgnoreStringCallback : (String) -> Unit {
    override fun invoke(text: String) {
        //NOOP
    }
}
