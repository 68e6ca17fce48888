/*
 * A vertical LinearLayout that inflates include_toolbar into itself and exposes the back button
 * and title views. The views are found in init, which the showBackIcon setter and the title
 * accessors depend on. Hiding the back icon uses GONE, so the icon also gives up its space.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melnoto.meetingui.base.R

/**
 * JvmOverloads lets this view be built from code with only a Context, as well as from XML
 * inflation.
 */
class MeetingToolbar @JvmOverloads constructor(
    cxt: Context,
    attrs: AttributeSet? = null
): LinearLayout(cxt, attrs){

    val leftBtnView: ImageView
    val titleView: TextView
    var showBackIcon = true
        set(value) {
            field = value
            leftBtnView.visibility = if (value) View.VISIBLE else View.GONE
        }

    init{
        orientation = VERTICAL
        inflate(getContext(), R.layout.include_toolbar, this)
        leftBtnView = findViewById(R.id.leftbtn)
        titleView = findViewById(R.id.title)
    }

    fun setTitle(v: String) {
        titleView.text = v
    }

    fun getTitle(): String {
        return titleView.text.toString()
    }
}
