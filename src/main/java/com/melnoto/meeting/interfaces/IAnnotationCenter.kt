/*
 * Declares the annotation calls: send a line, clear, undo and redo.
 */
package com.melnoto.meeting.interfaces

interface IAnnotationCenter {
    fun sendAnnotationLine(line: String)
    fun clearAnnotation()
    fun undoAnnotation()
    fun redoAnnotation()
}
