/*
 * Immutable value of a note type and a count, compared by both.
 */
package com.melnoto.meeting.classes

data class NoteInfo(val type:Int,val count:Int)
