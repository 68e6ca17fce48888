package com.melnoto.newmeeting.fragments

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentBuildMeetingInfoBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.utils.QhUIUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * First step of the meeting builder: name, start time, duration and maximum number of users of
 * MeetingEditor.currMeeting.
 */
class BuildMeetingInfoFragment : Fragment(), IBuildMeetingFragment {

    private lateinit var FBinding: FragmentBuildMeetingInfoBinding
    override val title: String by lazy { getString(R.string.title_meeting_info) }

    companion object {
        @JvmStatic
        fun newInstance(params: Map<String, String>? = null)
                = BuildMeetingInfoFragment().apply {
            // Each map entry becomes a string argument, and a null map gives an empty Bundle.
            arguments = Bundle().apply {
                params?.keys?.forEach {
                    putString(it, params[it])
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        FBinding = FragmentBuildMeetingInfoBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FBinding.incMeetingInfo.editMeetingTitle.addTextChangedListener(afterTextChanged = {
            MeetingEditor.currMeeting.name = it.toString()
        })

        val selecttime: () -> Unit = {
            QhUIUtils.HideInputMethod(FBinding.incMeetingInfo.editMeetingTime)
            showTimePickerDialog(requireContext(), FBinding.incMeetingInfo.editMeetingTime,
                getString(R.string.select_meeting_time), getString(R.string.cancel), getString(R.string.ok))
        }
        val selectduration: () -> Unit = {
            QhUIUtils.HideInputMethod(FBinding.incMeetingInfo.editMeetingDuration)
            showSelectSizeDialog(getString(R.string.meeting_duration), MeetingEditor.currMeeting.duration,
                1, QhGlobalSettings.maxDuration) { duration ->
                MeetingEditor.currMeeting.duration = duration
                updateMeetingUI()
            }
        }
        val selectmaxusers: () -> Unit = {
            QhUIUtils.HideInputMethod(FBinding.incMeetingInfo.editMeetingMaxusers)
            showSelectSizeDialog(getString(R.string.meeting_maxusers), MeetingEditor.currMeeting.maxUser,
                2, QhGlobalSettings.maxDiscussUser) { maxusers ->
                MeetingEditor.currMeeting.maxUser = maxusers
                updateMeetingUI()
            }
        }

        // Time, duration and size are picked through dialogs only, so none of them opens the soft
        // keyboard. Focus opens the dialog on the first tap, click on later taps.
        FBinding.incMeetingInfo.editMeetingTime.apply {
            inputType = InputType.TYPE_NULL
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selecttime() }
            setOnClickListener { selecttime() }
        }
        FBinding.incMeetingInfo.editMeetingDuration.apply {
            inputType = InputType.TYPE_NULL
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectduration() }
            setOnClickListener { selectduration() }
        }
        FBinding.incMeetingInfo.editMeetingMaxusers.apply {
            inputType = InputType.TYPE_NULL
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectmaxusers() }
            setOnClickListener { selectmaxusers() }
        }

        updateMeetingUI()
    }

    private fun showTimePickerDialog(context: Context, view: EditText, title: String, cancelText: String, submitText: String) {
        val dformat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val selectedDate: Calendar = Calendar.getInstance()
        try {
            // The picker opens at the time in the field, or at the current time when it holds none.
            selectedDate.time = dformat.parse(view.text.toString())
        } catch (throwable: Throwable) {
            // keep the current time when the text is not a valid date
        }

        TimePickerBuilder(context) { date: Date, _: View? ->
            MeetingEditor.currMeeting.startTime = dformat.format(date)
            updateMeetingUI()
        }
            .setSubmitText(submitText)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setDate(selectedDate)
            .setCancelText(cancelText)
            .setRangDate(Calendar.getInstance(), null)
            .setTitleText(title)
            .build()
            .show()
    }

    private fun showSelectSizeDialog(title: String, size: Int, limit1: Int, limit2: Int, callback: (Int) -> Unit) {
        QhDialogs.showSelectSizeDialog(requireContext(), title, size, limit1, limit2, true) { selected ->
            callback(selected)
        }
    }

    override fun canGoNext(): Boolean {
        return true
    }

    override fun onPageEnd() {
    }

    internal fun updateMeetingUI() {
        MeetingEditor.currMeeting.run {
            // An empty name gets a label with the current time, an empty start time the current
            // time, and an unset duration the server's default.
            if (name.isEmpty()) {
                name = "会议 ${SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())}"
            }
            if (startTime.isEmpty()) {
                startTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())
            }
            if (duration == 0) {
                duration = QhGlobalSettings.defaultDuration
            }
            if (maxUser == 0) {
                maxUser = QhGlobalSettings.maxDiscussUser
            }
            // setText fires the title listener, which writes the same name back.
            FBinding.incMeetingInfo.editMeetingTitle.setText(name)
            FBinding.incMeetingInfo.editMeetingTime.setText(startTime)
            FBinding.incMeetingInfo.editMeetingDuration.setText("$duration${getString(R.string.minutes)}")
            FBinding.incMeetingInfo.editMeetingMaxusers.setText(maxUser.toString())
        }
    }
}
