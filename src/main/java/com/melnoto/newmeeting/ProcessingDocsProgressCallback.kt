/*
 * Formats a document-processing progress value into a localized string and passes it to the shared
 * change function.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

internal class ProcessingDocsProgressCallback(private val changefunc: Ref.ObjectRef<(String) -> Unit>, private val activity: JupiterMeetingEditActivity) : ((Int) -> Unit) {
    override fun invoke(progress: Int) {
        changefunc.element!!.invoke(activity.getString(R.string.processing_documents_withargs, progress))
    }
}
