/*
 * A plugin handler told the document id, name, page, position and annotation flag.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.plugin.IBasePluginHandler

interface IDocumentChangeHandler : IBasePluginHandler {
    fun onDocumentChanged(docid: String, name: String, page: Int, pos: String, anmode: Boolean)
}
