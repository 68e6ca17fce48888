/*
 * Starts the meeting session and the document hub concurrently, each on its own new thread.
 */
package com.melnoto.meetinglive

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

fun JupiterMeetingLiveActivity.startMeetingAndDochub(meetingToken: String, docHubMeetingId: Ref.ObjectRef<String>){
    thread {
        meetingLive.start(meetingToken)
    }
    thread {
        dochub.start(docHubMeetingId.element)
    }
}
