/*
 * A plugin handler called with the meeting's QhLiveInfo once it loads.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.plugin.IBasePluginHandler

interface ILiveInfoHandler : IBasePluginHandler {
    fun onMeetingInfoLoaded(info: QhLiveInfo)
}
