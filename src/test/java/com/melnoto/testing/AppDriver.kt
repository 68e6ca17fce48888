package com.melnoto.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs the app as Android would under Robolectric: the manifest's Application is already up, the
 * launcher activity starts from its intent, and each activity the app starts (explicitly or by an
 * implicit action) is resolved through the manifest and brought up in turn.
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    private val controllers = arrayListOf<ActivityController<out Activity>>()
    val current: Activity get() = controllers.last { !it.get().isFinishing }.get()

    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Activity =
        start(intent)

    /** Brings up the activity an intent names, resolved like the system does. */
    fun start(intent: Intent): Activity {
        val info = app.packageManager.resolveActivity(intent, 0)
            ?: error("no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        intent.setClassName(app, info.activityInfo.name)
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** Starts the next activity the app asked for, if any; returns it. */
    fun follow(): Activity? {
        val next = shadowOf(app).nextStartedActivity ?: controllers.asReversed()
            .firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity } ?: return null
        return start(next)
    }

    /** Lets time pass on the main looper: delayed posts run, answers of the servers arrive. */
    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(ms))
        looper.idle()
    }

    /** Idles and follows started activities until done() holds, or fails after timeoutMs. */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out on ${current.javaClass.simpleName}:\n${screen()}" }
            idle(10)
            follow()
            Thread.sleep(10)
        }
    }

    /** What the current screen shows: one line per shown view with an id or a text. */
    fun screen(activity: Activity = current): String {
        val out = StringBuilder(activity.javaClass.simpleName).append('\n')
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = when (v) {
                is EditText -> (v.text?.toString()?.ifEmpty { null } ?: v.hint?.let { "($it)" })
                is TextView -> v.text?.toString()?.ifEmpty { null }
                else -> null
            }
            if (id != null || text != null)
                out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
                    .append(id?.let { " #$it" } ?: "").append(text?.let { " \"$it\"" } ?: "").append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
        return out.toString()
    }
}
