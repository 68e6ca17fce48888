/*
 * A RecyclerView adapter that binds online meeting users into rows showing name, title, speaker or
 * member label, avatar, and a sound-wave icon that animates while the user speaks. Two lambdas
 * passed in by the owner decide, on every bind, whether a user is the local user and whether they
 * are a speaker. Wave frames are posted on a Handler tied to the creating thread's looper. Each
 * icon keeps its pending frame as a view tag, so rebinding a recycled row cancels the old loop
 * before starting a new one. Detaching from the RecyclerView drops every pending frame at once.
 */
package com.melnoto.meeting.plugins

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.common.QhLiveDataProvider
import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.meetingplugin.R

import org.xutils.x

class OnlineUserAdapter(private val isSelf: (id: String) -> Boolean, private val userIsSpeaker: (id: String) -> Boolean) : BaseQuickAdapter<QhLiveUser, BaseViewHolder>(R.layout.item_online_user) {

    override fun convert(holder: BaseViewHolder, item: QhLiveUser) {
        holder.setText(R.id.user_name, item.fullname)
        holder.setText(R.id.user_title, getUserTitle(item))
        if ("jupiter" == "sloa") {
            // "sloa" variant: speaker icon hidden, speakers in blue, members in black
            holder.setVisible(R.id.isspeaker, false)
            holder.setTextColor(R.id.member_title,
                context.getColor(if (userIsSpeaker(item.id)) com.galvotec.fybaseapp.R.color.colorBlueDark else com.galvotec.fybaseapp.R.color.text_black))
        } else {
            holder.setVisible(R.id.isspeaker, userIsSpeaker(item.id))
        }

        // This label is set on every row, whichever branch ran above.
        holder.setText(R.id.member_title, if (userIsSpeaker(item.id)) R.string.speaker else R.string.member)
        // For non-speaking rows no loop is started, and any loop left from a recycled binding
        // stops after its next frame because the icon is no longer VISIBLE.
        holder.setVisible(R.id.icon_sound, item.isSpeaking)
        if (item.isSpeaking) {
            val imgSound = holder.getView<ImageView>(R.id.icon_sound)
            imgSound.visibility = View.VISIBLE
            showWaveIconAnimation(imgSound)
        }
        // getFullHeadIcon is an extension scoped to QhLiveDataProvider, hence `with`. A null or
        // empty value shows the placeholder; otherwise xUtils loads it with round options.
        if (with(QhLiveDataProvider) { item.getFullHeadIcon() }.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.user_icon).setImageResource(R.mipmap.img_user)
        } else {
            x.image().bind(holder.getView<ImageView>(R.id.user_icon)
                , with(QhLiveDataProvider) { item.getFullHeadIcon() }, MeetingImageOptions.roundImageOptions)
        }

    }

    private fun getUserTitle(user: QhLiveUser): String {
        // Being the local user takes precedence over any stored title.
        if (isSelf(user.id)) {
            return context.getString(R.string.myself)
        } else {
            val title = user.title
            return if (title.isNullOrEmpty()) context.getString(R.string.meeting_member) else title
        }
    }
    /**
     * The adapter must be created on a thread with a Looper, such as the main thread, or this
     * throws on construction.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // A null token removes every pending frame for all rows, ending all animation loops.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 语音图标动画
     * @param img 语音图标
     */
    private fun showWaveIconAnimation(img: ImageView) {
        val iconres = arrayListOf<Int>(R.drawable.ic_baseline_sound_wave1_24,
            R.drawable.ic_baseline_sound_wave2_24, R.drawable.ic_baseline_sound_wave3_24)
        // The index is local to this call but shared by every step the closure posts.
        var currindex = 0
        (img.getTag(R.id.icon_sound) as? Runnable)?.let { handler.removeCallbacks(it) }

        fun showicon() {
            val step = Runnable {
                // Traced through the loop: index 0 shows wave1 and becomes 1, index 1 shows wave2,
                // and index 2 shows wave3 and becomes 3, which resets it to 0, so frames cycle
                // every 100 ms.
                img.setImageResource(iconres[currindex++])
                if (currindex >= iconres.size) {
                    currindex = 0
                }
                if (img.visibility == View.VISIBLE) {
                    showicon()
                }
            }
            // The tag is overwritten each step, so it always holds the currently pending frame for
            // later cancellation.
            img.setTag(R.id.icon_sound, step)
            handler.postDelayed(step, 100)
        }

        showicon()
    }
}
