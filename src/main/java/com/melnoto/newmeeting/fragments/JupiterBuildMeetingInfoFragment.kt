/*
 * Builds the meeting-info page of a meeting-creation flow, where every widget reads from and
 * writes straight into the shared MeetingEditor.currMeeting object. Text listeners, spinner
 * listeners and switches copy user input into that object, then updateMeetingUI fills empty fields
 * with defaults and redraws every widget from it. The time and password fields cannot be typed
 * into; tapping them opens a date picker or a code-input dialog, whose results also land in
 * currMeeting. The binding must exist, which happens in onCreateView, before onViewCreated,
 * updateMeetingUI or canGoNext run.
 */
package com.melnoto.newmeeting.fragments

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melnoto.dialogs.QhDialogs
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.controls.MaxUserSpinnerItem
import com.melnoto.newmeeting.controls.MaxUsersSpinnerAdatpter
import com.melnoto.newmeeting.controls.MeetinDurationSpinnerAdatpter
import com.melnoto.newmeeting.controls.MeetingDurationSpinnerItem
import com.melnoto.newmeeting.databinding.JupiterFragmentBuildMeetingInfoBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.utils.QhUIUtils
import com.galvotec.fycommon.ShowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JupiterBuildMeetingInfoFragment : Fragment(), IBuildMeetingFragment {
    companion object {
        @JvmStatic
        fun newInstance(    params: Map<String,String>?=null        ) =
            JupiterBuildMeetingInfoFragment().apply {
                val bundle=Bundle()
                params?.run {
                    for(k in keys)bundle.putString(k,get(k))
                }
                arguments=bundle

            }
    }

    /**
     * Lazy, so the resource lookup waits until the title is first read, when the fragment can
     * resolve strings.
     */
    override val title: String by lazy {
        getString(R.string.title_meeting_info)
    }

    /**
     * Assigned in onCreateView; reading it earlier throws, and every other method here depends on
     * it.
     */
    private lateinit var FBinding: JupiterFragmentBuildMeetingInfoBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        FBinding= JupiterFragmentBuildMeetingInfoBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each keystroke overwrites the shared meeting's name and room, so the model always
        // matches the fields without a separate save step.
        FBinding.incMeetingInfo.editMeetingTitle.addTextChangedListener(afterTextChanged = {
            MeetingEditor.currMeeting.name=it.toString()
        })
        FBinding.incMeetingInfo.editMeetingRoomName.addTextChangedListener(afterTextChanged = {
            MeetingEditor.currMeeting.room=it.toString()
        })

        val selecttime: () -> Unit = {
            QhUIUtils.HideInputMethod(FBinding.incMeetingInfo.editMeetingTime)
            showTimePickerDialog(requireContext(),FBinding.incMeetingInfo.editMeetingTime, getString(R.string.select_meeting_time),getString(R.string.cancel),getString(R.string.ok)) { time ->
                checkTime(time) { }
            }
        }

        // TYPE_NULL keeps the soft keyboard from editing the text, so the only way to change it is
        // the picker. The focus listener catches the first tap, which only gives focus, and the
        // click listener catches later taps on an already focused field.
        FBinding.incMeetingInfo.editMeetingTime.inputType=InputType.TYPE_NULL
        FBinding.incMeetingInfo.editMeetingTime.setOnFocusChangeListener { view, b ->
            if(b)selecttime()
        }
        FBinding.incMeetingInfo.editMeetingTime.setOnClickListener{selecttime()}

        // The duration counts are 120, 240, 360 and 480; the default of 240 set in updateMeetingUI
        // must match one of them for getItemPosition to find it.
        FBinding.incMeetingInfo.spinnerMeetingDuration.adapter= MeetinDurationSpinnerAdatpter(requireContext(),
            arrayListOf<MeetingDurationSpinnerItem>(
                MeetingDurationSpinnerItem( 2 * 60, "2小时"),
                MeetingDurationSpinnerItem( 4 * 60, "4小时"),
                MeetingDurationSpinnerItem( 6 * 60, "6小时"),
                MeetingDurationSpinnerItem( 8 * 60, "8小时"))
        )
        FBinding.incMeetingInfo.spinnerMeetingDuration.onItemSelectedListener=object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(parent!=null){
                    // Position 1, for example, stores 240 as the meeting duration.
                    MeetingEditor.currMeeting.duration=(parent.adapter.getItem(position) as MeetingDurationSpinnerItem).count
                    updateMeetingUI()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


        FBinding.incMeetingInfo.spinnerMaxusers.adapter= MaxUsersSpinnerAdatpter(requireContext(),
            arrayListOf<MaxUserSpinnerItem>(
                MaxUserSpinnerItem( 9, "9人(支持语音)"),
                MaxUserSpinnerItem( 10, "10人"),
                MaxUserSpinnerItem( 20, "20人"),
                MaxUserSpinnerItem( 30, "30人"),
                MaxUserSpinnerItem( 50, "50人"),
                MaxUserSpinnerItem( 100, "100人"))
        )
        FBinding.incMeetingInfo.spinnerMaxusers.onItemSelectedListener=object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(parent!=null){
                    val maxuser=(parent.adapter.getItem(position) as MaxUserSpinnerItem).count
                    MeetingEditor.currMeeting.maxUser=maxuser
                    // audio is only available for meetings with fewer than 10 users
                    if(maxuser>=10)MeetingEditor.currMeeting.withAudio=false
                    updateMeetingUI()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


        val selectpass: () -> Unit = {
            showInputPasswordDialog { password ->
                MeetingEditor.currMeeting.password=password
                updateMeetingUI()
            }
        }
        // Turning the switch off clears the stored password; turning it back on restores it from
        // the pass field, which keeps the last accepted code.
        FBinding.incMeetingInfo.switchMeetingPass.setOnCheckedChangeListener { buttonView, isChecked ->
            FBinding.incMeetingInfo.pnlMeetingPass.visibility=if(isChecked)View.VISIBLE else View.GONE
            MeetingEditor.currMeeting.password=if(isChecked)FBinding.incMeetingInfo.editMeetingPass.text.toString() else ""
        }
        FBinding.incMeetingInfo.editMeetingPass.inputType=InputType.TYPE_NULL
        FBinding.incMeetingInfo.editMeetingPass.setOnFocusChangeListener { view, b ->
            if(b)selectpass()
        }
        FBinding.incMeetingInfo.editMeetingPass.setOnClickListener{selectpass()}
        // Shows any password already on the meeting before updateMeetingUI runs.
        FBinding.incMeetingInfo.editMeetingPass.setText(MeetingEditor.currMeeting.password)

        // The checked state is set before the listener is attached, so this initial value does not
        // trigger a write back.
        FBinding.incMeetingInfo.switchUseAudio.isChecked=MeetingEditor.currMeeting.withAudio
        FBinding.incMeetingInfo.switchUseAudio.setOnCheckedChangeListener { buttonView, isChecked ->
            MeetingEditor.currMeeting.withAudio=isChecked
        }

        updateMeetingUI()
    }


    /**
     * Opens a date-and-time picker that starts at the field's current value, or at the current
     * time if that text does not parse. On confirm it stores the formatted date as the meeting
     * start, passes it to the callback and redraws the page.
     */
    private fun showTimePickerDialog(context: Context,view:EditText,title:String,cancelText:String,submitText:String,callback: ((String)->Unit)?=null){
        val dformat= SimpleDateFormat("yyyy-MM-dd HH:mm")
        val selectedDate: Calendar = Calendar.getInstance()
        selectedDate.timeInMillis=System.currentTimeMillis()
        try {
            // A blank or malformed field makes parse throw or fail; the catch keeps the current
            // time as the starting date.
            selectedDate.time= dformat.parse(view.text.toString())
        }catch (throwable:Throwable){
            // keep the current time when the text is not a valid date
        }

        TimePickerBuilder(context,{date: Date, v: View? ->
            MeetingEditor.currMeeting.startTime=dformat.format(date)
            callback?.invoke(MeetingEditor.currMeeting.startTime)
            updateMeetingUI()
        })
            .setSubmitText(submitText)
            .setType(booleanArrayOf(true,true,true,true,true,false))
            .setLabel("年","月","日","时","分","秒")
            .setDate(selectedDate)
            .setCancelText(cancelText)
            .setRangDate(Calendar.getInstance(), null)
            .setTitleText(title)
            .build()
            .show()

    }

    private fun showSelectSizeDialog(title:String,size:Int,limit1:Int,limit2:Int,callback:(Int)->Unit){
        QhDialogs.showSelectSizeDialog(requireContext(),title,size,limit1,limit2,true) { selected ->
            callback(selected)
        }
    }

    /**
     * Inflates a code-entry view, shows it in a dialog and passes the text to the callback when
     * the positive action fires.
     */
    private fun showInputPasswordDialog(callback:(String)->Unit){
        var password=""
        val view=layoutInflater.inflate(R.layout.dialog_code_input,null)
        val dialog=QhDialogs.showInputCodeDialog(requireContext(),getString(R.string.input_meeting_code),view,
            {
                view.findViewById<EditText>(R.id.edit_code).requestFocus()
            },
            { _, _ ->
                password=view.findViewById<EditText>(R.id.edit_code).text.toString()
                callback(password)
            })
        // The positive button starts disabled and is re-enabled only while the text is non-empty,
        // so an empty code cannot be confirmed.
        dialog.setActionButtonEnabled(WhichButton.POSITIVE,false);
        val edit=view!!.findViewById<EditText>(R.id.edit_code)!!
        edit.addTextChangedListener(afterTextChanged = {
            dialog.setActionButtonEnabled(WhichButton.POSITIVE,!it.isNullOrEmpty())
        })
    }



    /**
     * The title and the start time must be filled, and a code given while the password switch is
     * on; otherwise the page stays and says the information is incomplete.
     */
    override fun canGoNext(): Boolean {
        // The switch state is read from the view, not the model, so a meeting with the switch on
        // and no code yet is rejected.
        val complete = MeetingEditor.currMeeting.run {
            name.isNotBlank() && startTime.isNotBlank() &&
                (!FBinding.incMeetingInfo.switchMeetingPass.isChecked || password.isNotEmpty())
        }
        if (!complete) ShowToast(requireContext(), getString(R.string.err_info_incomplete))
        return complete
    }

    override fun onPageEnd() {
    }

    /**
     * Fills defaults for an empty name, start time or duration, then pushes every model field back
     * into its widget. The pass field is set before the switch so that, if setting the switch
     * fires its listener, that listener reads the current password rather than a stale one.
     */
    internal fun updateMeetingUI(){
        MeetingEditor.currMeeting.run {
            if(this.name.isNullOrEmpty()){
                // The default name is a fixed prefix followed by the current time in the same
                // format as the start time.
                this.name =  "会议 ${SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())}"
            }
            FBinding.incMeetingInfo.editMeetingTitle.setText(this.name)

            if(this.startTime.isNullOrEmpty()){
                this.startTime=SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())
            }
            FBinding.incMeetingInfo.editMeetingTime.setText(this.startTime)

            if(this.duration==0){
                this.duration=240
            }
            // getItemPosition maps the stored value back to a spinner index, so these selections
            // stay in step with the model.
            FBinding.incMeetingInfo.spinnerMeetingDuration.setSelection((FBinding.incMeetingInfo.spinnerMeetingDuration.adapter as MeetinDurationSpinnerAdatpter).getItemPosition(MeetingEditor.currMeeting.duration))
            FBinding.incMeetingInfo.spinnerMaxusers.setSelection((FBinding.incMeetingInfo.spinnerMaxusers.adapter as MaxUsersSpinnerAdatpter).getItemPosition(MeetingEditor.currMeeting.maxUser))
            FBinding.incMeetingInfo.editMeetingRoomName.setText(this.room)
            FBinding.incMeetingInfo.editMeetingPass.setText(this.password)
            FBinding.incMeetingInfo.switchMeetingPass.isChecked=this.password.isNotEmpty()
            FBinding.incMeetingInfo.switchUseAudio.isChecked=this.withAudio
            // A max-user value of 20, for example, disables the audio switch and shows the red
            // hint; only the 9-user entry reaches the enabled branch.
            if(this.maxUser>=10){
                FBinding.incMeetingInfo.switchUseAudio.isEnabled=false
                FBinding.incMeetingInfo.txtAudioHint.text= getString(R.string.hint_audio_close)
                FBinding.incMeetingInfo.txtAudioHint.setTextColor(requireContext().getColor(com.galvotec.fybaseapp.R.color.light_red))
            }else{
                FBinding.incMeetingInfo.switchUseAudio.isEnabled=true
                FBinding.incMeetingInfo.txtAudioHint.text= getString(R.string.hint_audio_open)
                FBinding.incMeetingInfo.txtAudioHint.setTextColor(requireContext().getColor(com.galvotec.fybaseapp.R.color.light_gray))
            }
        }
    }

    /**
     * Reports true only when the text parses and the time is not earlier than now. The format has
     * no seconds, so picking the current minute fails: at 10:30:20, for example, "10:30" parses to
     * 10:30:00, which is already in the past.
     */
    internal fun checkTime(time:String,callback:(Boolean)->Unit){
        CoroutineScope(Dispatchers.Main).launch {
            val date=runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time) }.getOrNull()
            callback(date!=null && date.time>=System.currentTimeMillis())
        }
    }
}
