/*
 * Runs the documents step of meeting editing: the user picks files with the system document picker
 * and sees them beside the meeting's existing documents in one list, where items can be reordered
 * by dragging and deleted after confirmation. onCreateView builds the adapter, the delete handler,
 * the drag helper and the add button, and onViewCreated fills the list from MeetingEditor. Picker
 * results go through addDoc. All edits are written to shared MeetingEditor state: new files under
 * the doc_subject_normal key of newDocList, deleted existing documents in removedDocList, and the
 * final name order in sortedDocList when onPageEnd runs.
 */
package com.melnoto.newmeeting.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.common.showIcon
import com.melnoto.newmeeting.databinding.JupiterFragmentBuildMeetingDoc2Binding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.utils.QhUriUtils
import com.galvotec.fycommon.ShowToast
import java.io.File
import java.util.Collections

class JupiterBuildMeetingDocFragment2 : Fragment(),IBuildMeetingFragment {
    companion object {
        @JvmStatic
        fun newInstance(params: Map<String, String>? = null): JupiterBuildMeetingDocFragment2 {
            val fragment = JupiterBuildMeetingDocFragment2()
            val args = Bundle()
            params?.let {
                for (key in it.keys) {
                    args.putString(key, it[key])
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * lazy delays getString until title is first read, because resolving a resource needs the
     * fragment to be attached.
     */
    override val title by lazy { getString(R.string.documents) }

    /**
     * Assigned in onCreateView; the picker callback, addDoc and updateUI all read it, so they must
     * run after the view exists.
     */
    lateinit var FAapter: JupiterDocAdapter
    private lateinit var FBinding: JupiterFragmentBuildMeetingDoc2Binding

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created. Selecting several files fills clipData and a single file comes back in data. The
     * cap is checked before each add: with maxDocuments 10, 8 listed items and 4 chosen, two are
     * added, then the toast shows and the loop stops.
     */
    private val selectfiles: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val clipData = it.data!!.clipData
            if (clipData != null && clipData.itemCount > 0) {
                for (i in 0 until clipData.itemCount){
                    if (FAapter.itemCount >= QhGlobalSettings.maxDocuments) {
                        ShowToast(requireContext(), getString(R.string.max_upload_files, QhGlobalSettings.maxDocuments))
                        break
                    }
                    val mPath = QhUriUtils.getFilePathFromUri(context,clipData.getItemAt(i).uri )
                    addDoc(File(mPath))
                }
            }
            else {
                val mPath = QhUriUtils.getFilePathFromUri(context,it.data!!.data)
                addDoc(File(mPath))
            }
        }
    }

    /**
     * itemType 0 and 1 match the ids given to addItemType in the adapter, and convert casts on
     * those values.
     */
    class FileEntity(val file: File) : MultiItemEntity {
        override val itemType: Int = 0
    }
    class DocEntity(val doc: QhMeetingDoc) : MultiItemEntity {
        override val itemType: Int = 1
    }

    /**
     * 文档列表适配器：类型 0 为新选文件，类型 1 为已有文档
     */
    class JupiterDocAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
        /**
         * Set by the fragment; the adapter only forwards the tapped item, and the fragment updates
         * both the list and MeetingEditor.
         */
        var onRemoveDocument: ((MultiItemEntity) -> Unit)? = null
        init {
            // Both types share one row layout and differ only in how convert binds it.
            addItemType(0, com.melnoto.newmeeting.moon.R.layout.item_document_added)
            addItemType(1, com.melnoto.newmeeting.moon.R.layout.item_document_added)
        }

        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            holder.setText(com.melnoto.newmeeting.moon.R.id.txt_name, (if(item.itemType == 0)(item as FileEntity).file.nameWithoutExtension else (item as DocEntity).doc.name) )
            // For a File, a dot is put before the extension to build the string passed to
            // showIcon; an existing document passes its type.
            holder.getView<ImageView>(R.id.icon).showIcon(if(item.itemType == 0) "." + (item as FileEntity).file.extension else (item as DocEntity).doc.type)
            holder.getView<View>(com.melnoto.newmeeting.moon.R.id.delete).setOnClickListener {
                onRemoveDocument?.invoke(item)
            }
        }
    }

    /**
     * The row is always added, but the shared list skips a file whose name is already there, so
     * two files with one name show twice and are recorded once. If no list exists under the key,
     * nothing is recorded.
     */
    private fun addDoc(it: File) {
        FAapter.addData(FileEntity(it))
        FAapter.notifyDataSetChanged()
        if (MeetingEditor.newDocList[getString(R.string.doc_subject_normal)]?.find { file->
                file.name == it.name }  == null){//防重
            MeetingEditor.newDocList[getString(R.string.doc_subject_normal)]?.add(it)
        }
        updateTopPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FBinding = JupiterFragmentBuildMeetingDoc2Binding.inflate(inflater, container, false)
        FBinding.docList.layoutManager = LinearLayoutManager(requireContext())
        FAapter = JupiterDocAdapter()
        // A new file is taken out of newDocList, while an existing document is added to
        // removedDocList, because it is already stored and its removal must be recorded. The row
        // is removed only when the user confirms.
        FAapter.onRemoveDocument = { du ->
            QhDialogs.showOkCancelDialog(
                requireContext(),
                getString(R.string.delete_document),
                getString(R.string.confirm_delete_document)
            ) { which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    when (du.itemType) {
                        0 -> MeetingEditor.newDocList[getString(R.string.doc_subject_normal)]?.remove((du as FileEntity).file)
                        1 -> MeetingEditor.removedDocList.add((du as DocEntity).doc)
                    }

                    FAapter.remove(du)
                    FAapter.notifyDataSetChanged()
                }
            }
        }
        FBinding.docList.adapter = FAapter

        // 创建长按拖拽功能 Callback
        val callback = object : ItemTouchHelper.Callback() {
            // 长按拖拽功能只响应上下键事件
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only vertical drag is allowed; 0 swipe flags turn off swipe-to-dismiss.
                return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Adjacent swaps keep the order of the rows in between. Moving from 1 to 4 swaps
                // (1,2), (2,3), (3,4): the dragged item ends at 4 and items 2 to 4 each move up
                // one.
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(FAapter.data, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(FAapter.data, i, i - 1)
                    }
                }
                FAapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int
            ) {
                // Highlights the row while it is dragged; clearView resets it when the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder?.itemView?.setBackgroundColor(
                        requireContext().getColor(
                            com.galvotec.fybaseapp.R.color.linegray
                        )
                    )
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.setBackgroundColor(
                    requireContext().getColor(
                        com.melnoto.newmeeting.moon.R.color.transparent
                    )
                )
                // Rebinds every row after a drop so each holder's delete listener captures the
                // item now at that position.
                FAapter.notifyDataSetChanged()
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }
        // 创建ItemTouchHelper
        val itemTouchHelper = ItemTouchHelper(callback)
        // 关联RecyclerView
        itemTouchHelper.attachToRecyclerView(FBinding.docList)


        // The cap is checked before the picker opens; the callback checks it again for each
        // selected file.
        FBinding.toppanel.btnAdd.setOnClickListener {
            if (FAapter.itemCount < QhGlobalSettings.maxDocuments) {
                showSelectFileDialog()
            } else {
                ShowToast(requireContext(), getString(R.string.max_upload_files, QhGlobalSettings.maxDocuments))
            }
        }
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When editing a saved meeting that already has documents, the list is filled without
        // creating the normal-subject entry. Otherwise that entry is created first so addDoc and
        // delete have a list to change.
        if(!MeetingEditor.currMeeting.id.isNullOrEmpty()
            &&(MeetingEditor.existDocList?.isNullOrEmpty() == false)) {
            updateUI()
            updateTopPanel()
            return
        }
            if (MeetingEditor.newDocList.get(getString(R.string.doc_subject_normal)) == null)
                           MeetingEditor.newDocList.put(getString(R.string.doc_subject_normal), arrayListOf())
        updateUI()
        updateTopPanel()
    }

    private fun updateUI() {
        val mergedMap = mutableMapOf<String, ArrayList<Any>>()
        // Map plus keeps the value from existDocList when both maps have a key. The cast stores
        // the same list object, not a copy.
        val mapCombined = MeetingEditor.newDocList + MeetingEditor.existDocList
        mapCombined.forEach { (key, value) ->
            if (mergedMap.containsKey(key)) {
                mergedMap[key]?.addAll(value)
            } else {
                @Suppress("UNCHECKED_CAST")
                mergedMap[key] = value as ArrayList<Any>
            }
        }
        // Only File and QhMeetingDoc entries become rows and anything else is skipped. Rows are
        // appended to the adapter that onCreateView just created.
        mergedMap.forEach { (fgName, docList) ->
            docList.forEach {
                if (it is File) {
                    FAapter.addData(FileEntity(it))
                } else if (it is QhMeetingDoc) {
                    FAapter.addData(DocEntity(it))
                }
            }
        }
        FAapter.notifyDataSetChanged()
    }

    private fun updateTopPanel() {
        // The drag hint and the empty background are never visible together.
        FBinding.toppanel.hintDrag.visibility =
            if (FAapter.itemCount > 0) View.VISIBLE else View.GONE
        FBinding.toppanel.bgEmpty.visibility =
            if (FAapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    //将排序后的文档名称记录
    private fun updateSortedDocList() {
        // With no rows, the previous sortedDocList is kept and not cleared. Files are recorded by
        // their full name, extension included.
        if (FAapter.itemCount > 0) {
            MeetingEditor.sortedDocList.clear()
            MeetingEditor.sortedDocList.addAll(FAapter.data.map {
                when (it.itemType) {
                    0 -> (it as FileEntity).file.name
                    1 -> (it as DocEntity).doc.name
                    else -> ""
                }
            })
        }
    }

    // 显示选择文件对话框
    private fun showSelectFileDialog() {
        // Accepts any MIME type, allows multiple selection and limits results to openable
        // documents.
        selectfiles.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            addCategory(Intent.CATEGORY_OPENABLE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
    }

    /**
     * This step never blocks moving to the next page.
     */
    override fun canGoNext(): Boolean {
        return true
    }
    override fun onPageEnd(){
        // Records the order on leaving the page, so drags done since the last visit are captured.
        updateSortedDocList()
    }
}
