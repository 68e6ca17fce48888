/*
 * Shows a summary page in the meeting builder by rendering MeetingEditor's string form as HTML in
 * a single text view. It reads no arguments when it draws, and it saves nothing on rotation.
 * canGoNext always returns true, so the flow can pass through.
 */
package com.melnoto.newmeeting.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentMeetingProcessingBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment

class BuildMeetingProcessingFragment: Fragment(), IBuildMeetingFragment {

    private lateinit var FBinding: FragmentMeetingProcessingBinding
    override val title: String by lazy { getString(R.string.processing) }

    private var meetingId = ""

    companion object {
        @JvmStatic
        fun newInstance(params: Map<String, String>?=null)
                = BuildMeetingProcessingFragment().apply {
            // Each map entry becomes a string argument; a null map leaves the Bundle empty.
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
        FBinding = FragmentMeetingProcessingBinding.inflate(inflater, container, false)

        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text is built once per view creation, so later edits to MeetingEditor appear only
        // when the view is recreated. This fromHtml overload needs API 24.
        FBinding.info.text = Html.fromHtml(MeetingEditor.toString(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV)
    }

    override fun onPageEnd() {
    }

    /**
     * Always true, so this page adds no check before the next step.
     */
    override fun canGoNext(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

}
