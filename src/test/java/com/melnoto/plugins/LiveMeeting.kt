package com.melnoto.plugins

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.meetinglive.JupiterMeetingLiveActivity
import com.melnoto.meetingplugin.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.await
import com.melnoto.testing.idleUntil
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.utils.JupiterLoginHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.MeetingServer
import java.io.File

/**
 * A seed user (password: account + "123") in a live meeting, joined as the program joins it:
 * logged in, the melnoto.meeting.live intent with the user's extras, run until Meeting.Info has
 * reached the plugins.
 */
class LiveMeeting(val server: MeetingServer, account: String = "alice", code: String = "135790") {
    val driver = AppDriver()
    val app = driver.app
    val user: QhUser
    val meeting: QhMeeting
    lateinit var activity: JupiterMeetingLiveActivity

    init {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        var ok: Boolean? = null
        JupiterLoginHelper.loginWithAccountPass(account, "${account}123") { success, _ -> ok = success }
        idleUntil { ok != null }
        check(ok!!) { "login of $account failed" }
        user = MeetingPreference.user
        meeting = await { QhDataProvider.getMeetingByCode(code) }.result!!
    }

    /** Adds documents to the meeting before joining, as the meeting editor uploads them. */
    fun upload(vararg names: String): List<QhMeetingDoc> {
        val files = names.map { File(app.cacheDir, it).apply { writeText("<p>$it</p>") } }
        return await { QhDataProvider.uploadMeetingDocs(meeting.id, "Agenda", files) }.result!!
    }

    fun upload(name: String): QhMeetingDoc = upload(*arrayOf(name)).single()

    /** Opens the live meeting as the meeting list does; the join goes on on the hub. */
    fun start(): JupiterMeetingLiveActivity {
        val intent = Intent("melnoto.meeting.live")
            .setPackage(app.packageName)
            .putExtra("meeting.id", meeting.id)
            .putExtra("user.id", user.id)
            .putExtra("user.name", user.nickname)
            .putExtra("user.title", user.title)
            .putExtra("user.org", user.orgName)
            .putExtra("user.icon", user.headIcon)
        activity = driver.start(intent) as JupiterMeetingLiveActivity
        return activity
    }

    /** Runs until Meeting.Info has reached the plugins and the loading dialog has closed. */
    fun awaitInfo() {
        driver.runUntil { activity.meetingLive.currMeeting != null }
        driver.idle(600)
    }

    fun join(): JupiterMeetingLiveActivity = start().also { awaitInfo() }

    @Suppress("UNCHECKED_CAST")
    fun <T> plugin(id: String): T = activity.meetingLive.plugins.first { it.id == id } as T

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Clicks a button of the toolbar plugin, found by its tag. */
    fun toolbar(tag: String) {
        plugin<View>("overflowtoolbar").findViewWithTag<View>(tag).performClick()
        driver.idle()
    }

    /** Takes the speaker's seat through the toolbar: the speaker button, then OK. */
    fun becomeSpeaker() {
        toolbar("speaker")
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        driver.runUntil { activity.meetingLive.isSpeaker }
        driver.idle(100)
    }

    fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** The document list's rows as they read: "name: page count or conversion text". */
    fun docRows(): List<String> = rows(docList()).filter { it.findViewById<TextView>(R.id.docname) != null }
        .map { "${it.findViewById<TextView>(R.id.docname).text}: ${it.findViewById<TextView>(R.id.docpageinfo).text}" }

    /** Taps the document list's row of the document with this name. */
    fun tapDoc(name: String) {
        rows(docList()).first { it.findViewById<TextView>(R.id.docname)?.text == name }.performClick()
        driver.idle()
    }

    fun docList(): RecyclerView = plugin<View>("meetingdoclist").findViewById(R.id.doclist)

    /** The doc viewer's WebView. */
    val web: WebView get() = plugin<View>("meetingdocviewer").findViewById(R.id.web_docview)

    /** Waits for the doc viewer's bridge calls posted to the UI thread and its delayed steps. */
    fun settle(ms: Long = 120) = driver.idle(ms)
}

/** Each row of a list as its adapter binds it. */
@Suppress("UNCHECKED_CAST")
fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map {
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
        adapter.bindViewHolder(holder, it)
        holder.itemView
    }
}

/** The script a WebView was last asked to evaluate. */
val WebView.lastJs: String? get() = shadowOf(this).lastEvaluatedJavascript

/** The URL (or javascript: line) a WebView was last asked to load. */
val WebView.lastUrl: String? get() = shadowOf(this).lastLoadedUrl

/** Answers the last evaluateJavascript as the page would, with the JSON text of its result. */
fun WebView.answer(value: String) = shadowOf(this).lastEvaluatedJavascriptCallback!!.onReceiveValue(value)

/** The object the code registered for the page under the name js_meeting (or another). */
fun WebView.bridge(name: String = "js_meeting"): Any = shadowOf(this).getJavascriptInterface(name)!!

/** Calls a bridge method as the page's script would (bridge methods take strings, ints and booleans). */
fun Any.call(method: String, vararg args: Any): Any? =
    javaClass.methods.first { it.name == method && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(this, *args)
