/*
 * Keeps annotation strings in memory for each document page and a changed flag for each document.
 * It also loads a user's notes from QhLiveDataProvider on an IO thread and hands the list back on
 * the main thread. Applying a note writes its drawing into the same page store that load reads.
 */
package com.melnoto.meeting

import com.melnoto.meeting.classes.QhNote
import com.melnoto.meeting.common.QhLiveDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 文档标注管理
object DocAnnotaionMgr {

    // 保存状态
    private val FStates = mutableMapOf<String, Boolean>()
    // 保存数据
    private val FDatas = mutableMapOf<String, String>()

    // 保存当前页的批注
    fun save(guid: String, page: Int, data: String) {
        // The key joins guid and page with a dot, so guid "abc" and page 3 give "abc.3". A later
        // save to the same key replaces the earlier data.
        val key = "${guid}.$page"
        FDatas[key] = data
    }

    // 加载当前页的批注
    fun load(guid: String, page: Int) : String {
        val key = "${guid}.$page"
        // A page that was never saved yields "{}" instead of null.
        return FDatas[key] ?: "{}"
    }

    // 标记文档有变化了
    fun notesChanged(guid: String) {
        FStates[guid] = true
    }

    // 判断文档笔记是否修改过
    fun needSave(guid: String) : Boolean {
        // A guid that was never marked has no entry and so reads as false.
        return FStates[guid] == true
    }

    // 加载用户的文档笔记,指定docid
    fun loadUserNotes(docid: String, callback: (List<QhNote>?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                QhLiveDataProvider.loadNotes(docid)
            }
            val list = result.result
            // A failed call and a success without a list both reach the callback as null.
            if (result.success && list != null)
                callback(list)
            else
                callback(null)
        }
    }

    // 加载用户的文档笔记
    fun loadUserNotes(docid: String, meetingid: String) {
    }

    // 保存文档笔记
    fun saveUserNotes(docguid: String, meetingid:String, meetingname: String) {

    }

    // 使用笔记: the note's drawing becomes the annotation of the page it was written on
    fun useNote(docid: String, note: QhNote) {
        save(docid, note.page, note.svg)
    }
}
