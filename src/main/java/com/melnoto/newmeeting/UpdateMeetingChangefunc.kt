/*
 * Ignores any progress text passed in and does nothing when invoked.
 */
package com.melnoto.newmeeting

//更新会议进度提示的默认空实现
internal object UpdateMeetingChangefunc : (String) -> Unit {
    override fun invoke(t: String) {
    }
}
