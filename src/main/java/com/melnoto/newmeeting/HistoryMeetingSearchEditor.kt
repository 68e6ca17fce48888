/*
 * Process-wide search filters for meeting history. reset clears all four fields.
 */
package com.melnoto.newmeeting

object HistoryMeetingSearchEditor {
    var startdate = ""
    var enddate = ""
    var creator = ""
    var keywords = ""
    fun reset(){
        startdate = ""
        enddate = ""
        creator = ""
        keywords = ""
    }
}
