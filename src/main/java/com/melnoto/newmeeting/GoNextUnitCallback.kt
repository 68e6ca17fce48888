/*
 * Invoking it just calls the function passed at construction.
 */
package com.melnoto.newmeeting

class GoNextUnitCallback(private val nextFun: () -> Unit): () -> Unit {
    override fun invoke() {
        nextFun()
    }

}
