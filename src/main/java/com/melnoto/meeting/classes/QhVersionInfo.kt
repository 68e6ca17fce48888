package com.melnoto.meeting.classes

/**
 * The newest client version the server offers.
 */
class QhVersionInfo {
    var versionName: String = ""
    var versionCode: Int = 0
}
