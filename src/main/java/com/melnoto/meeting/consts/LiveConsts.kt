/*
 * Error codes for live-meeting actions that need or forbid free mode.
 */
package com.melnoto.meeting.consts

class LiveConsts {
    companion object{
        const val ERROR_SPEAKER_CANNOT_SWITCH_FREEMODE = 1; //主讲人没有权限切换自由模式
        const val ERROR_ACTION_NEED_FREE_MODE = 2; //需要在自由模式下(NEED FREE MODE)操作
    }
}
