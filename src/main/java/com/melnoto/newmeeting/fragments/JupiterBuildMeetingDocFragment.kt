/*
 * Lets the user collect meeting documents grouped by subject, with one JupiterDocPanel per subject
 * found by its subject tag. When the view is created, it merges the lists kept in MeetingEditor
 * (picked files in newDocList, saved QhMeetingDoc entries in existDocList) and shows them in
 * panels. Adding a document opens the system document picker through an activity-result launcher.
 * The picked URIs are turned into File objects, shown in a panel and recorded in newDocList.
 * Removing asks for confirmation, then updates MeetingEditor's lists before the panel's callback
 * runs; the fragment itself holds only the view binding.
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
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.controls.JupiterDocPanel
import com.melnoto.newmeeting.databinding.JupiterFragmentBuildMeetingDocBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.utils.QhUriUtils
import com.galvotec.fycommon.ShowToast
import java.io.File

class JupiterBuildMeetingDocFragment : Fragment(), IBuildMeetingFragment {
    private lateinit var FBinding: JupiterFragmentBuildMeetingDocBinding

    /**
     * Lazy, so the string lookup happens on first access, when the fragment must already be
     * attached.
     */
    override val title: String by lazy {
        getString(R.string.documents)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FBinding = JupiterFragmentBuildMeetingDocBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    private fun addSubject(subject: String) {
        val subjectTag = subject
        // The tag check keeps one panel per subject even when addSubject runs again for the same
        // subject during updateUI.
        val exists = FBinding.subjects.children.any { it.tag == subjectTag }

        if (!exists) {
            FBinding.subjects.addView(JupiterDocPanel(requireContext()).apply {
                this.subject = subject
                this.onAddDocument = this@JupiterBuildMeetingDocFragment::onAddDocument
                this.onRemoveDocument = this@JupiterBuildMeetingDocFragment::onRemoveDocument
                tag = subject
            })
        }
    }

    fun onAddDocument(docPanel: JupiterDocPanel) {
        // The limit is checked against the panel's own count; at the limit a toast replaces the
        // picker.
        if (docPanel.getDocCount() < QhGlobalSettings.maxDocuments) {
            showSelectFileDialog(docPanel.subject)
        } else {
            ShowToast(requireContext(), getString(R.string.max_upload_files, QhGlobalSettings.maxDocuments))
        }
    }

    /**
     * Lists change only on the positive button, and only then is callback(true) called so the
     * panel can drop its entry; on cancel nothing is called.
     */
    fun onRemoveDocument(docPanel: JupiterDocPanel, fileOrDoc: Any, callback: (Boolean) -> Unit) {
        QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.delete_document), getString(R.string.confirm_delete_document)) { btn ->
            if (btn == DialogInterface.BUTTON_POSITIVE) {
                if (fileOrDoc is File) {
                    MeetingEditor.newDocList[docPanel.subject]?.remove(fileOrDoc)
                } else if (fileOrDoc is QhMeetingDoc) {
                    MeetingEditor.removedDocList.add(fileOrDoc)
                }
                callback(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // New meetings, or ones without saved documents, start with the default subject
        if (MeetingEditor.currMeeting.id.isNullOrEmpty() || MeetingEditor.existDocList.isNullOrEmpty()) {
            addSubject(getString(R.string.doc_subject_normal))
            // A list must exist here because addSubjectDoc records a File only when newDocList
            // already has an entry for the subject.
            if (MeetingEditor.newDocList[getString(R.string.doc_subject_normal)] == null) {
                MeetingEditor.newDocList[getString(R.string.doc_subject_normal)] = ArrayList()
            }
        }

        updateUI()
        restoreState(savedInstanceState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateUI() {
        // Merge new and existing documents per subject, then show them
        val allDocs = LinkedHashMap<String, ArrayList<Any>>()

        // Map plus keeps one entry per subject, and existDocList's list replaces newDocList's when
        // both have the same subject.
        for ((subject, files) in MeetingEditor.newDocList + MeetingEditor.existDocList) {
            if (allDocs.containsKey(subject)) {
                allDocs[subject]?.addAll(files)
            } else {
                // The cast keeps a reference to the source list rather than a copy, so files added
                // later through addSubjectDoc land in MeetingEditor's list.
                allDocs[subject] = files as ArrayList<Any>
            }
        }
        for ((subject, files) in allDocs) {
            addSubject(subject)
            files.forEach {
                // The panel for this subject was just ensured by addSubject, which addSubjectDoc
                // relies on to find it.
                addSubjectDoc(subject, it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * This step always lets the flow move on.
     */
    override fun canGoNext(): Boolean {
        return true
    }

    private val selectfiles =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data

            if (resultCode == Activity.RESULT_OK) {
                val clip = data!!.clipData
                // A multi-selection arrives in clipData, while a single pick arrives in data.data.
                if (clip != null && clip.itemCount > 0) {

                    for (i in 0 until clip.itemCount) {
                        val uri = clip.getItemAt(i).uri
                        val fpath = QhUriUtils.getFilePathFromUri(context, uri)

                        val file = File(fpath)
                        // Every picked file goes under the default subject's panel.
                        val subject = getString(R.string.doc_subject_normal)

                        addSubjectDoc(subject, file)
                    }
                } else {
                    val uri = data.data
                    val fpath = QhUriUtils.getFilePathFromUri(context, uri)

                    val file = File(fpath)
                    val subject = getString(R.string.doc_subject_normal)
                    addSubjectDoc(subject, file)
                }
            }
        }

    private fun showSelectFileDialog(subject: String) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        intent.addCategory(Intent.CATEGORY_OPENABLE)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        selectfiles.launch(intent)
    }

    private fun addSubjectDoc(subject: String, fileOrDoc: Any) {
        // The lookup uses the tag set in addSubject, so addSubject must already have run for this
        // subject.
        val docPanel = FBinding.subjects.findViewWithTag<JupiterDocPanel>(subject)

        if(fileOrDoc is File){
            // Files are labelled without their extension; for example, report.pdf shows as report.
            docPanel.addDocument(fileOrDoc.nameWithoutExtension, fileOrDoc)
            MeetingEditor.newDocList[subject]?.let {
                // The panel entry is added before this check, but the list keeps only one file per
                // name. For example, a/report.pdf and b/report.pdf leave only the first in
                // newDocList, and re-adding the same list's files during updateUI adds nothing.
                if (it.none { it.name == fileOrDoc.name }) {
                    it.add(fileOrDoc)
                }
            }
        }else if(fileOrDoc is QhMeetingDoc) {
            // Saved documents are only shown here; they stay tracked in existDocList, not
            // newDocList.
            docPanel.addDocument(fileOrDoc.name, fileOrDoc)
        }
    }

    override fun onPageEnd() {
    }

    companion object {
        /** Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param params Values put into the fragment's arguments.
         * @return A new instance of fragment JupiterBuildMeetingDocFragment.
         */
        @JvmStatic
        fun newInstance(params: Map<String, String>? = null) =
            JupiterBuildMeetingDocFragment().apply {
                // Each entry becomes a string argument, and a null map gives an empty Bundle.
                arguments = Bundle().apply {
                    params?.forEach { (key, value) ->
                        putString(key, value)
                    }
                }
            }
    }
}
