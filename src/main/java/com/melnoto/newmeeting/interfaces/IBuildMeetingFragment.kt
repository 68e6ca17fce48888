/*
 * Members a build-meeting page fragment exposes: a title, an advance check and an end callback.
 */
package com.melnoto.newmeeting.interfaces

interface IBuildMeetingFragment {
    /**
     * 判断是否可以下一步
     */
    fun canGoNext():Boolean
    /**
     * 获取Fragment标题
     */
    val title: String

    /**
     * 页面结束时回调
     */
    fun onPageEnd()
}
