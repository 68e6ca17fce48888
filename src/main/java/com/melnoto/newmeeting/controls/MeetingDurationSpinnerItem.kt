package com.melnoto.newmeeting.controls

/**
 * 会议持续时间的选项
 */
data class MeetingDurationSpinnerItem(
        val count: Int,
        val content: String
)
