/*
 * Builds a chat panel from a layout with a message list and an input field, and acts as a meeting
 * plugin. Typed text is sent as a group message through the plugin center from the Enter key, the
 * keyboard's send action or the send button, while Ctrl+Enter inserts a new line instead. Incoming
 * messages are appended through addMsg, which marks whether the sender is the current user and
 * scrolls to the newest entry. load must run before any send or addMsg, since both read the center
 * it stores.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnoto.meeting.common.QhChatMsg
import com.melnoto.meeting.interfaces.IMeetingLiveCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

open class MeetingChattingComp(context: Context) : LinearLayout(context),
    IMeetingPlugin {
    /**
     * Set only in load, so reading it earlier throws. Sending also needs it to be an
     * IMeetingLiveCenter.
     */
    protected lateinit var FMeetingCenter: IMeetingPluginCenter
    protected val FAdapter: ChatMsgAdapter
    protected val FList: RecyclerView

    override val position: PluginPosition get() {
        return PluginPosition()
    }

    override val isshowing: Boolean get() {
        return visibility == View.VISIBLE
    }

    override val isenabled: Boolean get() {
        return true
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override val id: String get() {
        return "chatting"
    }

    override val name: String get() {
        return "交流"
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc
        // Unlike the annotation plugin, nothing is detached first, so the view must not already
        // have a parent when load runs.
        root.addView(this, -1, -1)
    }

    override fun unload() {
        (parent as? ViewGroup)?.also {
            it.removeView(this@MeetingChattingComp)
        }
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
        when (msg) {
            "plugin.activated" -> {
                // Moves keyboard focus to the input field whenever the plugin is reported as
                // activated.
                findViewById<EditText>(R.id.edit_msg).requestFocus()
            }
        }
    }

    override fun update() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun orientationChanged(portrait: Boolean) {
    }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.ctrl_chatting, this)
        val msgEdit = findViewById<EditText>(R.id.edit_msg)
        // Empty text is not sent. After a send the field is cleared, so pressing send again does
        // not repeat the same text.
        val send: (() -> Unit) = {
            if (msgEdit.text.toString().`length` > 0) {
                (FMeetingCenter as IMeetingLiveCenter).sendGroupMsg(msgEdit.text.toString())
                msgEdit.setText("")
            }
        }

        msgEdit.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // 如果是 Ctrl+Enter
                if (event.isCtrlPressed) {
                    // The newline goes in at the start of the selection and the cursor moves just
                    // past it, e.g. from 5 to 6.
                    val index = msgEdit.selectionStart
                    msgEdit.text?.insert(index, "\n")
                    msgEdit.setSelection(index + 1)
                }
                else {
                    send.invoke()
                }
                // Both Enter cases consume the key so the field does not also handle it.
                return@setOnKeyListener true
            }
            false
        }

        msgEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send.invoke()
            }
            else if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                send.invoke()
            }
            // Every editor action is reported as handled, including ones that trigger no send.
            true
        }
        FList = root.findViewById(R.id.list_msg)
        FList.layoutManager = LinearLayoutManager(context)
        FAdapter = ChatMsgAdapter()
        FAdapter.adapterAnimation = SlideInLeftAnimation()
        // Shown by the adapter when there are no messages.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_list_items, null, false)
        emptyView.findViewById<TextView>(R.id.emptymsg).setText(R.string.empty_chatmsg)
        FAdapter.setEmptyView(emptyView)
        FAdapter.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {

            }
        })
        FList.adapter = FAdapter
        root.findViewById<View>(R.id.btn_send).setOnClickListener {
            send.invoke()
        }
    }
    protected fun addMsg(msg: QhChatMsg) {
        // The second argument is true when the sender's id matches the current user's id, which
        // includes both ids being null.
        FAdapter.addData(MultiTypeChatMsg(msg, msg.sender?.id == FMeetingCenter.me?.id))
        FAdapter.notifyDataSetChanged()
        // Scrolls to the last index, e.g. 9 after the tenth message.
        FList.smoothScrollToPosition(FAdapter.data.size - 1)
    }

}
