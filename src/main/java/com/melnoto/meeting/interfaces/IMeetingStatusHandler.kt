/*
 * Extends ILiveInfoHandler so one handler receives meeting info and status events. The events are
 * speaker requests and changes, live mode, users entering, leaving and online, stage changes and
 * general events.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhEvent
import com.melnoto.meeting.common.QhLiveUser

interface IMeetingStatusHandler : ILiveInfoHandler{
    fun onNeedAllowSpeaker(user: QhLiveUser)
    fun onSpeakerChanged(user: QhLiveUser?)
    fun onLiveModeChanged(mode: LiveMode)
    fun onUserEnter(users: List<QhLiveUser>)
    fun onUserLeave(users: List<QhLiveUser>)
    fun onStageChanged(stage: String)
    fun onOnlineUsersChanged(users: List<QhLiveUser>)
    fun onGetEvent(e: QhEvent)
}
