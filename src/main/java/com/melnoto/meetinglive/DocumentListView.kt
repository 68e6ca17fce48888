/*
 * Shows a vertical, divided list of meeting documents with an empty-state layout and paging.
 * Callers set the two callbacks and feed pages through AddDatas. When the list end is reached, the
 * adapter's load-more module calls OnLoadMore so the caller can fetch and append the next page.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.meetingui.base.R

class DocumentListView : RecyclerView {
    var OnItemClickDelegate: ((QhMeetingDoc) -> Unit)? = null
    var OnLoadMore: ((DocumentListView) -> Unit)? = null

    private var FAdapter: DocumentAdapter

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context)
        FAdapter = DocumentAdapter()
        adapter = FAdapter
        addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        // The position indexes the adapter's data list, so the clicked document is read from
        // there. If no delegate is set, the click does nothing.
        FAdapter.setOnItemClickListener { adapters, _, position ->
            OnItemClickDelegate?.invoke(adapters.data[position] as QhMeetingDoc)
        }

        FAdapter.loadMoreModule.setOnLoadMoreListener {
            OnLoadMore?.invoke(this)
        }

        FAdapter.setEmptyView(R.layout.view_empty_documents)
    }

    fun clearDatas() {
        FAdapter.data.clear()
        FAdapter.notifyDataSetChanged()
    }

    fun AddDatas(docs: List<QhMeetingDoc>, hasmore: Boolean = true) {
        FAdapter.data.addAll(docs)
        FAdapter.notifyDataSetChanged()
        // Every appended page settles the pending load-more request. With hasmore false, loading
        // is then marked as ended, so a final page of, say, 3 docs stops further paging.
        FAdapter.loadMoreModule.loadMoreComplete()
        if (!hasmore) {
            FAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    fun AddData(doc: QhMeetingDoc){
        FAdapter.addData(doc)
        FAdapter.notifyDataSetChanged()
    }
}
