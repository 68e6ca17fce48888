/*
 * Does nothing when invoked; fits any () -> Unit close-callback parameter.
 */
package com.melnoto.newmeeting

/***
 * 更新会议关闭进度的默认空实现
 */
internal object UpdateMeetingClosefunc : ()  -> Unit {
    override fun invoke() {
    }
}
