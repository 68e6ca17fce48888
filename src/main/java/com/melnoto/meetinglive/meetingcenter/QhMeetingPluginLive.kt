/*
 * Runs the client side of a live meeting: it connects to a SignalR hub over WebSockets with
 * MessagePack, turns server events into calls on the nullable callback properties at the end of
 * the class, and sends user actions back as hub commands. start builds the connection and
 * registers every handler, then connect starts it on a background thread; after connecting it
 * waits three seconds in total, sends Join and starts a ten-second heartbeat on FHandler's looper.
 * Handlers and UI methods share mode, currSpeaker, currDocument, currPage and annotationMode, and
 * speaker-only commands are sent only while isSpeaker holds. FIsExited, set by stop, silences
 * reconnect reports and closes a hub that finishes connecting afterwards.
 */
package com.melnoto.meetinglive.meetingcenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.microsoft.signalr.TransportEnum
import com.microsoft.signalr.messagepack.MessagePackHubProtocol
import com.melnoto.meeting.common.QhChatMsg
import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLivePage
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.LiveMode
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.ShowToast
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QhMeetingPluginLive(activity: Activity, mid: String, user: QhLiveUser) : QhMeetingCenter(mid, user),
    IMeetingLiveCenter {

    private val FActivity: Activity = activity
    /**
     * The meeting id is sent twice: in this query string and in the "meeting" header added in
     * start.
     */
    private val FHubUrl = activity.application.getMetaString(MeetingConst.LIVE_SERVER_URL) + "/meetinghub?meeting=" + mid
    private val FMeetingId = mid
    /**
     * Bound to the looper of the thread that builds this object; Looper.myLooper()!! throws if
     * that thread has no looper, and the heartbeat runs on it.
     */
    private val FHandler = Handler(Looper.myLooper()!!)

    private var FHub: HubConnection? = null;
    /**
     * Only stop sets this and nothing resets it, so after stop any later connect closes the hub as
     * soon as it starts.
     */
    private var FIsExited = false;


    /***
     * 会议
     */

    override var mode: LiveMode = LiveMode.UnKnown
        set(value) {
            // While this client is the speaker, any assignment only sends ExitSpeaker and the new
            // value is dropped, so mode stays as it was.
            if (isSpeaker) {
                exitSpeaker()
            }
            else {
                // Only a real change is stored and reported; switching into Sync also asks the
                // server for the current sync data.
                if (field != value)
                {
                    field = value
                    onLiveModeChanged?.invoke(value)
                    if (value == LiveMode.Sync){
                        sendCmd("RequestSyncData")
                    }
                }
            }
        }


    //当前主讲人
    override var currSpeaker: QhLiveUser? = null
        /**
         * Reports on every assignment, even when the value is unchanged, and only this class can
         * assign it.
         */
        private set(value) {
            field = value
            onSpeakerChanged?.invoke(value);
        }


    //会议信息
    override var currMeeting: QhLiveInfo? = null
        /**
         * Also relabels the shared root document: a code of 1234 gives the group "会议码:1234", and
         * null gives the bare prefix and an empty name.
         */
        private set(value) {
            field = value;
            QhLiveDoc.rootDoc.group = "会议码:${value?.code ?: ""}"
            QhLiveDoc.rootDoc.name = value?.name ?: ""
        }

    override val isSpeaker: Boolean get() {
        // False when no speaker is set; otherwise true only when the speaker's id equals this
        // user's id.
        return if (currSpeaker != null) currSpeaker?.id == this.me?.id
        else false
    }


    /***
     * 跟服务器连接、断开、重连接口
     */
    fun start(token: String) {
        val hub = HubConnectionBuilder.create(FHubUrl)
            .withHubProtocol(MessagePackHubProtocol())
            .withAccessTokenProvider(Single.defer { Single.just(token) })
            .withTransport(TransportEnum.WEBSOCKETS)
            .withHeaders(mutableMapOf("appname" to "qhmeeting", "meeting" to FMeetingId))
            .build();

        // Stores the meeting, resets the shown document to the root document, notifies the UI and
        // then reports attendance on an IO coroutine that nothing waits for.
        hub.on(MEETING_INFO, { info: QhLiveInfo ->
            currMeeting = info
            currDocument = QhLiveDoc.rootDoc
            onMeetingInfoLoaded?.invoke(info)
            CoroutineScope(Dispatchers.IO).launch {
                QhDataProvider.attendMeeting(info.guid)
            }
        }, QhLiveInfo::class.java)
        hub.on(
            MEETING_FORCECLOSED,
            { code: String -> onForceClosed?.invoke(code) },
            String::class.java
        )
        hub.on(
            MEETING_REQUEST_SPEAKER,
            { message: String -> onRequestSpeaker?.invoke(message) },
            String::class.java
        )
        // The TypeToken keeps the element type, so the protocol can decode a list of users rather
        // than a raw list.
        hub.on(
            MEETING_ONLINEUSERS,
            { list: MutableList<QhLiveUser> -> onOnlineUserList?.invoke(list) },
            object : TypeToken<List<QhLiveUser>>() {}.type
        )
        hub.on(
            MEETING_JOINED,
            { user: QhLiveUser -> onMeetingJoined?.invoke(user) },
            QhLiveUser::class.java
        )
        hub.on(
            MEETING_ORIENTATION_CHANGED,
            { orient: Byte -> onOrientationChanged?.invoke(orient) },
            Byte::class.javaPrimitiveType
        )
        hub.on(
            MEETING_DOCUMENTS_CHANGED,
            { list: MutableList<QhLiveDoc?> -> onDocumentsChanged?.invoke(list); },
            object : TypeToken<List<QhLiveDoc?>?>() {}.type
        )
        // The server's annotation mode is passed to the UI only in Sync mode, and the
        // annotationMode property is left unchanged.
        hub.on(
            MEETING_ANNOTATION_MODE_CHANGED,
            { mode: Boolean ->
                if (this.mode == LiveMode.Sync) {
                    onAnnotaionModeChanged?.invoke(mode)
                }
            },
            Boolean::class.javaPrimitiveType
        )
        hub.on(
            MEETING_REQUIRE_PASSWORD
        ) {
            // The UI gets a function to call with the entered password: an empty one leaves the
            // meeting, a non-empty one is kept in userPassword and sent with a new Join.
            onRequirePassword?.invoke { pwd: String ->
                if (pwd.isNullOrEmpty()) {
                    onExitMeeting?.invoke { }
                } else if (pwd.isNotEmpty()) {
                    userPassword = pwd
                    sendCmd("Join", pwd)
                }
            }
        }
        hub.on(
            MEETING_USER_LEAVED,
            { user: QhLiveUser ->
                if (user.id == currSpeaker?.id) {
                    currSpeaker = null
                }
                onUserLeaved?.invoke(user)

            },
            QhLiveUser::class.java
        )
        hub.on(
            MEETING_SPEAKER_CHANGED,
            { user: QhLiveUser ->
                currSpeaker = user;
                // When this client has just become speaker, showing the current page again sends
                // ShowDocument so the others follow it.
                if (isSpeaker){
                    showPage(currPage)
                }
            },
            QhLiveUser::class.java
        )
        hub.on(
            MEETING_EXIT_SPEAKER,
            { user: QhLiveUser -> onUserExitSpeaker?.invoke(user) },
            QhLiveUser::class.java
        )
        hub.on(
            MEETING_SHOW_DOCUMENT,
            { page: QhLivePage ->
                if (mode == LiveMode.Sync && !isSpeaker){
                    loadDocumentInfo(page.guid){
                        currPage = page.page;
                        onShowDocument?.invoke(true, page.guid, currDocument?.name ?:"", page.page, page.pos, page.anmode);
                    }
                }
            },
            QhLivePage::class.java
        )
        hub.on(
            MEETING_SPEAKER_LEAVED
        ) {
            // Assigning null still reports the change through onSpeakerChanged.
            currSpeaker = null
        }
        // Annotation events from the server reach the UI only in Sync mode.
        hub.on(
            ANNOTATION_LINE,
            { line: String -> if (mode == LiveMode.Sync) onAnnotationLine?.invoke(line) },
            String::class.java
        )
        hub.on(ANNOTATION_CLEAR,
            { if (mode == LiveMode.Sync) onAnnotationClear?.invoke() }
        )
        hub.on(ANNOTATION_REDO,
            { if (mode == LiveMode.Sync) onAnnotationRedo?.invoke() }
        )
        hub.on(ANNOTATION_UNDO,
            { if (mode == LiveMode.Sync) onAnnotationUndo?.invoke() }
        )

        hub.on(CHATTING_MESSAGE,
            { message: QhChatMsg -> onChatMsgReceived?.invoke(message) },
            QhChatMsg::class.java
        )

        hub.onClosed { exception: Exception? ->
            if (!FIsExited and (exception != null)) onReconnecting?.invoke(exception?.message)
        }

        // connect only starts a thread, so FHub is assigned right after; the delayed Join relies
        // on sendCmd reading FHub.
        connect(hub);

        FHub = hub;
    }

    /**
     * Blocks a new thread until the hub starts. On success it notifies, waits one second before
     * onJoiningMeeting and two more before sending Join with an empty password, then starts the
     * heartbeat. Start errors go to onReconnecting unless stopped, and runCatching swallows the
     * error blockingAwait rethrows so the thread ends quietly.
     */
    fun connect(hub: HubConnection) {
        thread {
            runCatching {
                hub.start().andThen(Completable.fromAction {
                    // stop may run while start is pending; closing here keeps a stopped client
                    // from joining.
                    if (FIsExited) {
                        hub.close()
                        return@fromAction
                    }
                    onHubConnected?.invoke()
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(1000)
                        onJoiningMeeting?.invoke()
                        delay(2000)
                        sendCmd("Join", "")
                        // Called from an IO coroutine, but the tick is posted to FHandler and so
                        // runs on its looper.
                        runTimerTick()
                    }
                }).doOnError { error ->
                    if (!FIsExited)
                        onReconnecting?.invoke(error?.message)
                }.blockingAwait();
            }
        }
    }

    //心跳
    private fun runTimerTick() {
        // 1000 * 10 ms gives one tick every ten seconds.
        FHandler.postDelayed({
            sendTick()
        }, 1000 * 10)
    }

    private fun sendTick() {
        // Each tick reschedules itself only while connected. A disconnected hub reports an empty
        // reconnect message unless stopped, and in any other state the chain simply ends until the
        // next connect starts a new one.
        if (FHub?.connectionState == HubConnectionState.CONNECTED) {
            FHub?.send("Tick")
            runTimerTick()
        } else if (FHub?.connectionState == HubConnectionState.DISCONNECTED) {
            if (!FIsExited)
                onReconnecting?.invoke("")
        }
    }

    private fun tryJoinAgain() {
        // Waits three seconds, then rejoins with the stored password.
        CoroutineScope(Dispatchers.IO).launch {
            delay(3000)
            sendCmd("Join", userPassword)
        }
    }

    fun tryReconnect() {
        // Reuses the same connection and its registered handlers rather than building a new one.
        FHub?.let { connect(it) }
    }

    fun stop() {
        FHub?.let {
            // FIsExited is set before close so the onClosed handler does not report a reconnect
            // and a pending connect does not join.
            FIsExited = true;
            if (it.connectionState != HubConnectionState.DISCONNECTED) {
                it.close()
                // Reported only when the hub was not already disconnected.
                onHubClosed?.invoke();
            }
        }
    }

    override fun requestSpeaker() {
        sendCmd("RequestSpeaker")
    }

    override fun exitSpeaker() {
        // The mode setter also calls this when the speaker tries to change mode.
        sendCmd("ExitSpeaker");
    }


    override fun reloadMeetingDocuments() {
        sendCmd("ReloadDocuments");
    }

    /***
     * 文档相关
     */

    override fun showDocument(doc: QhLiveDoc, pos: String) {
        // A Sync follower is shown content dialog 2, but the document is still set locally below.
        if (this.mode == LiveMode.Sync && !isSpeaker){
            showContentDialog(2);
        }

        // Opening another document resets to page 0 and switches annotation off, which notifies;
        // reopening the same one keeps its page.
        if (this.currDocument?.guid != doc.guid) {
            currPage = 0;
            annotationMode = false
        }
        currDocument = doc;

        // Example: from page 3 of doc A, showing doc B reports B at page 0 here, then showPage(0)
        // reports again and, for the speaker, sends ShowDocument(B, 0, "").
        onShowDocument?.invoke(false, doc.guid, doc.name, currPage, pos, annotationMode)
        showPage(currPage)
    }

    override fun sendAnnotationLine(line: String) {
        // Annotation commands from non-speakers are dropped without notice.
        if (isSpeaker)
            sendCmd("SendAnnotationLine", line);
    }

    override fun clearAnnotation() {
        if (isSpeaker)
            sendCmd("ClearAnnotation");
    }

    override fun undoAnnotation() {
        if (isSpeaker)
            sendCmd("UndoAnnotation");
    }


    override fun redoAnnotation() {
        if (isSpeaker)
            sendCmd("RedoAnnotation");
    }



    /***
     * 聊天相关
     */


    override fun sendGroupMsg(msg: String) {
        // Group chat goes to the hub as ChatToGroup; the reply comes back through
        // CHATTING_MESSAGE.
        sendCmd("ChatToGroup", msg)
    }

    override fun sendChatMsg(userid: String, msg: String) {
        sendCmd("ChatToUser", userid, msg)
    }

    /***
     * 与前端插件交互
     */
    private var userPassword: String = "";


    override fun exitMeeting() {
        // The UI receives an empty completion callback.
        onExitMeeting?.invoke { };
    }

    override fun runOnUiThread(func: () -> Unit) {
        FActivity.runOnUiThread { func() }
    }

    override fun showToast(msg: String) {
        ShowToast(FActivity, msg)
    }

    override fun fullScreen() {
        onFullScreen?.invoke()
    }

    override fun hidePlugin(pluginid: String) {
        super.hidePlugin(pluginid)
        // Reports the visibility the base class holds after the change, not the requested one.
        onShowHidePlugin?.invoke(pluginid, super.isShowing(pluginid));
    }

    override fun showPlugin(pluginid: String) {
        super.showPlugin(pluginid);
        onShowHidePlugin?.invoke(pluginid, super.isShowing(pluginid))
    }

    override fun activatePlugin(pluginid: String, onshow: (Boolean) -> Unit) {
        onActivatePlugin?.invoke(pluginid, onshow)
    }

    override fun showMeetingInfo() {
        onShowMeetingInfo?.invoke()
    }

    override fun showContentDialog(reason: Int) {
        onShowContentDialog?.invoke(reason)
    }

    override fun showHintMessage(hint: String) {
        onShowHintMessage?.invoke(hint)
    }

    override fun uploadDocumentFiles(guid: String, subject: String) {
       onUploadDocumentFiles?.invoke(guid, subject);
    }

    override fun showMeetingRootDoc(){
        // Setting the root document first means showDocument sees the same guid and keeps
        // annotationMode; the speaker then sends ShowDocument again after showPage has sent it.
        currDocument = QhLiveDoc.rootDoc
        currPage = 0;
        showDocument(currDocument!!, "")
        if (isSpeaker){
            sendShowPageCmd(QhLiveDoc.rootDoc)
        }
    }

    fun sendCmd(cmd: String, vararg arg1: Any?) {
        // Commands are dropped, not queued, when there is no hub or it is not connected.
        if (FHub != null) {
            if (FHub?.connectionState == HubConnectionState.CONNECTED)
                FHub?.send(cmd, *arg1);
        }
    }


    /**
     * 向服务器发送显示文档页的指令
     */
    private fun sendShowPageCmd(doc: QhLiveDoc) {
        // Arguments are the guid, the current page and an empty position.
        sendCmd("ShowDocument", doc.guid, currPage, "");
    }

    override fun showHideThumbs() {
        onShowHideThumbs?.invoke()
    }

    override fun nextPage() {
        val doc = currDocument ?: return
        // doc.info!! throws when the document has no info. With a count of 5, pages run 0 to 4 and
        // nextPage at 4 does nothing. Unlike showPage it does not stop Sync followers.
        if (currPage < doc.info!!.count - 1) {
            currPage++
            onShowDocument?.invoke(false, doc.guid, doc.name, currPage, "", annotationMode)
            if (isSpeaker)
                sendShowPageCmd(doc)
        }
    }

    override fun prevPage() {
        val doc = currDocument ?: return
        // Stops at page 0; the speaker broadcasts each step.
        if (currPage > 0) {
            currPage--
            onShowDocument?.invoke(false, doc.guid, doc.name, currPage, "", annotationMode)
            if (isSpeaker) {
                sendShowPageCmd(doc)
            }
        }

    }

    override fun changeDocumentPos(pos: String) {
        val doc = currDocument ?: return
        if (isSpeaker)
            // Only the speaker sends the new position, with the unchanged page; nothing is
            // reported locally.
            sendCmd("ShowDocument", doc.guid, currPage, pos)
    }

    override fun showPage(page: Int) {
        val doc = currDocument ?: return
        // Out-of-range pages are ignored: with a count of 3, showPage(3) does nothing. Sync
        // followers get content dialog 2 instead of moving.
        if (page >= 0 && page < doc.info!!.count) {
            if (mode == LiveMode.Sync && !isSpeaker) {
                onShowContentDialog?.invoke(2)
            } else {
                currPage = page
                onShowDocument?.invoke(false, doc.guid, doc.name, currPage, "", annotationMode)
                if (isSpeaker)
                    sendShowPageCmd(doc)
            }
        }
    }


    fun documentAdded() {
        sendCmd("DocumentAdded")
    }

    /**
     * Asks the "meetingdoclist" plugin for "docinfo:<guid>". Only a QhLiveDoc result replaces
     * currDocument and runs the callback, so any other result skips it; a matching guid runs the
     * callback at once.
     */
    override fun loadDocumentInfo(guid: String, callback: (() -> Unit)?) {
        if (currDocument?.guid != guid){
            sendPluginMsg("meetingdoclist", "docinfo:$guid") { res ->
                if (res is QhLiveDoc){
                    currDocument = res;
                    callback?.invoke();
                }
            }
        }
        else{
            callback?.invoke();
        }
    }

    /**
     * Only this class changes the shown document and page; callers use showDocument, showPage and
     * the paging methods.
     */
    override var currDocument: QhLiveDoc? = null
        private set;

    override var currPage: Int = 0
        private set;

    override var annotationMode: Boolean = false
        set(value) {
            // Reports only real changes, so the reset in showDocument is silent when annotation is
            // already off.
            if (value != field) {
                field = value
                onAnnotaionModeChanged?.invoke(value)
            }
        }


    /**
     * Hub method names passed to hub.on; they must match the server's names exactly.
     */
    companion object {

        private const val MEETING_INFO = "Meeting.Info"
        private const val MEETING_JOINED = "Meeting.Joined"
        private const val MEETING_FORCECLOSED = "Meeting.ForceClosed"
        private const val MEETING_USER_LEAVED = "Meeting.UserLeaved"
        private const val MEETING_ONLINEUSERS = "Meeting.OnlineUsers"
        private const val MEETING_DOCUMENTS_CHANGED = "Meeting.DocumentsChanged"
        private const val MEETING_ANNOTATION_MODE_CHANGED = "Meeting.AnnotationChanged"
        private const val MEETING_REQUIRE_PASSWORD = "Meeting.RequirePassword"

        private const val MEETING_REQUEST_SPEAKER = "Meeting.RequestSpeaker"
        private const val MEETING_SPEAKER_CHANGED = "Meeting.SpeakerChanged"
        private const val MEETING_EXIT_SPEAKER = "Meeting.ExitSpeaker"
        private const val MEETING_SHOW_DOCUMENT = "Meeting.ShowDocument"
        private const val MEETING_ORIENTATION_CHANGED = "Meeting.OrientationChanged"
        private const val MEETING_SPEAKER_LEAVED = "Meeting.SpeakerLeaved"

        private const val BOARD_DATA_RECEIVED = "Board.Received"
        private const val BOARD_NAME_CHANGED = "Board.Name"
        private const val BOARD_BKIMAGE_CHANGED = "Board.BackImage"
        private const val BOARD_BKCOLOR_CHANGED = "Board.BackColor"
        private const val BOARD_CLEARED = "Board.Cleared"
        private const val BOARD_UNDO = "Board.Undo"
        private const val BOARD_REDO = "Board.Redo"
        private const val BOARD_NEWPAGE = "Board.NewPage"
        private const val ANNOTATION_LINE = "Annotation.Line"
        private const val ANNOTATION_CLEAR = "Annotation.Clear"
        private const val ANNOTATION_UNDO = "Annotation.Undo"
        private const val ANNOTATION_REDO = "Annotation.Redo"
        private const val CHATTING_MESSAGE = "Chatting.Message"
    }


    /***
     * 界面事件处理
     */
    var onShowMeetingInfo: (() -> Unit)? = null;

    var onMeetingEvent: ((String) -> Unit)? = null

    //连接
    var onForceClosed: ((String) -> Unit)? = null

    var onJoiningMeeting: (() -> Unit)? = null

    var onMeetingJoined: ((user: QhLiveUser) -> Unit)? = null
    var onOnlineUserList: ((users: MutableList<QhLiveUser>) -> Unit)? = null

    var onUserLeaved: ((user: QhLiveUser) -> Unit)? = null

    var onRequestSpeaker: ((String) -> Unit)? = null

    var onOrientationChanged: ((orient: Byte) -> Unit)? = null


    var onDocumentsChanged: ((docs: MutableList<QhLiveDoc?>) -> Unit)? = null
    var onAnnotaionModeChanged: ((mode: Boolean) -> Unit)? = null

    /**
     * The argument is the function the UI calls with the entered password; an empty string leaves
     * the meeting.
     */
    var onRequirePassword: (((String) -> Unit) -> Unit)? = null;

    /**
     * fromserver is true only for pages pushed by MEETING_SHOW_DOCUMENT; local navigation passes
     * false.
     */
    var onShowDocument: ((fromserver: Boolean, docid: String, doctitle: String, page: Int, pos: String, mode: Boolean) -> Unit)? =
        null;
    var onShowHintMessage: ((String) -> Unit)? = null;
    var onLiveModeChanged: ((mode: LiveMode) -> Unit)? = null;
    var onSpeakerChanged: ((user: QhLiveUser?) -> Unit)? = null;
    var onUserExitSpeaker: ((user: QhLiveUser) -> Unit)? = null;


    var onSyncDataReceived: ((data:String, total:Int, completed:Boolean)-> Unit)? = null;
    var onAnnotationLine: ((line: String) -> Unit)? = null
    var onAnnotationClear: (() -> Unit)? = null
    var onAnnotationRedo: (() -> Unit)? = null
    var onAnnotationUndo: (() -> Unit)? = null

    var onChatMsgReceived: ((msg: QhChatMsg) -> Unit)? = null

    /**
     * The argument is a completion callback, and the calls in this class pass an empty one.
     */
    var onExitMeeting: (((() -> Unit)) -> Unit)? = null;
    var onFullScreen: (() -> Unit)? = null;
    var onMeetingInfoLoaded: ((meeting: QhLiveInfo) -> Unit)? = null;
    var onShowHidePlugin: ((pluginid: String, isshow: Boolean) -> Unit)? = null;
    var onActivatePlugin: ((pluginid: String, onshow: ((Boolean) -> Unit)?) -> Unit)? = null;// 返回插件是否已经打开

    var onHubConnected: (()-> Unit)? = null;
    var onHubClosed: (()-> Unit)? = null
    /**
     * The message may be null, or empty when it comes from the heartbeat.
     */
    var onReconnecting: ((String?)->Unit)? = null;

    var onShowContentDialog: ((Int) -> Unit)? = null;
    var onUploadDocumentFiles: ((guid: String, subject: String) -> Unit?)? = null;
    var onShowHideThumbs: (() -> Unit?)? = null;


}
