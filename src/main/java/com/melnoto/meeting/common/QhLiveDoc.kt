/*
 * Describes one meeting document from the document server, and Jackson maps each property to a
 * short JSON key. The companion object holds the status codes for conversion state. It also holds
 * two built-in documents: a one-page meeting-info page and a 100-page whiteboard, both HTML and
 * without thumbnails.
 */
package com.melnoto.meeting.common

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class QhLiveDoc : Serializable {

    /**
     * These are the values for status; a new object's default status of 0 equals NeedConvert.
     */
    companion object {
        val NeedConvert = 0
        val InProgressing = 1
        val ConvertedOK = 2
        val ConvertError = 3

        /**
         * Built once and shared. Its fields stay mutable, so a change made through rootDoc is seen
         * everywhere it is used.
         */
        val rootDoc: QhLiveDoc = run {
                val doc = QhLiveDoc()
                doc.guid = "root"
                doc.name = "会议基本信息"
                doc.hasThumb = false
                val info = PageInfo()
                info.count = 1
                info.ext = ".html"
                doc.info = info
                doc
            }

        val whiteBoard: QhLiveDoc = run {
                val doc = QhLiveDoc()
                doc.guid = "whiteboard"
                doc.name = "会议白板"
                doc.hasThumb = false
                val info = PageInfo()
                info.count = 100
                info.ext = ".html"
                doc.info = info
                doc
            }
    }
    @JsonProperty("p")
    var info: PageInfo? = null

    /**
     * Kept out of JSON, so it exists only as local state.
     */
    @JsonIgnore
    var progress = 0

    @JsonProperty("si")
    var size: Long = 0

    @JsonProperty("st")
    var status: Int = 0

    @JsonProperty("id")
    var id: String = ""

    @JsonProperty("n")
    var name: String = ""

    @JsonProperty("ti")
    var time: String = ""

    @JsonProperty("ie")
    var isEnabled: Boolean = true

    @JsonProperty("g")
    var guid: String = ""

    @JsonProperty("a")
    var author: String = ""

    @JsonProperty("ta")
    var tags: String = ""

    @JsonProperty("gr")
    var group: String = ""

    @JsonProperty("ht")
    var hasThumb: Boolean = true

    @JsonProperty("dt")
    var doneTime: String = ""

    @JsonProperty("ty")
    var type: String = ""
}
