/*
 * Holds a page position within a document as plain properties, with no JSON key mapping.
 */
package com.melnoto.meeting.common

class QhLivePage {
    var anmode:Boolean = false
    var page: Int = 0
    var guid: String = ""
    var name: String = ""
    var pos: String = ""
}
