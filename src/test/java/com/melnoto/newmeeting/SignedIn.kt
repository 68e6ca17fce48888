package com.melnoto.newmeeting

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.testing.AppDriver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start with a stored account (as a former login leaves it): launcher → splash →
 * auto-login → home screen.
 */
internal fun AppDriver.homeAs(account: String, pass: String): JupiterMainActivity {
    MeetingPreference.account = account
    MeetingPreference.password = pass
    MeetingPreference.loginMethod = "useraccount"
    MeetingPreference.autoLogin = true
    launch()
    idle(3100)
    runUntil { current is JupiterMainActivity }
    return current as JupiterMainActivity
}

/** Clicks the view showing text (or the nearest ancestor that takes clicks) under this view. */
internal fun View.clickText(text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: View = find(this) ?: error("no \"$text\" shown")
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/** The popup list the app showed last (QhDialogs.showPopupList, the search popup). */
internal fun latestPopup(): View =
    shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
