/*
 * Collects one-line entry points that start the app's screens from any Context. Screens with a
 * known class use explicit intents. The live meeting, document viewer and login screens are
 * reached by action string, with setPackage limiting resolution to this app's own package. Meeting
 * screens receive the QhMeeting itself as the "meeting" extra, and the editor also gets a
 * "fragment" extra naming the class of its first page.
 */
package com.melnoto.newmeeting.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.classes.QhUser
import com.melnoto.newmeeting.DocumentsActivity
import com.melnoto.newmeeting.GuestAttendActivity
import com.melnoto.newmeeting.MainActivity
import com.melnoto.newmeeting.MeetingEditActivity
import com.melnoto.newmeeting.MeetingInfoActivity
import com.melnoto.newmeeting.PreferencesActivity
import com.melnoto.newmeeting.fragments.BuildMeetingInfoFragment

object ActivityLauncher {
    fun showProfileActivity(context: Context) {
        PreferencesActivity.showUserInfoEditActivity(context)
    }

    fun showSettingsActivity(context: Context) {
        PreferencesActivity.showSettingsActivity(context)
    }

    fun showAboutActivity(context: Context) {
        PreferencesActivity.showAboutActivity(context)
    }

    fun showDocListActivity(context: Context) {
        context.startActivity(Intent(context, DocumentsActivity::class.java))
    }

    fun showMeetingLiveActivity(context: Context, user: QhUser, meetingid: String) {
        // User fields are sent as strings; if any of them is nullable and null, toString() sends
        // the text "null" rather than leaving the extra out.
        val intent = Intent("melnoto.meeting.live").apply {
            setPackage(context.packageName)
            putExtra("meeting.id", meetingid)
            putExtra("user.id", user.id.toString())
            putExtra("user.title", user.title.toString())
            putExtra("user.org", user.orgName.toString())
            putExtra("user.name", user.nickname.toString())
            putExtra("user.icon", user.headIcon.toString())
        }
        context.startActivity(intent)
    }

    fun showMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK finishes every activity in the target task first, so
        // MainActivity opens with nothing beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun showDocumentViewer(context: Context,docguid:String) {
        val intent = Intent("melnoto.meeting.docviewer").apply {
            setPackage(context.packageName)
            putExtra("docguid",docguid)
        }
        context.startActivity(intent)
    }

    fun showLoginActivity(context: Context, bundle: Bundle? = null) {
        val intent = Intent("melnoto.meeting.login.jupiter").apply {
            setPackage(context.packageName)
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The bundle is passed as activity options, not as extras, so the login screen cannot read
        // it from its intent.
        context.startActivity(intent, bundle)
    }

    fun showGuestAttendActivity(context: Context) {
        context.startActivity(Intent(context, GuestAttendActivity::class.java))
    }

    fun showBuildMeetingActivity(context: Context) {
        // A new meeting starts from the global default duration and discussion-user cap, while the
        // edit path below sends the caller's meeting as it is.
        val meeting = QhMeeting().apply {
            duration = QhGlobalSettings.defaultDuration
            maxUser = QhGlobalSettings.maxDiscussUser
        }
        val intent = Intent(context, MeetingEditActivity::class.java).apply {
            putExtra("meeting",meeting)
            putExtra("fragment",BuildMeetingInfoFragment::class.java.name)
        }
        context.startActivity(intent)
    }

    fun showEditMeetingActivity(context: Context,meeting: QhMeeting) {
        val intent = Intent(context, MeetingEditActivity::class.java).apply {
            putExtra("fragment",BuildMeetingInfoFragment::class.java.name)
            putExtra("meeting",meeting)
        }
        context.startActivity(intent)
    }

    fun showMeetingInfoActivity(context: Context,meeting: QhMeeting) {
        val intent = Intent(context, MeetingInfoActivity::class.java).apply {
            putExtra("meeting",meeting)
        }
        context.startActivity(intent)
    }
}
