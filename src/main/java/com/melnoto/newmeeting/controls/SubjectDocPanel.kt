/*
 * Builds a panel for one subject: a title plus a list of document rows, each tagged with the File
 * or QhMeetingDoc it shows. The add, remove-subject and row delete buttons only call the caller's
 * callbacks. The row tags in FDocList are the panel's only record of its documents, and
 * getDocuments reads them back. A row is removed only when the caller answers the onRemoveDocument
 * callback with true.
 */
package com.melnoto.newmeeting.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.common.showIcon

import java.io.File

class SubjectDocPanel : LinearLayout {
    private var FSubject: String = ""
    var subject: String
        get() = FSubject
        set(value) {
            // Keeps the stored name and the shown title in step; FTitle is set in init, so this
            // setter works on any constructed panel.
            FSubject = value
            FTitle.text = value
        }
    private val FDocList: ViewGroup
    private lateinit var FTitle: TextView
    var onAddDocument: ((SubjectDocPanel) -> Unit)? = null
    /**
     * The caller gets the row's tag and a reply callback, and may answer later; if this is null,
     * delete clicks do nothing.
     */
    var onRemoveDocument: ((SubjectDocPanel, Any, (Boolean) -> Unit) -> Unit)? = null
    var onRemoveSubject: ((SubjectDocPanel, String) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.ctrl_subject_doc_panel, this, true)
        // These lookups sit in init so every constructor runs them; later methods rely on FDocList
        // and FTitle.
        FDocList = view.findViewById<ViewGroup>(R.id.docs)!!
        FTitle = view.findViewById<TextView>(R.id.subject_name)!!
        view.findViewById<View>(R.id.btn_add).setOnClickListener {
            onAddDocument?.invoke(this)
        }
        view.findViewById<View>(R.id.btn_remove).setOnClickListener {
            onRemoveSubject?.invoke(this, subject)
        }

    }

    fun addDocument(name: String, fileOrDoc: Any) {
        val view = LayoutInflater.from(context)
            .inflate(com.melnoto.newmeeting.moon.R.layout.item_document_added, null, false)
        view.tag = fileOrDoc
        val txtName = view.findViewById<TextView>(com.melnoto.newmeeting.moon.R.id.txt_name)
        txtName.text = name
        // The icon key comes from the file extension, e.g. report.pdf gives ".pdf"; for any other
        // tag type the icon is left as inflated.
        if (fileOrDoc is File) {
            view.findViewById<ImageView>(R.id.icon).showIcon("." + fileOrDoc.extension)
        } else if (fileOrDoc is QhMeetingDoc) {
            view.findViewById<ImageView>(R.id.icon).showIcon(fileOrDoc.type.toString())
        }
        view.findViewById<View>(com.melnoto.newmeeting.moon.R.id.delete).setOnClickListener {
            onRemoveDocument?.invoke(this, view.tag) {
                if (it) FDocList.removeView(view)
            }
        }
        // 拦截条目点击，不做处理
        view.setOnClickListener {

        }
        FDocList.addView(view)
    }

    /**
     * Builds a new list of row tags in display order; an empty panel gives an empty list.
     */
    fun getDocuments(): MutableList<Any> {
        val list = mutableListOf<Any>()
        for(i in 0 until FDocList.childCount){
            list.add(FDocList.getChildAt(i).tag)
        }
        return list
    }
}
