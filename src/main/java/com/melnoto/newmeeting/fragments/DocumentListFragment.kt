/*
 * Shows meeting documents as a paged, scrollable list and opens the document viewer for the item
 * that is tapped. Once the view is created it requests page 0. Each later page is requested when
 * the user scrolls down past the last item. FPage, FTotalPage and FLoading carry the paging state
 * between the scroll listener and loadDocuments, and the adapter collects every page that arrives.
 */
package com.melnoto.newmeeting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.common.DocAdapter
import com.melnoto.newmeeting.databinding.FragmentDocumentListBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentListFragment : Fragment() {

    /**
     * Page count reported by the last successful response, and 0 before any response arrives.
     */
    private var FTotalPage = 0
    /**
     * Index of the next page to request, advanced only after a successful result has been passed
     * to the callback.
     */
    internal var FPage = 0
    /**
     * True while a request is running, so scroll events do not start overlapping loads.
     */
    private var FLoading = false
    private lateinit var FAdapter: DocAdapter

    private lateinit var FBinding: FragmentDocumentListBinding

    companion object {
        fun newInstance(params: Map<String,String>? = null) =
            DocumentListFragment().also { f ->
                val args = Bundle()
                // Each map entry is stored as a string argument, and a null map leaves the Bundle
                // empty.
                params?.let { p -> p.keys.forEach { k -> args.putString(k, p.get(k)) } }
                f.arguments = args
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FBinding = FragmentDocumentListBinding.inflate(inflater,container,false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FAdapter = DocAdapter(false)
        FBinding.listDocs.adapter = FAdapter
        FBinding.listDocs.layoutManager = LinearLayoutManager(context)
        FBinding.listDocs.addItemDecoration( DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        FAdapter.setOnItemClickListener { adapter, v, i ->
            ActivityLauncher.showDocumentViewer(requireActivity(),FAdapter.getItem(i).guid)
        }
        FAdapter.adapterAnimation = SlideInBottomAnimation()
        FPage = 0
        loadDocuments { docs->
            docs?.let { FAdapter.addData(docs) }
            FAdapter.notifyDataSetChanged()
        }
        FBinding.listDocs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only while scrolling downward once the list cannot scroll further down,
                // meaning the end has been reached.
                if (!FLoading && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadDocuments { docs -> docs?.let { FAdapter.addData(docs) } }
                }
            }
        })
    }

    // Loads the next page only while further pages remain (or on the first page).
    private fun loadDocuments(callback: (List<QhMeetingDoc>?)->Unit){
        // Example: page 0 reports pageCount 3, so pages 1 and 2 follow; at FPage 3 no request is
        // made.
        if(FPage == 0 || FPage < FTotalPage) {
            FLoading = true
            CoroutineScope(Dispatchers.Main).launch {
                val result = withContext(Dispatchers.IO) {
                    QhDataProvider.loadDocuments(FPage)
                }
                // Cleared before the success check, so a failed request lets the next scroll try
                // the same page again.
                FLoading = false
                if (result.success) {
                    result.result?.let {
                        FTotalPage = it.pageCount
                        callback(it.data)
                        FPage++
                    }
                }
            }
        }
    }
}
