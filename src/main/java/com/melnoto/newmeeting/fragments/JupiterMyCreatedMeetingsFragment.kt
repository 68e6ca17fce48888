/*
 * Shows a paged list of the meetings the current user created, optionally preceded by demo
 * meetings on the first page, and lets the creator edit, end or delete each one from a popup menu.
 * onViewCreated wires the adapter, item click, load-more and pull-to-refresh, then starts the
 * first load. Every load goes through LoadMyCreatedMeetings, which fetches on the IO dispatcher,
 * updates the list on Main, and advances FPage only while more pages remain. Editing is handed to
 * the host through OnEdit, while end and delete ask for confirmation and then update the list in
 * place.
 */
package com.melnoto.newmeeting.fragments

import android.content.Context
import android.content.DialogInterface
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
import com.melnoto.newmeeting.databinding.JupiterFragmentMycreatedMeetingsBinding
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.ShowToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterMyCreatedMeetingsFragment : Fragment() {
    companion object {
        /**
         * A null map gives an empty bundle; otherwise each key becomes a string argument.
         */
        fun newInstance(params: Map<String, String>? = null): JupiterMyCreatedMeetingsFragment {
            val fragment = JupiterMyCreatedMeetingsFragment()
            val bundle = Bundle()
            params?.let {
                for (key in params.keys) {
                    bundle.putString(key, params[key])
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so any use before the view exists throws.
     */
    internal lateinit var FBinding: JupiterFragmentMycreatedMeetingsBinding;
    /**
     * Zero-based page sent to loadMyCreateMeetingList. With pageCount 3 it moves 0, 1, 2 and then
     * stays at 2.
     */
    internal var FPage = 0
    /**
     * Called with the meeting when Edit is picked; nothing happens if the host never sets it.
     */
    var OnEdit: ((QhMeeting)->Unit)? = null

    var OnAttach: (()->Unit)? = null;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FBinding = JupiterFragmentMycreatedMeetingsBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FBinding.listview.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // The item menu is shown only when the creator id equals the stored user id; a null
        // creator hides it.
        FBinding.listview.dataAdapter = JupiterMeetingAdapter(showMenu = {
            it.creator?.let {
                return@JupiterMeetingAdapter it.id == MeetingPreference.user.id
            } ?: run {
                return@JupiterMeetingAdapter false;
            }
        }, OnItemMenuDelegate = { anchor, meeting ->
            val menus = mutableListOf<String>();
            if(meeting.status != 2) {
                // Edit and End are offered only when status is not 2, the value endMeeting sets,
                // so ended meetings can only be deleted.
                menus.add(getString(R.string.edit))
                menus.add(getString(R.string.end))
            }
            menus.add(getString(R.string.delete))
            QhDialogs.showPopupList(requireContext(), menus.toList(), 200, 300, anchor, -200, -100) {
                // The picked item is identified by comparing its label with the same string
                // resources used to build the menu.
                if(it == getString(R.string.edit)) {
                    OnEdit?.invoke(meeting);
                } else if(it == getString(R.string.end)) {
                    endMeeting(meeting);
                } else if(it == getString(R.string.delete)) {
                    deleteMeeting(meeting);
                }
            }
        })
        FBinding.listview.dataAdapter!!.setEmptyView(R.layout.jupiter_view_empty_mycreated_meetings)
        FBinding.listview.OnItemClickDelegate = {
            JupiterActivityLauncher.showMeetingInfoActivity(requireActivity(), it);
        }
        // The first argument is ignored; the page loaded is whatever FPage currently holds.
        FBinding.listview.OnLoadMore = { _, callback ->
            LoadMyCreatedMeetings(callback)
        }
        FBinding.refreshLayout.setOnRefreshListener {
            // Going back to page 0 makes the next load clear the list and include demo meetings
            // again.
            FPage = 0;
            LoadMyCreatedMeetings( callback = {
                FBinding.refreshLayout.isRefreshing = false
            })
        }

        // If the first load finds no further page or fails, load-more is marked as ended.
        LoadMyCreatedMeetings(callback = {
            if(!it) {
                FBinding.listview.dataAdapter?.loadMoreModule?.loadMoreEnd(true)
            }
        })
    }

    /**
     * The callback gets true only when another page remains, and false on the last page or on any
     * failure.
     */
    fun LoadMyCreatedMeetings(callback: ((Boolean)->Unit)? = null) {
        val showDemoMeeting = MeetingPreference.showDemoMeeting
        var closefunc: ()->Unit = {};
        var changefunc: ((String)->Unit) = {};
        // close and change arrive through this lambda; until it runs, closefunc stays a no-op.
        QhDialogs.showLoadingDialog(requireContext(), getString(R.string.meeting_loading)) { change, close->
            closefunc = close
            changefunc = change
        }
        CoroutineScope(Dispatchers.Main).launch {
            var demoList: List<QhMeeting> = emptyList()
            // Demo meetings are only shown on the first page
            if(FPage == 0 && showDemoMeeting) {
                // Demo meetings are fetched and awaited before the user's own page, so both are
                // added together.
                val data = withContext(Dispatchers.IO) {
                    QhDataProvider.loadTopMeetingList();
                }
                data?.let {
                    if(it.success) {
                        it.result?.let {
                            demoList = it.toList();
                        }
                    }
                }
            }

            // This flag guarantees the callback runs exactly once, so the refresh spinner stops
            // even when the response is null or unsuccessful.
            var callbackInvoked = false
            val data = withContext(Dispatchers.IO) {
                QhDataProvider.loadMyCreateMeetingList(FPage);
            }
            data?.let {
                if(it.success) {
                    it.result?.let {
                        val dataList = it.data;
                        if(FPage == 0) FBinding.listview.clearDatas()
                        FBinding.listview.add(demoList, dataList);
                        callbackInvoked = true
                        // For example, with currPage 0 and pageCount 1 the check is 0 < 0, so the
                        // callback gets false and FPage stays 0.
                        callback?.invoke(it.currPage < it.pageCount - 1);
                        if(it.currPage < it.pageCount - 1) {
                            FPage++;
                        }
                    }
                }
            }

            if(!callbackInvoked) callback?.invoke(false)
            closefunc();
        }
    }

    /**
     * After confirmation the meeting is deleted on IO. A successful non-null result removes it
     * from the list, a failure toasts the error text if any, and a null response does nothing.
     */
    fun deleteMeeting(meeting: QhMeeting) {
        QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.delete_meeting), getString(R.string.confirm_delete_meeting)) {
            if(it == DialogInterface.BUTTON_POSITIVE) {
                CoroutineScope(Dispatchers.Main).launch {
                    val data = withContext(Dispatchers.IO) {
                        QhDataProvider.deleteMeeting(meeting.id)
                    }
                    data?.let {
                        if(data.success && data.result != null) {
                            FBinding.listview.remove(meeting)
                        } else {
                            data?.let {
                                it.error?.let {
                                    ShowToast(requireContext(), it);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On success the meeting's status is set to 2 in memory and the list is redrawn, which removes
     * Edit and End from its menu. Failures are silent.
     */
    fun endMeeting(meeting: QhMeeting) {
        QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.end_meeting), getString(R.string.confirm_end_meeting)) {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                CoroutineScope(Dispatchers.Main).launch {
                    val result = withContext(Dispatchers.IO) {
                        QhDataProvider.endMeeting(meeting.id);
                    }
                    result?.let {
                        if (result.success && result.result != null) {
                            meeting.status = 2

                            FBinding.listview.notifyDataChanged()
                            ShowToast(requireContext(), getString(R.string.toast_meeting_end));
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host hook runs after the fragment is attached, before any view exists, so it must
        // not touch FBinding.
        OnAttach?.invoke();
    }
}
