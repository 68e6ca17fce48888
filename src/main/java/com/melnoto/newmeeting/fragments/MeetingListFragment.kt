/*
 * Shows a paged list of meetings for the day picked in a collapsible calendar, with days that have
 * meetings tagged on it. Each load shows a loading dialog, calls QhDataProvider on the IO
 * dispatcher and updates the list on the main thread. FPage is the page counter shared by the load
 * methods: a new date or resetPage sets it to zero, and a zero page clears the list before rows
 * are added. The list's load-more hook reloads the stored date at the current page, while the
 * popup menu lets a meeting's creator edit, view or delete it.
 */
package com.melnoto.newmeeting.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meetinglive.MeetingAdapter
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentMeetingListBinding
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetingListFragment : Fragment() {
    private lateinit var FBinding:  FragmentMeetingListBinding
    /**
     * A reply with at least this many rows counts as a full page, meaning more rows may follow.
     */
    private val FPageSize: Int = 20
    /**
     * Date in yyyy-MM-dd form, kept so that load-more fetches later pages of the same day.
     */
    private var FCurrDate: String = ""
    /**
     * Zero-based page index; page 0 clears the list before the rows are added.
     */
    var FPage = 0
    /**
     * Set by the host; while it is null, choosing edit does nothing.
     */
    var onEdit: ((QhMeeting) -> Unit)? = null
    /**
     * Needs onCreateView to have run first, because FBinding is lateinit.
     */
    fun setCalendarVisible(visible: Boolean) {
        FBinding.calendarView.visibility = if(visible) View.VISIBLE else View.GONE

    }
    companion object {
        /**
         * Copies each map entry into the arguments as a string; a null map gives an empty Bundle.
         */
        fun newInstance(params: Map<String, String>? = null): MeetingListFragment {
            val fragment = MeetingListFragment()
            val args = Bundle()
            if(params != null) {
                for(key in params.keys) {
                    args.putString(key, params[key])
                }
            }


            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FBinding = FragmentMeetingListBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FBinding.calendarView.setCalendarListener(object:CollapsibleCalendar.CalendarListener{

            override fun onDaySelect() {
                val day = FBinding.calendarView.selectedDay
                val dt = Calendar.getInstance()
                // The selected day's year, month and day go straight into Calendar.set; the time
                // of day is left as is, but the yyyy-MM-dd format below drops it.
                dt.set(day!!.year, day!!.month, day!!.day)

                val sdf =  SimpleDateFormat("yyyy-MM-dd")
                val currDate = sdf.format(dt.timeInMillis)
                // Starting at page zero makes LoadMeetings replace the list rather than append to
                // it.
                FPage = 0
                FCurrDate = currDate
                LoadMeetings(currDate)
            }

            override fun onItemClick(v: View) {
            }

            override fun onDataUpdate() {
            }

            override fun onMonthChange() {
            }

            override fun onWeekChange(position: Int) {
            }

            override fun onClickListener() {
            }

            override fun onDayChanged() {
            }


        })
        // Meetings the user created carry a menu: edit (onEdit), meeting info and delete.
        FBinding.listview.dataAdapter = MeetingAdapter(showMenu = { it.creator?.id == MeetingPreference.user.id }) { anchor, meeting ->
            val menus = listOf(getString(R.string.edit), getString(R.string.title_meeting_info), getString(R.string.delete))
            // The chosen item comes back as its text, so the when below compares it with the menu
            // strings.
            QhDialogs.showPopupList(requireContext(), menus, 200, 300, anchor, -200, -100) {
                when (it) {
                    menus[0] -> onEdit?.invoke(meeting)
                    menus[1] -> ActivityLauncher.showMeetingInfoActivity(requireActivity(), meeting)
                    menus[2] -> deleteMeeting(meeting)
                }
            }
        }
        FBinding.listview.OnItemClickDelegate = {
            ActivityLauncher.showMeetingLiveActivity(this.requireActivity(),
                MeetingPreference.user, it!!.id)
        }
        // Load-more reuses FCurrDate and hands the list's callback on, so the list learns whether
        // more pages remain.
        FBinding.listview.OnLoadMore = { list, callback ->
            LoadMeetings(FCurrDate, callback)
        }
        LoadMeetingDays()
        val sdf =  SimpleDateFormat("yyyy-MM-dd")
        val currDate = sdf.format(System.currentTimeMillis())
        FPage = 0
        FCurrDate = currDate
        // First load shows today's meetings.
        LoadMeetings(currDate)
    }
    // Marks every day that has a meeting in the calendar.
    private fun LoadMeetingDays() {
        CoroutineScope(Dispatchers.Main).launch {
            val jr = withContext(Dispatchers.IO) {
                QhDataProvider.getMeetingDays()
            }
            if(jr.success && jr.result != null) {
                val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                jr.result?.forEach {
                    val dt = fmt.parse(it)
                    // Date.year counts years from 1900, so adding 1900 gives the calendar year;
                    // the month is passed on zero-based as Date gives it.
                    FBinding.calendarView.addEventTag(dt.year + 1900, dt.month, dt.date)
                }
            }
        }
    }
    fun LoadMeetings(
        day: String,
        callback: ((Boolean) -> Unit)?=null
    ) {
        // These start as no-ops and are replaced when the dialog hands back its update and close
        // functions.
        var closefunc: () -> Unit = {}
        var changefunc: (String) -> Unit = {}
        // The dialog hands back functions to update and close it.
        QhDialogs.showLoadingDialog(requireContext(),    getString(R.string.meeting_loading)!!
        ) { change, close ->
            closefunc = close
            changefunc = change
        }

        CoroutineScope(Dispatchers.Main).launch {
            val qhResult = withContext(Dispatchers.IO) {
                QhDataProvider.loadMeetingList(
                    day, FPage
                )
            }

            if(qhResult != null && qhResult!!.success && qhResult!!.result != null) {
                val data = qhResult!!.result!!.data!!
                // Example: a reply of 20 rows reports true and moves FPage to the next page, while
                // a reply of 7 rows reports false and leaves FPage unchanged.
                callback?.invoke(data.size >= FPageSize)
                if(FPage == 0) FBinding.listview.clearDatas()
                FBinding.listview.add(data)
                if(data.size >= FPageSize) FPage++
            } else {
                callback?.invoke(false)
            }
            // Runs after both branches, so the loading dialog closes on failure too.
            closefunc()
        }
    }
    /**
     * Pages through the meetings the user created, using the server's pageCount in place of the
     * page-size test. For example, with pageCount 3 and FPage 2, the check 3 < 3 fails and FPage
     * stays 2.
     */
    fun LoadMyCreateMeetings() {
        var closefunc: () -> Unit = {}
        var changefunc: (String) -> Unit = {}
        QhDialogs.showLoadingDialog(requireContext(),    getString(R.string.meeting_loading)!!
        ) { change, close ->
            closefunc = close
            changefunc = change
        }

        CoroutineScope(Dispatchers.Main).launch {
            val qhResult = withContext(Dispatchers.IO) {
                QhDataProvider.loadMyCreateMeetingList(
                    FPage
                )
            }

            if(qhResult != null && qhResult!!.success && qhResult!!.result != null) {
                if(FPage == 0) FBinding.listview.clearDatas()
                FBinding.listview.add(qhResult!!.result!!.data!!)
                val pc = qhResult!!.result!!.pageCount
                if(FPage + 1 < pc) FPage++
            }
            closefunc()
        }
    }
    /**
     * Callers reset the page before switching lists or dates, so that the next load replaces the
     * list's rows.
     */
    fun resetPage() {
        FPage = 0
    }
    /**
     * Asks for confirmation first; the meeting leaves the list only when the server reports
     * success with a result.
     */
    fun deleteMeeting(meeting: QhMeeting) {
        QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.delete_meeting),getString(R.string.confirm_delete_meeting)) {
            if(it == DialogInterface.BUTTON_POSITIVE) {
                CoroutineScope(Dispatchers.Main).launch {
                    val res = withContext(Dispatchers.IO) {
                        QhDataProvider.deleteMeeting(meeting.id)
                    }
                    if(res != null && res.success && res.result != null) {
                        FBinding.listview.remove(meeting)
                    }
                }
            }
        }
    }
}
