/*
 * Gives expandable rows click-to-toggle behaviour with a rotating arrow. A click asks the adapter
 * to expand or collapse the row and tags the refresh with EXPAND_COLLAPSE_PAYLOAD. When the row is
 * re-bound with that payload, the arrow turns to match the node's new expanded state.
 */
package com.melnoto.meeting.adapters

import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meetingplugin.R

abstract class MeetingBaseExpandProvider : BaseNodeProvider() {
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Payloads other than EXPAND_COLLAPSE_PAYLOAD leave the row unchanged.
            if (payload is Int && payload == LiveInfoSubjectDocumentTreeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrorSpin(helper, item, true)
            }
        }
    }

    private fun setArrorSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        // The node must be a BaseExpandNode, or this cast throws.
        data as BaseExpandNode
        val imageView = helper.getView<View>(R.id.iv)
        // Expanded rows turn the view R.id.iv to 90 degrees and collapsed rows to 0. When
        // animated, the turn takes 200 ms and decelerates.
        if (data.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(90f)
                    .start()
            } else {
                imageView.rotation = 90f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.expandOrCollapse(
            position,
            true,
            true,
            LiveInfoSubjectDocumentTreeAdapter.EXPAND_COLLAPSE_PAYLOAD
        )
    }
}
