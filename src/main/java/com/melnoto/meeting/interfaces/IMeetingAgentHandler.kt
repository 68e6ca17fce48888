/*
 * A plugin handler told the online user list and the current speaker, which may be null.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhLiveUser
import com.melnoto.plugin.IBasePluginHandler

interface IMeetingAgentHandler : IBasePluginHandler {
    fun onOnlineUserChanged(user: List<QhLiveUser>)
    fun onSpeakerChanged(speaker: QhLiveUser?)
}
