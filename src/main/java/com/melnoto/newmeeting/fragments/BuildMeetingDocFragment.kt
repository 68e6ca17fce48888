/*
 * Lets the user group meeting documents under named subjects, showing one SubjectDocPanel per
 * subject in the subjects container, tagged with the subject name. Files picked on the device are
 * shown in their subject's panel and recorded per subject in MeetingEditor.newDocList; existing
 * QhMeetingDoc entries that are deleted go to MeetingEditor.removedDocList. updateUI builds panels
 * for subjects in MeetingEditor.existDocList and refreshes the subject count. Adding files takes
 * two steps: showSelectFileDialog stores currSubject and launches the picker, and the result
 * callback adds each returned file to that subject.
 */
package com.melnoto.newmeeting.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.controls.SubjectDocPanel
import com.melnoto.newmeeting.databinding.FragmentBuildMeetingDocBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.utils.QhUriUtils
import java.io.File

/**
 * 会议文档添加页面
 */
class BuildMeetingDocFragment : Fragment(), IBuildMeetingFragment {

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param params Any initial parameters.
         * @return A new instance of fragment BuildMeetingDocFragment.
         */
        @JvmStatic
        fun newInstance(params: Map<String, String>? = null) =
            BuildMeetingDocFragment().apply {
                // Each map entry becomes a string argument; a null map gives an empty Bundle.
                arguments = Bundle().apply {
                    params?.forEach { putString(it.key, it.value) }
                }
            }
    }

    lateinit var FBinding: FragmentBuildMeetingDocBinding
    /**
     * Subject whose panel asked for files, set just before the picker launches and read in its
     * result callback, which has no other way to know the subject.
     */
    private var currSubject: String = ""

    /**
     * Always true, so this page never blocks moving on.
     */
    override fun canGoNext(): Boolean {
        return true
    }

    /**
     * Lazy because getString needs an attached context, which is there by the first read of title.
     */
    override val title by lazy { this.getString(R.string.documents) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any code that reads FBinding must run after this assignment.
        FBinding = FragmentBuildMeetingDocBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, which the
     * Activity Result API requires.
     */
    private val selectfiles = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == Activity.RESULT_OK) {
            // Multiple selection arrives in clipData, a single one only in data; for three chosen
            // files itemCount is 3 and fi runs 0, 1, 2.
            if(it.data!!.clipData != null && it.data!!.clipData!!.itemCount > 0) {
                for(fi in 0..<it.data!!.clipData!!.itemCount) {
                    val uri = it.data!!.clipData!!.getItemAt(fi).uri
                    // Each uri is resolved to a path and wrapped in a File, so it follows the File
                    // branch of addSubjectDoc.
                    val builtPath = QhUriUtils.getFilePathFromUri(this.context, uri)
                    val file = File(builtPath)
                    addSubjectDoc(currSubject, file)
                }
            }
            else {
                val uri = it.data!!.data
                val builtPath = QhUriUtils.getFilePathFromUri(this.context, uri)
                val file = File(builtPath)
                addSubjectDoc(currSubject, file)
            }
        }
    }

    private fun addSubjectWithDialog() {
        QhDialogs.showInputDialog(requireContext(), getString(R.string.input_subject_name), getString(R.string.input_subject)) {
            // Empty names and names that already have a panel add nothing, but the count is still
            // refreshed. The empty list created here is what later picked files are appended to.
            if(it.isNotEmpty() && FBinding.subjects.findViewWithTag<SubjectDocPanel>(it) == null) {
                addSubject(it)
                MeetingEditor.newDocList[it] = ArrayList()
            }
            updateUI()
        }
    }

    private fun addSubject(subject: String) {
        val panel = SubjectDocPanel(requireContext())
        panel.subject = subject
        panel.onAddDocument = this::onAddDocument
        panel.onRemoveSubject = this::onRemoveSubject
        panel.onRemoveDocument = this::onRemoveDocument
        // The tag makes the subject name the key for findViewWithTag, so names must be unique.
        panel.tag = subject
        FBinding.subjects.addView(panel)
    }

    private fun onAddDocument(panel: SubjectDocPanel) {
        showSelectFileDialog(panel.subject)
    }

    private fun onRemoveSubject(panel: SubjectDocPanel, subject: String) {
        QhDialogs.showOkCancelDialog(requireContext(),
            getString(R.string.delete_subject),
            getString(R.string.confirm_delete_subject)
        ) {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                // Only existing documents need recording for removal; new files vanish with the
                // subject's newDocList entry.
                panel.getDocuments().forEach { doc ->
                    if(doc is QhMeetingDoc)
                        MeetingEditor.removedDocList.add(doc)
                }
                FBinding.subjects.removeView(panel)
                MeetingEditor.existDocList.remove(subject)
                MeetingEditor.newDocList.remove(subject)
            }

            // Runs on cancel too, so the count is always refreshed.
            updateUI()
        }
    }

    private fun onRemoveDocument(panel: SubjectDocPanel, fileOrDoc: Any, callback: (Boolean) -> Unit) {
        QhDialogs.showOkCancelDialog(requireContext(),
            getString(R.string.delete_document),
            getString(R.string.confirm_delete_document)
        ) {
            if(it == DialogInterface.BUTTON_POSITIVE) {
                // A new File is only dropped from the pending list, while an existing QhMeetingDoc
                // is queued in removedDocList. The callback runs only on confirm, letting the
                // panel remove the row.
                if (fileOrDoc is File) {
                    MeetingEditor.newDocList[panel.subject]?.remove(fileOrDoc)
                }
                else if (fileOrDoc is QhMeetingDoc) {
                    MeetingEditor.removedDocList.add(fileOrDoc)
                }
                callback(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FBinding.btnAddsubject.setOnClickListener(){
            this.addSubjectWithDialog()
        }

        // A meeting with no id gets a default subject and its empty list.
        if(MeetingEditor.currMeeting.id.isNullOrEmpty()) {
            addSubject(getString(R.string.title_subject_default))
            MeetingEditor.newDocList[getString(R.string.title_subject_default)] = ArrayList()
        }

        updateUI()

        restoreState(savedInstanceState)
    }

    private fun updateUI() {
        MeetingEditor.existDocList.forEach {
            // Skipping subjects that already have a panel keeps repeated calls from adding
            // duplicate panels.
            if(FBinding.subjects.findViewWithTag<SubjectDocPanel>(it.key) != null) return@forEach
            addSubject(it.key)
            // Existing documents go through addSubjectDoc, whose QhMeetingDoc branch only displays
            // them.
            it.value.forEach { doc ->
                addSubjectDoc(it.key, doc)
            }
        }

        // The count equals the number of panels in the container.
        FBinding.currSubjects.text = getString(R.string.current_subjects_witharg, FBinding.subjects.childCount)
    }

    override fun onPageEnd() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
    }

    private fun showSelectFileDialog(subject: String) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Accepts any MIME type, allows several files, and limits choices to openable documents.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        currSubject = subject
        selectfiles.launch(intent)
    }

    private fun addSubjectDoc(subject: String, fileOrDoc: Any) {
        val panel = FBinding.subjects.findViewWithTag<SubjectDocPanel>(subject)
        if(fileOrDoc is File) {
            panel.addDocument(fileOrDoc.nameWithoutExtension, fileOrDoc)
            // The safe call means a subject without a newDocList entry shows the file without
            // recording it.
            MeetingEditor.newDocList[subject]?.add(fileOrDoc)
        }
        else if(fileOrDoc is QhMeetingDoc) {
            // Existing documents are shown by name and not added to newDocList, since they are
            // already part of the meeting.
            panel.addDocument(fileOrDoc.name, fileOrDoc)
        }
    }

}
