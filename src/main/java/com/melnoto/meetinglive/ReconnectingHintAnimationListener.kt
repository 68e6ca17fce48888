/*
 * Hides the activity's panelReconnecting view with GONE once the watched animation ends, so it no
 * longer takes layout space; start and repeat events are ignored.
 */
package com.melnoto.meetinglive

import android.view.View
import android.view.animation.Animation

class ReconnectingHintAnimationListener(private val activity: JupiterMeetingLiveActivity) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.panelReconnecting.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
