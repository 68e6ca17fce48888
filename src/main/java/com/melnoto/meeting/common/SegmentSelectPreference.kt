/*
 * Shows a segmented button group as a preference widget and exposes its selected position as
 * value. The group exists only after onBindViewHolder. A tap or a value assignment moves the
 * position and reports it to the preference change listener, while saving it is left to the
 * caller.
 */
package com.melnoto.meeting.common

import android.content.Context
import android.util.AttributeSet

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import co.ceryle.segmentedbutton.SegmentedButtonGroup

import com.melnoto.newmeeting.R

/**
 * 分段控制的Preference，各个参数的设置及保存的功能，需要由外部来实现
 */
class SegmentSelectPreference(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        Preference(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // defStyleAttr is not passed on; the style attribute is always 0
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, 0, 0)

    /**
     * Set on each bind, and lateinit, so reading or setting value before the first bind throws.
     */
    private lateinit var FSegment: SegmentedButtonGroup
    init {
        layoutResource = R.layout.preference_general
        widgetLayoutResource = R.layout.preference_segment_select
    }
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        FSegment = holder.findViewById(R.id.default_mode) as SegmentedButtonGroup
        FSegment!!.setOnClickedButtonListener { position ->
            value = position
        }
        // Runs after FSegment is bound, so the callback may read or set value.
        onBinded?.invoke(this)

    }

    var onBinded:((SegmentSelectPreference)->Unit)? = null;

    /**
     * Not stored anywhere: get and set go straight to the bound button group, and set also calls
     * onPreferenceChange with the new position.
     */
    var value: Int
        get() = FSegment!!.position
        set(newVale) {
            FSegment!!.position = newVale
            if (onPreferenceChangeListener!=null) {
                onPreferenceChangeListener!!.onPreferenceChange(this, newVale)
            }
        }

}
