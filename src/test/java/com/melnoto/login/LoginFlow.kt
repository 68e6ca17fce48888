package com.melnoto.login

import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.melnoto.newmeeting.JupiterLoginActivity
import com.melnoto.newmeeting.JupiterPolicyActivity
import com.melnoto.newmeeting.R
import com.melnoto.testing.AppDriver
import com.melnoto.testing.idleUntil
import com.melnoto.testing.servedPage
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator

/** From the launcher through the splash to the login screen. */
fun AppDriver.toLogin(): JupiterLoginActivity {
    launch()
    idle(3100)
    runUntil { current is JupiterLoginActivity }
    return current as JupiterLoginActivity
}

/** Taps a policy link of a login screen; returns the page its policy screen loads, seen served with a title. */
fun AppDriver.openPolicy(screen: Activity, link: Int): String {
    screen.click(link)
    runUntil { current is JupiterPolicyActivity }
    val policy = current
    idle(500)
    val url = shadowOf(policy.findViewById<WebView>(R.id.webview)).lastLoadedUrl
    assertTrue(url, servedPage(url).contains("<title>"))
    policy.finish()
    return url
}

/** Waits for the next activity the app asks for and hands back its intent, without starting it. */
fun AppDriver.nextIntent(): Intent {
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    return shadowOf(app).nextStartedActivity
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * A refused form shakes: it buzzes the phone and starts an animation that the next idle of the
 * looper already ends, so after an answer of the server the buzz is what shows it.
 */
fun forgetBuzz() = ShadowVibrator.reset()

fun AppDriver.buzzed() = shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds > 0
