/*
 * Note record whose fields are all non-null, starting empty or zero; page size and time are held
 * as strings, not numbers.
 */
package com.melnoto.meeting.classes

class QhNote : QhBaseDbObj() {
    var content: String = ""
    var account: String = ""
    var type: Int = 0
    var page: Int = 0
    var svg: String = ""
    var docId: String = ""
    var time: String = ""
    var mid: String = ""
    var attas: String = ""
    var pageWidth: String = ""
    var pageHeight: String = ""
}
