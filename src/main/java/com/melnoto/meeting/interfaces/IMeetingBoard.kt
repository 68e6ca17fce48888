/*
 * Declares a drawing board: pen color, style and size, background color, point data, undo, redo,
 * clear, and objects added or removed by id.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.common.DrawingPoint

interface IMeetingBoard {
    fun changePenColor(color: Int)
    fun changePenStyle(style: Int)
    fun changeBackColor(color: Int)
    fun changePenSize(size: Int)
    fun drawData(datas: List<DrawingPoint>)
    fun undo()
    fun redo()
    fun clear()
    fun addObject(objid: String, objdesc: String)
    fun removeObject(objid: String)
}
