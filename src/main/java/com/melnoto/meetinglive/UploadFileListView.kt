/*
 * Shows a paged vertical list of UploadFile items backed by FileAdapter, with an empty-documents
 * placeholder. Taps go to onItemClickDelegate. Reaching the end of the list fires onLoadMore, and
 * the caller then appends the next page with AddDatas. Progress is changed on the UploadFile
 * object itself, and UpdateProgress redraws its row.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.meetingui.base.R

class UploadFileListView(context: Context, attrs: AttributeSet?): RecyclerView(context, attrs) {
    constructor(context: Context): this(context, null)

    var onItemClickDelegate: ((uFile: UploadFile) -> Unit)? = null
    var onLoadMore: ((UploadFileListView) -> Unit)? = null

    private val FAdapter = FileAdapter()

    init {
        layoutManager = LinearLayoutManager(getContext())
        adapter = FAdapter
        addItemDecoration(DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL))
        FAdapter.setOnItemClickListener { adapter, _, position ->
            onItemClickDelegate?.invoke(adapter.data[position] as UploadFile)
        }
        FAdapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore?.invoke(this)
        }
        FAdapter.setEmptyView(R.layout.view_empty_documents)
    }

    fun clearDatas() {
        FAdapter.data.clear()
        FAdapter.notifyDataSetChanged()
    }

    /**
     * loadMoreComplete ends the current load so that the next one can fire. Passing hasmore =
     * false ends paging and hides the load-more footer.
     */
    fun AddDatas(uFiles: List<UploadFile>, hasmore: Boolean = true) {
        FAdapter.data.addAll(uFiles)
        FAdapter.notifyDataSetChanged()
        FAdapter.loadMoreModule.loadMoreComplete()
        if (!hasmore) FAdapter.loadMoreModule.loadMoreEnd(true)
    }

    fun AddData(uFile: UploadFile) {
        FAdapter.addData(uFile)
        FAdapter.notifyDataSetChanged()
    }

    fun UpdateProgress(uFile: UploadFile) {
        // Looks up the row by the object itself, so the instance passed must be the one that was
        // added.
        FAdapter.notifyItemChanged(FAdapter.data.indexOf(uFile))
    }
}
