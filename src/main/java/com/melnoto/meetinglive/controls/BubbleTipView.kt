/*
 * Tip bubble that inflates its own layout and exposes the tip text, the arrow direction and the
 * arrow position. All three go through the inflated text view, whose parent is cast to a bubble
 * layout. When the text view is absent, text reads as null and writes are ignored.
 */
package com.melnoto.meetinglive.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.melnoto.meetinglive.R
import com.xujiaji.happybubble.BubbleLayout

class BubbleTipView : LinearLayout {
    constructor(context: Context): this(context,null)
    constructor(context: Context,attrs: AttributeSet?): this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int): super(context,attrs,defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.view_guid_tips,this)
        FText = findViewById(R.id.tips_text)
    }

    var text : String?
    get() = FText?.text?.toString()
    set(value) {
        FText?.text = value
    }
    private var FText : TextView? = null
    var arrowdir : BubbleLayout.Look
    get() {
        // Falls back to TOP when no text view was found.
        return if (FText != null) (FText!!.parent as BubbleLayout).look else BubbleLayout.Look.TOP
    }
    set(value){
        (FText?.parent as BubbleLayout?)?.let {
            it.look = value
        }
    }
    /**
     * Reading always gives 0; a written value is only passed to the bubble's arrow position.
     */
    var position : Int
    get() = 0
    set(value) {
        (FText?.parent as BubbleLayout?)?.setLookPosition(value)
    }

}
