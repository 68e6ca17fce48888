/*
 * Holds one chat message (an optional sender, its time as text and the content), mapped to
 * one-letter JSON keys.
 */
package com.melnoto.meeting.common

import com.fasterxml.jackson.annotation.JsonProperty

class QhChatMsg {
    @JsonProperty("s")
    var sender: QhLiveUser? = null
    @JsonProperty("t")
    var time: String = ""
    @JsonProperty("c")
    var content:String = ""
}
