package com.melnoto.meeting.common

import java.io.Serializable

/**
 * A converted document's pages: how many, the file extension of each page, and their size.
 */
class PageInfo : Serializable {
    var count: Int = 0
    var ext: String = ""
    var width: Int = 0
    var height: Int = 0
}
