package com.melnoto.meetinglive.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The barrage of meeting events: each line shows at the bottom of the list for a while, then goes;
 * the oldest goes first when more than five are showing.
 */
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun addBarrage(text: String) {
        val line = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        addView(line)
        if (childCount > 5) removeViewAt(0)
        postDelayed({ removeView(line) }, 5000)
    }
}
