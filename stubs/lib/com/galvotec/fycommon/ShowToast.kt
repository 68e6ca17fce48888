// Stand-in for the maker's ShowToast functions (com.galvotec.fycommon), a library no registry
// serves; written only from their callers in src/main/java.
package com.galvotec.fycommon

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows the string resource [resId] as a short toast; safe to call from any thread. */
fun ShowToast(context: Context, resId: Int) {
    onMainThread { Toast.makeText(context, resId, Toast.LENGTH_SHORT).show() }
}

/** Shows [msg] as a short toast; safe to call from any thread. */
fun ShowToast(context: Context, msg: String) {
    onMainThread { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
}

/** Shows the string resource [resId] as a short toast with this context, e.g. from an Application. */
@JvmName("ShowToastOn")
fun Context.ShowToast(resId: Int) {
    ShowToast(this, resId)
}

/** Runs [block] now when already on the main thread, otherwise posts it there (toasts need a looper). */
internal fun onMainThread(block: () -> Unit) {
    val main = Looper.getMainLooper()
    if (Looper.myLooper() == main) {
        block()
    } else {
        Handler(main).post(block)
    }
}
