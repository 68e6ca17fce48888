/*
 * LinearLayout whose content is the pen-size popup layout, inflated into it by every constructor
 * overload.
 */
package com.melnoto.meeting.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.melnoto.meeting.livecommon.R

class DrawingTools @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.popup_select_pen_size, this)

    }
}
