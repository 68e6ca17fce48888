/*
 * Holds a meeting's settings, start time, room and document list, mapped to short JSON keys;
 * orientation and subTitle are kept out of JSON.
 */
package com.melnoto.meeting.common

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class QhLiveInfo : Serializable
{
    @JsonProperty("d")
    var duration: Int = 0

    @JsonProperty("mu")
    var maxUser: Int = 0

    @JsonIgnore
    var orientation = 0

    @JsonProperty("wa")
    var withAudio: Boolean = false

    @JsonProperty("g")
    var guid: String = ""

    @JsonProperty("n")
    var name: String = ""

    @JsonIgnore
    var subTitle: String = ""

    @JsonProperty("c")
    var code: String = ""

    @JsonProperty("st")
    var startTime: String = ""

    @JsonProperty("r")
    var room: String = ""

    // Starts as an empty list, so a reply without a "doc" key still leaves a list that can be
    // used.
    @JsonProperty("doc")
    var documents: List<QhLiveDoc> = listOf()

    @JsonProperty("pa")
    var publicToAll = true
}
