package com.melnoto.newmeeting

/**
 * Wraps a plain function as a () -> Unit callback object.
 */
class GoNextCallback(private val nextFun: () -> Unit): () -> Unit {
    override fun invoke() {
        nextFun()
    }

}
