/*
 * Lays out a row of buttons, hides the ones that do not fit and offers them in a popup. Child 0
 * must be a LinearLayoutCompat holding the buttons, and child 1 is a more button. Each measure
 * pass hides overflowing buttons and records them in popviews, and tapping the more button shows
 * copies of them. Clicks on real buttons and on copies both reach onButtonClicked with the
 * original view and its tag.
 */
package com.melnoto.meeting.controls

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children

import com.galvotec.fybaseapp.R

open class HorizontalViewGroup : LinearLayout {
    private var popwin: PopupWindow? = null
    /**
     * Buttons hidden by the last measure pass, in child order; rebuilt on every onMeasure and read
     * when the popup opens.
     */
    private var popviews = emptyList<View>()
    var onButtonClicked:((View,Any)->Unit)? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val btngroup = getChildAt(0) as ViewGroup
        // Listeners are set on attach, so buttons added to the group afterwards get none until the
        // view is attached again.
        for (child in btngroup.children) {
            child.setOnClickListener { v -> onButtonClicked?.invoke(v,v.tag) }
        }
        val morebtn = getChildAt(1)
        morebtn.setOnClickListener { v -> showPopupViews(v) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val btngroup = getChildAt(0) as ViewGroup
        val referencewidth = btngroup.measuredWidth
        popviews = emptyList()
        // The width count starts at the group's left margin and adds each child's width plus
        // margins. For example, with a group width of 300, a margin of 10 and three buttons 100
        // wide, the counts are 110, 210 and 310, so only the third is hidden and listed.
        var curwidth = (btngroup.layoutParams as? MarginLayoutParams)?.leftMargin?:0
        for (index in 0 until btngroup.childCount) {
            val childview = btngroup.getChildAt(index)
            val thechildwidth = childview.measuredWidth + (childview.layoutParams as? MarginLayoutParams)?.leftMargin.let {it?:0} + (childview.layoutParams as? MarginLayoutParams)?.rightMargin.let {it?:0}
            curwidth += thechildwidth
            childview.visibility = if (curwidth > referencewidth) View.INVISIBLE else View.VISIBLE
            if (curwidth > referencewidth) popviews += childview
        }
        // On overflow the more button is shown and the group is left-aligned; otherwise the more
        // button is GONE and the buttons align right.
        val toomanychilds = curwidth > referencewidth
        val morebtngroup = getChildAt(1)
        morebtngroup.visibility = if (toomanychilds) View.VISIBLE else View.GONE
        (btngroup as LinearLayoutCompat).gravity = if (toomanychilds) Gravity.LEFT else Gravity.RIGHT
        btngroup.requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Remeasures so the hidden set follows the new width; this also closes an open popup
        // through requestLayout.
        requestLayout()
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // defStyleAttr is not passed on; the style attribute is always 0
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = HORIZONTAL
        this.popviews =emptyList()
    }

    private fun showPopupViews(btn: View) {
        val lns = LinearLayout(context)
        lns.orientation = VERTICAL
        val pad = lns.resources.getDimensionPixelSize(R.dimen.padding)
        lns.setPadding(pad, pad, pad, pad)
        lns.setBackgroundColor(lns.context.getColor(com.melnoto.meetingplugin.R.color.bar_back_color))
        // Each hidden button must be a TextView, and it is copied with its size, text, drawables,
        // colors, padding and tag.
        val vwlist = popviews
        lns.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        var ln1 = LinearLayout(context)
        ln1.orientation = HORIZONTAL
        lns.addView(ln1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        for (view: View in vwlist) {
            val tx = TextView(context)
            tx.width = view.width
            tx.height = view.height
            tx.setTextColor((view as TextView).currentTextColor)
            tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize)
            val t = view.compoundDrawables
            tx.setCompoundDrawables(t[0], t[1], t[2], t[3])
            tx.gravity = view.gravity
            tx.setCompoundDrawableTintList(view.compoundDrawableTintList)
            tx.background = view.background
            tx.foreground = view.foreground
            tx.text = view.text
            tx.tag = view.tag
            // report the original (hidden) button, not the popup copy
            tx.setOnClickListener {
                onButtonClicked?.invoke(view, view.tag)
            }
            tx.setPadding(view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom())
            ln1.addView(tx, view.width, view.height)
            // Rows hold two copies each, so three hidden buttons give one full row and one with a
            // single copy.
            if (ln1.childCount == 2) {
                ln1 = LinearLayout(context)
                ln1.orientation = HORIZONTAL
                lns.addView(ln1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
        }
        // A new PopupWindow is built on every tap and shown below the more button.
        popwin = PopupWindow(lns, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        popwin!!.isOutsideTouchable = true
        popwin!!.showAsDropDown(btn)
    }

    fun closePopup() {
        if (popwin != null) popwin!!.dismiss()
    }

    /**
     * Every layout request closes the popup, so it never keeps showing copies from an earlier
     * measure.
     */
    override fun requestLayout() {
        super.requestLayout()
        if (popwin != null) {
            popwin!!.dismiss()
        }
    }

    /**
     * Clears the background of each button whose tag equals one of the given strings.
     */
    fun resetBtnColors(vararg tags: String) {
        val group = getChildAt(0) as ViewGroup
        for (index in 0 until group.childCount) {
            val vw = group.getChildAt(index)
            if (tags.any {it == vw.tag}) {
                vw.background = null
            }
        }
    }

}
