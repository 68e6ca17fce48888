/*
 * Subclass of MeetingNoteComp adding nothing; behaviour is inherited unchanged.
 */
package com.melnoto.meeting.plugins

import android.content.Context

class MeetingNotePluginPlugin(context: Context):MeetingNoteComp(context)
{
}
