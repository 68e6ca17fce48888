/*
 * Holds app-wide meeting limits and defaults as mutable, serializable fields, each with a built-in
 * starting value.
 */
package com.melnoto.meeting.classes

import java.io.Serializable

open class GlobalSettings : Serializable {
    var needSelectAttendees = true
    var maxDiscussUser = 20
    var needSelectRooms = true
    var defaultDuration = 30
    var maxDuration = 120
    var maxDocuments = 10
    var clientDownloadUrl = ""
}
