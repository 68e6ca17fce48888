/*
 * RecyclerView whose measured height is capped by the maxheight XML attribute, which is read once
 * at inflation.
 */
package com.melnoto.newmeeting.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.newmeeting.R

class MaxHeightRecycleView(context : Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private var mMaxHeight = 0f

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecycleView)
        // getDimension returns pixels, and the default is 100.
        mMaxHeight = ta.getDimension(R.styleable.MaxHeightRecycleView_maxheight, 100f)
        ta.recycle()
    }

    /**
     * When the parent offers more than the cap, the size is replaced by the cap and the mode is
     * kept, so a 300px cap turns AT_MOST 800 into AT_MOST 300. A cap of 0 turns this off, and
     * UNSPECIFIED with size 0 passes through unchanged.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val expandSpec: Int
        val maxHeight = View.MeasureSpec.getSize(heightSpec)
        if (mMaxHeight > 0f && maxHeight > mMaxHeight) {
            val heightMode = View.MeasureSpec.getMode(heightSpec)
            expandSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight.toInt(), heightMode)
        } else {
            expandSpec = heightSpec
        }
        super.onMeasure(widthSpec, expandSpec)
    }
}
