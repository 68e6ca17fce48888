package com.melnoto.newmeeting.controls

/**
 * 最大参会人数的选项
 */
data class MaxUserSpinnerItem(
        val count: Int,
        val content: String
)
