/*
 * A plugin handler for document lists: the full list, added documents, viewing progress,
 * completion status, and named processing progress.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.QhLiveDoc
import com.melnoto.plugin.IBasePluginHandler

interface ILiveDocListHandler : IBasePluginHandler {
    fun onDocList(docs: List<QhLiveDoc>)
    fun onDocAdded(docs: List<QhLiveDoc>)
    fun onViewProgress(docguid: String, page: Int)
    fun onDocCompleted(guid: String, status: Int)
    fun onDocProcess(name: String, status: String, progress: Int)
}
