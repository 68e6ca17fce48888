/*
 * Describes a meeting participant with short JSON keys, plus a display name built from the
 * nickname and organisation.
 */
package com.melnoto.meeting.common

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class QhLiveUser : Serializable {
    @JsonProperty("id")
    var id: String = ""

    /**
     * For nickname "A" and orgname "B" it returns "A(B)"; an empty orgname returns just "A".
     */
    val fullname: String
    get() {
        if (orgname.isNotEmpty())
        {
            return "$nickname($orgname)"
        }
        return nickname
    }

    @JsonProperty("n")
    var nickname: String = ""

    @JsonProperty("o")
    var orgname: String = ""

    @JsonProperty("hi")
    var headIcon: String = ""

    @JsonProperty("t")
    var title: String = ""

    @JsonIgnore
    var isSpeaking: Boolean = false
}
