/*
 * Shared string constants: broadcast action names, an activity identifier, key names for server
 * URLs, and a white-board flag key.
 */
package com.melnoto.meeting.utils

object MeetingConst {
    /**
     * Only the string values count when matching. Several differ from their property names, such
     * as "userheadicon" here and "boradcast" below, so compare against the value.
     */
    val broadcast_user_headicon_changed = "broadcast_userheadicon_changed"
    val broadcast_user_info_updatged = "boradcast_user_info_updated"
    val broadcast_need_reload_userinfo = "broadcast_need_reload_userinfo"
    val broadcast_meeting_updated = "broadcast_meeting_updated"

    val LiveBoardCoreActivity = "feiyu.liveboard.core"

    /**
     * These values are key names, not URLs; the URLs are looked up under them.
     */
    val MEETING_SERVER_URL = "meeting_server_url"
    val DOCUMENT_SERVER_URL = "doc_server_url"
    val DOCUMENT_HUB_URL = "doc_hub_url"
    val LIVE_SERVER_URL = "live_server_url"
    val AUDIO_SERVER_URL = "audio_server_url"
    val MEETING_SHARE_URL = "meeting_share_url"

    val WITH_WHITE_BOARD = "with_white_board"
}
