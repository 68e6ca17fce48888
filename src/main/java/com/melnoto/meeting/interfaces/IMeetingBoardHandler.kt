/*
 * A plugin handler for board events: a drawn line, clear, undo and page change.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.plugin.IBasePluginHandler

interface IMeetingBoardHandler : IBasePluginHandler {
    fun onDrawLine(line: String)
    fun onClear()
    fun onUndo()
    fun onChangePage(page: Int)
}
