/*
 * Concrete annotation plugin that uses MeetingAnnotationComp's behaviour unchanged.
 */
package com.melnoto.meeting.plugins

import android.content.Context

class MeetingAnnotationPlugin(context: Context) : MeetingAnnotationComp(context)
