/*
 * Calls onDone whenever invokeSuspend finds the shared counter equal to the shared total.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

class UploadCompletionCheck(
    private val count: Ref.IntRef,
    private val total: Ref.IntRef,
    private val onDone: () -> Unit,
) {
    fun invokeSuspend() {
        if (count.element == total.element) {
            onDone()
        }
    }
}
