/*
 * Shows a paged list of meetings fetched from QhDataProvider, with pull-to-refresh and load-more
 * on the list. LoadMyAttendMeetings is the single loading path: it shows a loading dialog, fetches
 * on the IO dispatcher, then updates the list on the main thread. FPage is the shared cursor.
 * Refresh and resetPage set it back to 0, and each successful load advances it while pages remain.
 * On page 0 the list is cleared first, and the top meeting list is prepended when demo meetings
 * are enabled.
 */
package com.melnoto.newmeeting.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.JupiterMeetingAdapter
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.JupiterFragmentMyattendMeetingsBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.qhwebapibase.QhPagedResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterMyAttendMeetingsFragment : Fragment() {
    /**
     * Set in onCreateView, so any use before the view exists throws.
     */
    lateinit var FBinding: JupiterFragmentMyattendMeetingsBinding
    /**
     * Zero-based page index sent with the next request.
     */
    var FPage = 0
    /**
     * Invoked from onAttach after the superclass call.
     */
    var OnAttach: (() -> Unit)? = null
    var OnEdit: ((QhMeeting) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        OnAttach?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FBinding = JupiterFragmentMyattendMeetingsBinding.inflate(inflater, container, false)
        return FBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FBinding.listview.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // The lambda answers false for every meeting.
        FBinding.listview.dataAdapter = JupiterMeetingAdapter( {meeting -> false})
        FBinding.listview.dataAdapter!!.setEmptyView(R.layout.jupiter_view_empty_meetings)
        FBinding.listview.OnItemClickDelegate = {meeting ->
            ActivityLauncher.showMeetingLiveActivity(requireActivity(), MeetingPreference.user, meeting.id)}
        // Passing the list's callback lets its load-more state follow the boolean that
        // LoadMyAttendMeetings reports.
        FBinding.listview.OnLoadMore = { helper, callback ->
            LoadMyAttendMeetings(callback)
        }
        // Page 0 makes the next load clear the list and, with demo meetings enabled, include the
        // top list again.
        FBinding.refreshLayout.setOnRefreshListener {
            this.FPage = 0
            LoadMyAttendMeetings {
                FBinding.refreshLayout.isRefreshing = false
            }
        }

        // The callback also gets false when the first page is the last one, so load-more is ended
        // in that case as well as on failure.
        LoadMyAttendMeetings{success ->
            if (!success) {
                FBinding.listview.dataAdapter?.loadMoreModule?.loadMoreEnd(true)
            }
        }
    }
    fun LoadMyAttendMeetings(callback: ((success: Boolean) -> Unit)? = null) {
        val showDemo = MeetingPreference.showDemoMeeting
        // These stay no-ops until the dialog hands over its own functions.
        var closefunc = {}
        var changefunc = {message: String -> }
        QhDialogs.showLoadingDialog(requireContext(), getString(R.string.meeting_loading)) { change, close ->
            closefunc = close
            changefunc = change
        }
         CoroutineScope(Dispatchers.Main).launch {
            var result = emptyList<QhMeeting>()

             // `result` stays empty on later pages, so only paged meetings are appended.
             if (FPage == 0 && showDemo) {
                 val topResult = withContext(Dispatchers.IO) {
                     QhDataProvider.loadTopMeetingList()
                 }
                 if (topResult?.success == true && topResult.result != null)
                     result = topResult.result!!.toList()
             }

             val ret = withContext(Dispatchers.IO) {
                 QhDataProvider.loadMeetingList("!", FPage)
             }
            if (ret?.success == true && ret.result != null) {
                // An unchecked cast: a result of another type fails only when `data` is used.
                val paged = ret.result as QhPagedResult<List<QhMeeting>>
                val meetings = paged.data
                if (FPage == 0)
                    FBinding.listview.clearDatas()
                FBinding.listview.add(result, meetings)
                // The callback gets true only when pages remain after this one (currPage counts
                // from 0). For example, currPage 0 and pageCount 3 give true.
                callback?.let { it(paged.currPage < (paged.pageCount - 1)) }
                // The page index advances only when pages remain; for example, currPage 2 with
                // pageCount 3 leaves FPage unchanged.
                if (paged.currPage < (paged.pageCount - 1))
                    ++FPage
            } else {
                // FPage is left unchanged, so the next attempt requests the same page.
                callback?.invoke(false)
            }
            // The dialog is closed on both the success and the failure branch.
            closefunc()
        }
    }
    /**
     * Does not reload; the next load clears the list and starts again at the first page.
     */
    fun resetPage() {
        FPage = 0;
    }
    companion object {
        /**
         * Each map entry becomes a string argument; a null map gives an empty Bundle.
         */
        fun newInstance(params: Map<String, String>? = null) =
            JupiterMyAttendMeetingsFragment().apply {
                arguments = Bundle().apply {
                    params?.let { it.keys.forEach { key -> putString(key, params[key]) } }
                }
            }
    }
}
