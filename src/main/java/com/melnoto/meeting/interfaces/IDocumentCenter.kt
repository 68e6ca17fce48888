/*
 * Declares document navigation: the current document and page, page stepping and jumps, showing a
 * document at a position, and loading document info with an optional callback.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhLiveDoc

interface IDocumentCenter {
    val currDocument: QhLiveDoc?
    val currPage: Int
    fun prevPage()
    fun nextPage()
    fun showPage(page: Int)
    fun showDocument(doc: QhLiveDoc, pos: String)
    fun showHideThumbs()
    fun reloadMeetingDocuments()
    fun changeDocumentPos(pos: String)
    fun loadDocumentInfo(guid: String, callback: (() -> Unit)? = null)
}
