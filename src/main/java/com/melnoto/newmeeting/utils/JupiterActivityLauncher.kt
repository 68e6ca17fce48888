/*
 * Starts the Jupiter screens from any Context with intents that name their activity classes. The
 * exception is restartApplication, which asks the package manager for the launcher intent. Data
 * reaches the target as string or integer extras, or as a whole QhMeeting under "meeting". The
 * optional Bundle parameters are activity options passed to startActivity, not extras. Login and
 * main reset navigation with task flags, while most other methods stack the new screen on the
 * current task.
 */
package com.melnoto.newmeeting.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.newmeeting.JupiterGuestAttendActivity
import com.melnoto.newmeeting.JupiterHistoryMeetingsActivity
import com.melnoto.newmeeting.JupiterLoginActivity
import com.melnoto.newmeeting.JupiterLoginOtherActivity
import com.melnoto.newmeeting.JupiterMainActivity
import com.melnoto.newmeeting.JupiterMeetingEditActivity
import com.melnoto.newmeeting.JupiterMeetingInfoActivity
import com.melnoto.newmeeting.JupiterMyCreatedMeetingsActivity
import com.melnoto.newmeeting.JupiterPolicyActivity
import com.melnoto.newmeeting.JupiterPreferencesActivity
import com.melnoto.newmeeting.JupiterRetrievePassActivity
import com.melnoto.newmeeting.JupiterWebViewActivity
import com.melnoto.newmeeting.fragments.JupiterBuildMeetingInfoFragment

object JupiterActivityLauncher {
    fun showProfileActivity(context: Context) {
        JupiterPreferencesActivity.showUserInfoEditActivity(context)
    }

    fun showSettingsActivity(context: Context) {
        JupiterPreferencesActivity.showSettingsActivity(context)
    }

    fun showLoginActivity(context: Context, bundle: Bundle? = null) {
        val intent = Intent(context, JupiterLoginActivity::class.java)
        // Clears the current task so that login opens alone and Back cannot return to any earlier
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, bundle)
    }

    fun showLoginOtherActivity(context: Context, bundle: Bundle? = null) {
        // No task flags are set, so this screen opens above the caller and Back returns to it.
        context.startActivity(Intent(context, JupiterLoginOtherActivity::class.java), bundle)
    }

    fun showRetrivePassActivity(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, JupiterRetrievePassActivity::class.java), bundle)
    }

    fun showGuestAttendActivity(context: Context) {
        context.startActivity(Intent(context, JupiterGuestAttendActivity::class.java))
    }

    fun showMainActivity(
        context: Context,
        meetingcode: String? = null,
        shortcutCode: Int = -1,
        bundle: Bundle? = null
    ) {
        val intent = Intent(context, JupiterMainActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // The code extra is left out for both null and empty strings, so the receiver finds no
            // "code" key rather than a blank one.
            if (!meetingcode.isNullOrEmpty()) {
                putExtra("code", meetingcode)
            }
            // "t" is always present, and -1 is sent when the caller passes no shortcut code.
            putExtra("t", shortcutCode)
        }
        context.startActivity(intent, bundle)
    }

    fun showBuildMeetingActivity(context: Context) {
        // Unlike ActivityLauncher, this method gives the new meeting no default duration or user
        // cap and sends it as constructed.
        val meeting = QhMeeting()
        val intent = Intent(context, JupiterMeetingEditActivity::class.java).apply {
            putExtra("meeting", meeting)
            putExtra("fragment", JupiterBuildMeetingInfoFragment::class.java.name)
        }
        context.startActivity(intent)
    }

    fun showEditMeetingActivity(context: Context, meeting: QhMeeting) {
        val intent = Intent(context, JupiterMeetingEditActivity::class.java).apply {
            putExtra("fragment", JupiterBuildMeetingInfoFragment::class.java.name)
            putExtra("meeting", meeting)
        }
        context.startActivity(intent)
    }

    fun showHistoryMeetingListActivity(context: Context) {
        context.startActivity(Intent(context, JupiterHistoryMeetingsActivity::class.java))
    }

    fun showMeetingInfoActivity(context: Context, meeting: QhMeeting) {
        val intent = Intent(context, JupiterMeetingInfoActivity::class.java).apply {
            putExtra("meeting", meeting)
        }
        context.startActivity(intent)
    }

    fun showWebViewActivity(context: Context, url: String) {
        val intent = Intent(context, JupiterWebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        context.startActivity(intent)
    }

    fun showMyCreatedMeetingsActivity(context: Context) {
        context.startActivity(Intent(context, JupiterMyCreatedMeetingsActivity::class.java))
    }

    fun restartApplication(context: Context, shortcutCode: Int = -1) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // the !! then throws NullPointerException.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // addFlags keeps the flags the launch intent already carries. CLEAR_TOP finishes the
        // activities above an existing launcher instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("t", shortcutCode)
        context.startActivity(intent)
    }

    fun showPolicyActivity(context: Context, title: String, url: String) {
        val intent = Intent(context, JupiterPolicyActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
        }
        context.startActivity(intent)
    }
}
