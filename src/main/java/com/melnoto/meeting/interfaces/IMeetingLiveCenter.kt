/*
 * Joins the document, chat and annotation centers with meeting state: the current meeting and
 * speaker, the settable live and annotation modes, and calls for hints, dialogs, uploads, speaker
 * requests and exit.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhLiveInfo
import com.melnoto.meeting.common.QhLiveUser

interface IMeetingLiveCenter : IDocumentCenter, IChattingCenter, IAnnotationCenter {
    val currMeeting: QhLiveInfo?
    val currSpeaker: QhLiveUser?
    var mode: LiveMode
    var annotationMode: Boolean
    fun showHintMessage(hint: String)
    fun showContentDialog(reason: Int)
    fun uploadDocumentFiles(guid: String, subject: String)
    fun exitMeeting()
    fun requestSpeaker()
    fun exitSpeaker()
    fun showMeetingInfo()
    fun showMeetingRootDoc()
    val isSpeaker: Boolean
}
