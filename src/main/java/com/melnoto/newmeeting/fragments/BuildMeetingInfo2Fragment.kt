/*
 * Edits the password, audio switch and description of the shared MeetingEditor.currMeeting as one
 * page of a multi-page meeting builder. Audio and description edits are written into the meeting
 * on each change. The password field cannot be typed into. Focusing or clicking it opens a
 * bottom-sheet dialog, and only a confirmed entry is stored, after which updateMeetingUI copies
 * the meeting back into all three views. canGoNext always allows moving on.
 */
package com.melnoto.newmeeting.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.utils.MDUtil
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import com.melnoto.dialogs.QhDialogs
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentBuildMeetingInfo2Binding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.utils.QhUIUtils

class BuildMeetingInfo2Fragment: Fragment(), IBuildMeetingFragment {

    /**
     * Set in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var FBinding: FragmentBuildMeetingInfo2Binding
    /**
     * Lazy so getString runs only on first read, when the fragment must already be attached to a
     * context.
     */
    override val title: String by lazy { getString(R.string.title_meeting_info) }

    companion object {
        @JvmStatic
        fun newInstance(params: Map<String, String>? = null)
                = BuildMeetingInfo2Fragment().apply {
            // Each map entry becomes a string argument; a null map gives an empty Bundle.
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
        FBinding = FragmentBuildMeetingInfo2Binding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared by the focus and click handlers so both open the same dialog and, on confirm,
        // store the password and refresh the views.
        val selectpass: () -> Unit = {
            showInputPasswordDialog {
                MeetingEditor.currMeeting.password = it
                updateMeetingUI()
            }
        }

        FBinding.incMeetingInfo2.editMeetingPass.apply {
            // TYPE_NULL keeps the soft keyboard from editing the field, so the password changes
            // only through the dialog.
            inputType = InputType.TYPE_NULL
            // The focus listener catches the first tap, which only gives focus; the click listener
            // catches later taps while the field is already focused.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    selectpass()
                }
            }
            setOnClickListener {
                selectpass()
            }
        }

        // Views are filled before the change listeners below are attached, so these first values
        // do not write back into the meeting.
        FBinding.incMeetingInfo2.editMeetingPass.setText(MeetingEditor.currMeeting.password)
        FBinding.incMeetingInfo2.switchUseAudio.isChecked = MeetingEditor.currMeeting.withAudio
        FBinding.incMeetingInfo2.editMeetingDesc.setText(MeetingEditor.currMeeting.desc)

        FBinding.incMeetingInfo2.switchUseAudio.setOnCheckedChangeListener { _, isChecked
            -> MeetingEditor.currMeeting.withAudio = isChecked }

        // MDUtil supplies the textChanged extension; each change copies the whole description into
        // the shared meeting.
        with(MDUtil) {
            FBinding.incMeetingInfo2.editMeetingDesc.textChanged {
                MeetingEditor.currMeeting.desc = FBinding.incMeetingInfo2.editMeetingDesc.text.toString()
            }
        }

        // Repeats the fill above; now that listeners exist, setting the description fires
        // textChanged, which writes the same text back.
        updateMeetingUI()
        restoreState(savedInstanceState)
    }

    override fun onPageEnd() {
    }

    /**
     * Always true, so this page never blocks the flow, even with an empty password.
     */
    override fun canGoNext(): Boolean {
        return true
    }

    private fun showInputPasswordDialog(callback: (password: String) -> Unit) {
        // Hides the keyboard bound to the password field before the sheet opens.
        QhUIUtils.HideInputMethod(FBinding.incMeetingInfo2.editMeetingPass)

        // Shared by the text listener and the button callback, so confirm delivers the last text
        // typed.
        var password = ""
        val customView =
            layoutInflater.inflate(R.layout.dialog_input_meeting_pass, null, false)

        // The returned dialog is kept so the text listener below can enable its positive button;
        // findViewById with !! throws if the layout lacks edit_meeting_pass.
        val dialog = QhDialogs.showBottomSheetViewDialog(requireContext(), getString(R.string.meeting_pass), customView,
        showsListener = { _ -> //显示后让密码输入框获取焦点
            customView.findViewById<EditText>(R.id.edit_meeting_pass)!!.requestFocus()
        }) { which, _ ->
            if (which==DialogInterface.BUTTON_POSITIVE) {
                // The password reaches the callback only on confirm. It is still empty if nothing
                // was typed.
                callback(password)
            }
        }

        // Each change enables the positive button and captures the entered password.
        customView.findViewById<EditText>(R.id.edit_meeting_pass)!!.addTextChangedListener(afterTextChanged = {
                content -> dialog.setActionButtonEnabled(WhichButton.POSITIVE, true); password = content.toString()
        })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    /**
     * Copies the shared meeting into the three views; called at view creation and after a
     * confirmed password.
     */
    internal fun updateMeetingUI() {
        FBinding.incMeetingInfo2.editMeetingPass.setText(MeetingEditor.currMeeting.password)
        FBinding.incMeetingInfo2.switchUseAudio.isChecked = MeetingEditor.currMeeting.withAudio
        FBinding.incMeetingInfo2.editMeetingDesc.setText(MeetingEditor.currMeeting.desc)
    }

    private fun restoreState(savedInstanceState: Bundle?){
    }

}
