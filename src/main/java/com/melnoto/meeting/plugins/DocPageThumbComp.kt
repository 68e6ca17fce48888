/*
 * Hosts the thumbnail adapter in a horizontal RecyclerView and exposes it as a meeting plugin that
 * a host attaches with load and toggles with sliding show and hide animations. A tap on a
 * thumbnail asks the meeting center, viewed as an IDocumentCenter, to show that page and moves the
 * highlight to the tapped row. load must run before any tap, since the click handler reads
 * FMeetingCenter.
 */
package com.melnoto.meeting.plugins

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.meeting.interfaces.IDocumentCenter
import com.melnoto.meeting.interfaces.IMeetingPluginCenter
import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin
import com.melnoto.meetingplugin.R
import com.melnoto.plugin.PluginPosition

open class DocPageThumbComp(context: Context): RecyclerView(context), IMeetingPlugin {
    protected lateinit var FMeetingCenter:IMeetingPluginCenter;
    protected val FAdapter = DocPageThumbAdapter();

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = FAdapter;
        FAdapter.setEmptyView(R.layout.item_empty_thumbnail);
        // The cast throws ClassCastException if the center passed to load does not implement
        // IDocumentCenter; before load, the lateinit field throws
        // UninitializedPropertyAccessException.
        FAdapter.setOnItemClickListener { adapter, view, position ->
            val item = FAdapter.getItem(position);
            (FMeetingCenter as IDocumentCenter).showPage(item.pageNo);
            FAdapter.currPage = position;
            // A full refresh redraws both the previously and the newly highlighted labels.
            FAdapter.notifyDataSetChanged();
        }
    }

    override fun load(root: ViewGroup, mc: IMeetingPluginCenter) {
        FMeetingCenter = mc;

        // Detaching first lets load be called again, even with a different root, without the view
        // already having a parent, which addView would reject.
        unload();
        root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.requestLayout()
    }

    override fun unload() {
        if(parent != null)
            (parent as ViewGroup).removeView(this)
    }

    override val id get() = "docpagethumb";

    override val name get() = "缩略图";
    override val position get() = PluginPosition();

    /**
     * Slides the parent up from a full height below into place over 300 ms; the view becomes
     * visible when the animation starts, and fillAfter keeps the final transform.
     */
    override fun show() {
        var anim = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f
        )
        anim.duration = 300
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                visibility = VISIBLE
            }
        })
        (parent as ViewGroup).startAnimation(anim)
    }

    /**
     * Skips when already hidden; visibility switches to GONE only when the slide-down ends, so
     * isshowing stays true during the 300 ms animation.
     */
    override fun hide() {
        if (visibility != VISIBLE) return
        var anim = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f
        )
        anim.duration = 300
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = GONE
            }
            override fun onAnimationStart(animation: Animation?) {
            }
        })
        (parent as ViewGroup).startAnimation(anim)
    }

    override fun update() {
    }
    override val isshowing get()= visibility == View.VISIBLE
    override val isenabled get() = true

    override fun orientationChanged(portrait: Boolean) {
    }

    override fun onMessage(msg: String, args: Any?, callback: ((Any?) -> Unit)?) {
    }

    override fun onResume() {
    }
    override fun onPause() {
    }
    override fun onStop() {
    }
}
