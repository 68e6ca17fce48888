/*
 * Adds annotation callbacks for mode, lines, clear, undo and redo, plus a show/hide toggle, to
 * document-change handling.
 */
package com.melnoto.meeting.interfaces

interface IMeetingDocViewerHandler : IDocumentChangeHandler {
    fun onAnnotationModeChanged(am: Boolean)
    fun onShowAnnotationLine(line: String)
    fun onClearAnnotation()
    fun onAnnotationUndo()
    fun onAnnotationRedo()

    fun showHideAnnotation()
}
