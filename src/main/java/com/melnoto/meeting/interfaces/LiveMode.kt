/*
 * The values carried by IMeetingLiveCenter.mode and onLiveModeChanged.
 */
package com.melnoto.meeting.interfaces

enum class LiveMode{
    UnKnown,
    Sync,
    Free
}
