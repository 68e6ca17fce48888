// Stand-in for the maker's FyBaseActivity (com.galvotec.fycommon), a library no registry serves;
// written only from its callers (the app's activities) in src/main/java.
package com.galvotec.fycommon

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. onCreate runs [SetContentView] and then [InitActivity]; before
 * them it makes the status bar transparent when [TransparentStatus] is true.
 *
 * Kotlin subclasses reach the main-thread handler as `FHandler`, `fHandler` or `getFHandler()`.
 */
abstract class FyBaseActivity : AppCompatActivity() {

    /** Handler on the main looper; whatever is still queued on it is dropped in onDestroy. */
    @JvmField
    val FHandler: Handler = Handler(Looper.getMainLooper())

    /** The same handler as [FHandler]. */
    val fHandler: Handler
        @JvmName("fHandlerProperty") get() = FHandler

    /** The same handler as [FHandler]. */
    fun getFHandler(): Handler = FHandler

    /**
     * When true, onCreate lets the content draw under a transparent status bar. Subclasses
     * override it, e.g. `override var TransparentStatus = true`; it is read once, in onCreate.
     */
    open var TransparentStatus: Boolean = false

    private val backHandlers = ArrayList<() -> Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (TransparentStatus) {
            makeStatusBarTransparent()
        }
        SetContentView()
        InitActivity()
    }

    /** Sets the activity's content view; runs in onCreate before [InitActivity]. */
    protected abstract fun SetContentView()

    /** Sets up the activity once its content view is in place. */
    protected open fun InitActivity() {
    }

    /** Shows the string resource [resId] as a short toast; safe to call from any thread. */
    fun ShowToast(resId: Int) {
        ShowToast(this, resId)
    }

    /** Shows [msg] as a short toast; safe to call from any thread. */
    fun ShowToast(msg: String) {
        ShowToast(this, msg)
    }

    /**
     * Adds a back-press handler. On back, the handlers are asked newest first; the first that
     * returns true consumes the press. When none does, the default back handling runs.
     */
    fun addBackHandler(handler: () -> Boolean) {
        backHandlers.add(handler)
    }

    override fun onBackPressed() {
        for (i in backHandlers.indices.reversed()) {
            if (backHandlers[i]()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        FHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    private fun makeStatusBarTransparent() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
