/*
 * Builds a horizontal breadcrumb trail out of TextViews, each holding a display name and an
 * arbitrary tag. AddFirstItem starts a new trail. AddItem appends a level in the selected colour
 * and repaints the earlier levels in the passed colour. SetItem trims every level after the one
 * that matches. Taps and back() report a level's text and tag through the single registered
 * IOnItemClickEvent. onClick itself only reports the tap and never trims the trail.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melnoto.meetingui.base.R

class QhBreadCrumb(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),  View.OnClickListener {
    private var FClickEvent: IOnItemClickEvent? = null;
    private var FTextSize: Float = 16.0f
    private var FSelColor: Int = Color.BLACK
    private var FPassColor: Int = Color.WHITE
    init {
        // The colours come from the view's XML attributes and default to black for the selected
        // level and white for passed levels.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.QhBreadCrumb)
        FSelColor = typedArray.getColor(R.styleable.QhBreadCrumb_selectColor, Color.BLACK)
        FPassColor = typedArray.getColor(R.styleable.QhBreadCrumb_passedColor, Color.WHITE)
        typedArray.recycle()

    }

    fun setTextSize(size: Float) {
        FTextSize = size
        // Assumes every child is a TextView, as AddItem and AddFirstItem create.
        for (i in 0..childCount-1) {
            val textView = getChildAt(i) as TextView
            textView.setTextSize(FTextSize)
        }
    }


    fun interface IOnItemClickEvent{
        fun OnItemClicked(name: String, tag: Any);
    }

    fun SetItemClickEventHandler(event: IOnItemClickEvent) {
        FClickEvent = event
    }

    fun AddItem(name: String, tag: Any) {

        for (i in 0..childCount-1) {
            val textView = getChildAt(i) as TextView
            textView.setTextColor(FPassColor)
            textView.setTextSize(FTextSize)
        }

        val aTextView = TextView(context)
        aTextView.setTextSize(FTextSize)
        aTextView.setTextColor(FSelColor)
        // Appended levels display a "> " prefix, so SetItem(name) must be given the prefixed text,
        // not the bare name.
        aTextView.setText("> " + name)
        aTextView.setTag(tag)
        aTextView.setPadding(10, 6, 10, 6)
        aTextView.setOnClickListener(this)
        addView(aTextView)

    }

    fun AddFirstItem(name: String, tag: Any) {
        removeAllViews()

        val aTextView = TextView(context)
        aTextView.setTextColor(FSelColor)
        aTextView.setText(name)
        aTextView.setTag(tag)
        aTextView.setPadding(10, 5, 10, 5)
        aTextView.setOnClickListener(this)
        aTextView.setTextSize(FTextSize)
        addView(aTextView)
    }

    /**
     * Walks from the last level toward the first and removes levels until one whose tag equals the
     * argument. For example, with A > B > C and the tag of A, it removes C and B and recolours A.
     * If nothing matches, every level is removed.
     */
    fun SetItem(tag: Any) {
        for (idx in (childCount-1) downTo 0) {
            val vv = getChildAt(idx)
            val aTextView = vv as TextView

            if (aTextView.getTag() == tag) {
                aTextView.setTextColor(FSelColor)
                break;
            }

            removeView(vv)

        }
    }

    /**
     * Works the same way, but matches on the displayed text, including any "> " prefix.
     */
    fun SetItem(name: String) {
        for (idx in (childCount-1) downTo 0) {
            val vv = getChildAt(idx)
            val aTextView = vv as TextView

            if (aTextView.getText().toString() == name) {
                aTextView.setTextColor(FSelColor)
                break
            }

            removeView(vv)

        }
    }

    /**
     * 返回上一层
     */
    fun back(): Boolean {
        // With A > B > C this picks B, trims C, then reports B as if it had been tapped. It
        // returns false when only the root level remains.
        if (childCount > 1) {
            val child = getChildAt(childCount - 2)
            val textView = child as TextView
            SetItem(textView.text.toString())
            onClick(textView)
            return true
        } else {
            return false
        }

    }


    override fun onClick(v: View) {
        if (FClickEvent != null) {
            // The reported name is the displayed text, so every level after the first carries the
            // "> " prefix.
            FClickEvent!!.OnItemClicked((v as TextView).getText().toString(), v.getTag());
        }
    }

}
