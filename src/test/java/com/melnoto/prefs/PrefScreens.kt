package com.melnoto.prefs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.JupiterPreferencesActivity
import com.melnoto.newmeeting.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.await
import org.junit.Assert.assertTrue

/** Signs in as the login screen does: the user, the account and password, auto-login on. */
fun signIn(account: String = "alice", pass: String = "alice123") {
    val r = await { QhDataProvider.login(account, pass) }
    assertTrue(r.error, r.success && r.result?.user != null)
    MeetingPreference.user = r.result!!.user!!
    MeetingPreference.account = account
    MeetingPreference.password = pass
    MeetingPreference.autoLogin = true
    MeetingPreference.loginMethod = "useraccount"
}

/** Opens the profile screen with the extras the home screen passes (its head icon: no args). */
fun AppDriver.openProfile(args: Bundle? = null): FragmentActivity =
    start(Intent(app, JupiterPreferencesActivity::class.java)
        .putExtra("type", 1)
        .putExtra("title", app.getString(R.string.profile))
        .putExtra("args", args)) as FragmentActivity

val Activity.prefs: PreferenceFragmentCompat
    get() = (this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.userfragment) as PreferenceFragmentCompat

/** Scrolls the preference list to key's row and taps it, as the user does. */
fun AppDriver.tapPref(activity: Activity, key: String) {
    val frag = activity.prefs
    val pref = frag.findPreference<androidx.preference.Preference>(key)!!
    val adapter = frag.listView.adapter as PreferenceGroup.PreferencePositionCallback
    val pos = adapter.getPreferenceAdapterPosition(pref)
    frag.listView.scrollToPosition(pos)
    idle(50)
    frag.listView.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    idle()
}
