/*
 * Compound view that inflates jupiter_ctrl_doc_panel and keeps one row per attached File or
 * QhMeetingDoc in the docs container. The empty background is shown only while there are no rows.
 * The add button only fires onAddDocument, and the host then calls addDocument. Each row's delete
 * button asks onRemoveDocument and removes the row only when the result callback reports success.
 * subject is only stored.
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

class JupiterDocPanel : LinearLayout {

    /**
     * Counts the rows currently held in the docs container.
     */
    fun getDocCount() = FDocList.childCount

    var subject
        get() = FSubject
        set(value) { FSubject = value}
    private var FSubject = ""
    var onAddDocument : ((sender : JupiterDocPanel) -> Unit)? = null
    /**
     * Receives the row's tag object and a result callback, and the row stays unless the host calls
     * result(true).
     */
    var onRemoveDocument : ((sender : JupiterDocPanel, fileOrDoc : Any, result: (suc : Boolean) -> Unit) -> Unit)? = null

    constructor(context: Context) : super(context) {
        val layout = LayoutInflater.from(context).inflate(R.layout.jupiter_ctrl_doc_panel, this, true)
        FDocList = layout.findViewById<ViewGroup>(R.id.docs)!!
        FEmptyBg = layout.findViewById<ViewGroup>(R.id.bg_empty)!!
        val addButton = layout.findViewById<View>(R.id.btn_add)
        addButton.setOnClickListener {
            onAddDocument?.invoke(this)
        }
    }

    /**
     * Repeats the first constructor's setup, so any change to inflation or wiring must be made in
     * both.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val layout = LayoutInflater.from(context).inflate(R.layout.jupiter_ctrl_doc_panel, this, true)
        FDocList = layout.findViewById<ViewGroup>(R.id.docs)!!
        FEmptyBg = layout.findViewById<ViewGroup>(R.id.bg_empty)!!
        val addButton = layout.findViewById<View>(R.id.btn_add)
        addButton.setOnClickListener {
            onAddDocument?.invoke(this)
        }
    }



    /**
     * Assigned in each constructor instead of by an initializer.
     */
    private val FDocList : ViewGroup
    private val FEmptyBg : ViewGroup

    fun addDocument(name : String, fileOrDoc : Any) {
        val addedView = LayoutInflater.from(context).inflate(com.melnoto.newmeeting.moon.R.layout.item_document_added, null, false)
        // The tag keeps the original File or QhMeetingDoc so that the delete handler can pass the
        // same object back.
        addedView.tag = fileOrDoc
        addedView.findViewById<TextView>(com.melnoto.newmeeting.moon.R.id.txt_name).setText(name)
        FEmptyBg.visibility = GONE

        // Any other object type keeps the layout's default icon.
        if (fileOrDoc is File) {
            addedView.findViewById<ImageView>(R.id.icon).showIcon(".${fileOrDoc.extension}")
        }
        else if (fileOrDoc is QhMeetingDoc) {
            addedView.findViewById<ImageView>(R.id.icon).showIcon(fileOrDoc.type.toString())
        }


        val deleteBtn = addedView.findViewById<View>(com.melnoto.newmeeting.moon.R.id.delete)
        deleteBtn.setOnClickListener {
            onRemoveDocument?.invoke(this, addedView.tag) { suc ->
                if (suc) {
                    FDocList.removeView(addedView)
                    // Once the last row is gone, the empty background is shown again.
                    if (FDocList.childCount == 0) FEmptyBg.visibility = VISIBLE
                }
            }
        }
        addedView.setOnClickListener {

        }
        FDocList.addView(addedView)
    }
}
