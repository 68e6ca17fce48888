/*
 * Shows a paged list of past meetings grouped under month headers, with pull-to-refresh, load-more
 * paging and search. Every load path goes through LoadHistoryMeetings, which shows a loading
 * dialog, fetches page FPage on the IO dispatcher and appends header and meeting rows to the
 * section adapter back on the main thread. FPage is the shared cursor: refresh, search and reset
 * set it to 0 so the list is replaced, and a load advances it only while more pages remain.
 * Refresh and load-more take their filters from HistoryMeetingSearchEditor, which onViewCreated
 * and resetMeetingList clear first.
 */
package com.melnoto.newmeeting.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.newmeeting.HistoryMeetingSearchEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.JupiterFragmentHistorymeetingsBinding
import com.melnoto.newmeeting.moon.R as MR
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fybaseapp.R as BR
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterHistoryMeetingsFragment:Fragment() {

    private lateinit var FBinding:JupiterFragmentHistorymeetingsBinding
    private lateinit var FAdapter: JupiterSectionHistoryMeetingAdapter
    /**
     * Zero-based index of the next page to request; a load at 0 replaces the list, and later pages
     * are appended to it.
     */
    private var FPage = 0

    /**
     * Invoked from onAttach after the superclass call, so it must be set before the fragment is
     * attached or that attach is missed.
     */
    var OnAttach: (() -> Unit)? = null

    companion object {
        /**
         * Copies each string pair into the arguments bundle; a null map still sets an empty
         * bundle.
         */
        fun newInstance(params: Map<String,String>? = null): JupiterHistoryMeetingsFragment {
            val f = JupiterHistoryMeetingsFragment()
            val bundle = Bundle()

            if (params != null) {
                for (key in params.keys) {
                    bundle.putString(key, params[key])
                }
            }
            f.arguments = bundle

            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // FBinding is assigned only here, so every member that uses it depends on onCreateView
        // having run first.
        FBinding = JupiterFragmentHistorymeetingsBinding.inflate(inflater,container,false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FBinding.meetingList.layoutManager = LinearLayoutManager(requireContext())
        FAdapter = JupiterSectionHistoryMeetingAdapter()
        FBinding.meetingList.adapter = FAdapter

        FAdapter.setEmptyView(R.layout.jupiter_view_empty_history_meetings)
        // Load-more fetches the page FPage points at with the editor's filters, then marks loading
        // complete; when the callback reports no further page, loadMoreEnd(true) stops further
        // requests and hides the end footer.
        FAdapter.loadMoreModule?.setOnLoadMoreListener {
            LoadHistoryMeetings(HistoryMeetingSearchEditor.startdate,
                HistoryMeetingSearchEditor.enddate,
                HistoryMeetingSearchEditor.creator,
                HistoryMeetingSearchEditor.keywords) {
                FAdapter.loadMoreModule?.loadMoreComplete()
                if (!it) {
                    FAdapter.loadMoreModule?.loadMoreEnd(true)
                }
            }
        }
        // Header rows carry no meeting, so taps on them do nothing; only meeting rows open the
        // info screen.
        FAdapter.setOnItemClickListener { adapter, view, position ->
            val meeting = adapter.data[position] as SectionMeeting?
            meeting?.let {
                if (! it.isHeader) {
                    it.meeting?.let { m ->
                        JupiterActivityLauncher.showMeetingInfoActivity(requireContext(),m)
                    }
                }
            }
        }

        // Pull-to-refresh restarts at page 0 with the editor's current filters and stops the
        // spinner whatever the outcome.
        FBinding.refreshLayout.setOnRefreshListener {
            FPage = 0
            LoadHistoryMeetings(HistoryMeetingSearchEditor.startdate,
                HistoryMeetingSearchEditor.enddate,
                HistoryMeetingSearchEditor.creator,
                HistoryMeetingSearchEditor.keywords) {_ ->
                FBinding.refreshLayout.isRefreshing = false
            }
        }

        // The first load starts from cleared filters and passes no callback, so the load-more
        // state is not touched here.
        HistoryMeetingSearchEditor.reset()
        LoadHistoryMeetings()

    }

    /**
     * Starts a search from page 0 with the given values rather than the editor's, and passes no
     * callback.
     */
    fun searchMeetingList(startdate:String? = null,enddate:String? = null,creator:String? = null,keywords:String? = null) {
        FPage = 0
        LoadHistoryMeetings(startdate,enddate,creator,keywords)
    }

    fun resetMeetingList() {
        FPage = 0
        HistoryMeetingSearchEditor.reset()
        LoadHistoryMeetings()
    }

    /**
     * Null parameters mean no filter. When a callback is given, it receives false for a failed
     * response and otherwise whether a page after the current one exists.
     */
    private fun LoadHistoryMeetings(startdate:String? = null,
                                    enddate:String? = null,
                                    creator:String? = null,
                                    keywords:String? = null,
                                    callback: ((Boolean) -> Unit)? = null) {

        var closefunc:()->Unit = {}
        var changefunc:(String) -> Unit = {}
        // The dialog hands back functions to change its text and to close it; they are kept so the
        // coroutine can close the dialog when the request ends.
        QhDialogs.showLoadingDialog(requireContext(),getString(R.string.meeting_loading)) { change, close ->
            closefunc = close
            changefunc = change
        }

        // The request runs on the IO dispatcher, and the adapter is touched only back on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            val response = withContext(Dispatchers.IO) {
                QhDataProvider.loadHistoryMeetingList(startdate,enddate,creator,keywords,FPage)
            }

            // A null response, a false success flag or a missing result all count as failure: the
            // list and FPage stay unchanged, and the dialog still closes below.
            if (response == null || !response.success || response.result == null) {
                callback?.let {
                    it(false)
                }
            } else {
                val data = response.result!!

                if (FPage == 0) {
                    // setList also takes load-more out of the End state that an earlier list
                    // read to its end left, so the new list can load its next pages.
                    FAdapter.setList(null)
                }

                // group the meetings by the month they start in
                val sdf1 = SimpleDateFormat("yyyy年MM月")
                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val ml = mutableMapOf<String,MutableList<QhMeeting>>()
                for(m in data.data) {
                    // startTime must match the yyyy-MM-dd HH:mm:ss pattern; it is reduced to a
                    // yyyy年MM月 label, and mutableMapOf keeps the groups in the order their first
                    // meeting arrives.
                    val date = sdf1.format(sdf2.parse(m.startTime).time)
                    if (! ml.contains(date)) {
                        ml[date] = mutableListOf()
                    }
                    ml[date]!!.add(m)
                }

                // A header is added only when the newest header already in the adapter has a
                // different label, so a month whose meetings span two pages keeps one header and
                // its later meetings go straight under it.
                ml.forEach { t, u ->
                    if (FAdapter.data.lastOrNull { it.isHeader }?.headLabel != t) {
                        FAdapter.addData(SectionMeeting(t))
                    }
                    for(m in u) {
                        FAdapter.addData(SectionMeeting(meeting = m))
                    }
                }

                FAdapter.notifyDataSetChanged()

                if (callback != null) {
                    // Example: pageCount 3 and currPage 0 give 0 < 2, true, so more can load;
                    // currPage 2 gives 2 < 2, false; pageCount 0 gives false at once.
                    callback(data.currPage < data.pageCount - 1)
                }

                // FPage advances only when another page exists, so after the last page it keeps
                // pointing at that page.
                if (data.currPage < data.pageCount - 1) {
                    FPage++
                }

            }

            // Sits after both branches, so the loading dialog closes after a failed response as
            // well as a successful one.
            closefunc()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        OnAttach?.invoke()
    }

    /**
     * A row is a header exactly when it carries no meeting; header rows carry headLabel, meeting
     * rows carry the meeting.
     */
    class SectionMeeting(val headLabel:String? = null, val meeting:QhMeeting? = null):SectionEntity {

        override val isHeader: Boolean
            get() = meeting == null
    }

    /**
     * Uses the first layout for header rows and the second for meeting rows, choosing between them
     * by SectionEntity.isHeader.
     */
    class JupiterSectionHistoryMeetingAdapter:BaseSectionQuickAdapter<SectionMeeting,BaseViewHolder>(R.layout.jupiter_header_history_meeting, R.layout.jupiter_item_history_meeting),LoadMoreModule {
        /**
         * Start times are parsed with sdf2 and shown with sdf1, which drops the seconds.
         */
        private val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
        private val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        override fun convert(holder: BaseViewHolder, item: SectionMeeting) {

            item.meeting?.let { meeting ->
                holder.setText(
                    R.id.tv_meeting_time,
                    "时间 : ${sdf1.format(sdf2.parse(meeting.startTime).time)}"
                )
                holder.setText(R.id.tv_meeting_title, meeting.name)
                holder.setText(R.id.tv_creator, meeting.creator?.nickname)
                // Status 1, 2 and 3 get the in-progress, ended and deleted labels, with matching
                // colors on the next line; any other value, including 0, shows not started in
                // light blue.
                holder.setText(R.id.tv_meeting_status,if (meeting.status == 1) "进行中" else if (meeting.status == 2) "已结束" else if (meeting.status == 3) "已删除" else "未开始")
                holder.setTextColor(R.id.tv_meeting_status,if (meeting.status == 1) context.getColor(MR.color.colorPrimary) else if (meeting.status == 2) context.getColor(BR.color.yellow) else if (meeting.status == 3) context.getColor(BR.color.gray) else context.getColor(BR.color.light_blue) )
            }

        }

        override fun convertHeader(helper: BaseViewHolder, item: SectionMeeting) {
            // A null or empty label leaves the header text as the layout or a recycled row left
            // it.
            if (item.headLabel != null && item.headLabel!!.isNotEmpty()) {
                helper.setText(R.id.tv_meeting_header,item.headLabel)
            }
        }

    }

    /**
     * Flat variant without headers or status: it fills only the time, title and creator of each
     * meeting.
     */
    class JupiterHistoryMeetingAdapter:BaseQuickAdapter<QhMeeting, BaseViewHolder>(R.layout.jupiter_item_history_meeting),LoadMoreModule {
        private val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
        private val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        override fun convert(holder: BaseViewHolder, item: QhMeeting) {
            holder.setText(R.id.tv_meeting_time,"时间 : ${sdf1.format(sdf2.parse(item.startTime).time)}")
            holder.setText(R.id.tv_meeting_title,item.name)
            holder.setText(R.id.tv_creator,item.creator?.nickname)
        }
    }

}
