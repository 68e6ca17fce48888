package com.melnoto.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Runs a suspending call to its end on the test's main thread: xUtils answers through the main
 * looper, so the looper is idled while the request is out.
 */
fun <T> await(timeoutMs: Long = 10_000, block: suspend () -> T): T {
    var outcome: Result<T>? = null
    block.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
    idleUntil(timeoutMs) { outcome != null }
    return outcome!!.getOrThrow()
}

/** Idles the main looper until done() holds, or fails after timeoutMs. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
