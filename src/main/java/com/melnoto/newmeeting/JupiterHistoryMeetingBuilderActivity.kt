/*
 * Shows a form of meeting search filters (begin date, end date, creator, keyword), fills it from
 * the values held in HistoryMeetingSearchEditor, and returns the edited values to the caller. The
 * date fields can't be typed into; tapping one opens a date picker that starts from the field's
 * current date and writes the choice back as yyyy-MM-dd. Confirm sends all four field texts as
 * Intent extras with RESULT_OK; back closes the screen without setting a result.
 */
package com.melnoto.newmeeting

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.melnoto.dialogs.QhDialogs
import com.melnoto.newmeeting.databinding.JupiterActivityHistoryMeetingBuilderBinding
import com.melnoto.newmeeting.utils.showTimePickerDialog
import com.melnoto.utils.QhUIUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils
import java.text.SimpleDateFormat
import java.util.Calendar

class JupiterHistoryMeetingBuilderActivity: FyBaseActivity(){
    private lateinit var FBinding: JupiterActivityHistoryMeetingBuilderBinding
    override var TransparentStatus = true

    override fun SetContentView() {
        FBinding = JupiterActivityHistoryMeetingBuilderBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // Runs before the listeners are attached, so every field already holds its saved or
        // default value when the form first appears.
        updateUI()


        // TYPE_NULL stops typing and the soft keyboard, so the click listener and the picker are
        // the only way to change the date.
        FBinding.beginDate.inputType = EditorInfo.TYPE_NULL
        FBinding.beginDate.setOnClickListener {
            showSelectDateDialog(it as EditText)
        }

        FBinding.endDate.inputType = EditorInfo.TYPE_NULL
        FBinding.endDate.setOnClickListener {
            showSelectDateDialog(it as EditText)
        }

        FBinding.txtConfirm.setOnClickListener {

            var data = Intent()
            var startdate = FBinding.beginDate.text.toString()
            var enddate = FBinding.endDate.text.toString()
            var creator = FBinding.editCreator.text.toString()
            var keywords = FBinding.editKeyword.text.toString()

            data.putExtra("startdate", startdate)
            data.putExtra("enddate", enddate)
            data.putExtra("creator", creator)
            data.putExtra("keywords", keywords)
            // The extras carry the field text unchanged, under the keys startdate, enddate,
            // creator and keywords.
            this.setResult(RESULT_OK, data)
            this.finish()
        }

        // No setResult is called here, so the caller receives RESULT_CANCELED and no data.
        FBinding.btnBack.setOnClickListener(){
            this.finish()
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
        FyStatusBarUtils.setStatusBarDarkMode(this)

    }
    /**
     * One pattern serves parsing, formatting and the defaults, so text written by the picker
     * always parses again on the next open.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    private fun showSelectDateDialog(v : EditText) {

        QhUIUtils.HideInputMethod(v)

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())

        // Start from the date already in the field, if it parses
        runCatching {
            // If parsing throws, runCatching swallows the error and the calendar stays at the
            // current time.
            calendar.time = sdf.parse(v.text.toString())
        }

        //比如确定返回的是 yyyy-MM-dd
        val type = booleanArrayOf(true, true, true, false, false, false)

        QhDialogs.showTimePickerDialog(
            this,
            calendar.time,
            type,
            getString(R.string.select_meeting_time)
        ){
            // Writes the choice into the field that was tapped, so reopening that picker starts
            // from this date.
            v.setText(sdf.format(it))
        }
    }

    private fun updateUI(){

        val sdate = HistoryMeetingSearchEditor.startdate
        val eddate = HistoryMeetingSearchEditor.enddate

        // Default range: the last 60 days
        FBinding.beginDate.setText(if(sdate.isNullOrEmpty())
           sdf.format( System.currentTimeMillis() - 5184000000L)
        else
            sdate )

        // An empty saved end date defaults to today, formatted with the same pattern.
        FBinding.endDate.setText(if(eddate.isNullOrEmpty())
            sdf.format( System.currentTimeMillis())
        else
            eddate )

        FBinding.editCreator.setText(HistoryMeetingSearchEditor.creator)
        FBinding.editKeyword.setText(HistoryMeetingSearchEditor.keywords)
    }
}
