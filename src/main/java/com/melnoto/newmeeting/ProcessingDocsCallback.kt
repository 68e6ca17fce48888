/*
 * Shows the fixed processing-documents text through the shared change function and ignores its own
 * argument.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

internal class ProcessingDocsCallback(private val changefunc: Ref.ObjectRef<(String) -> Unit>, private val activity: JupiterMeetingEditActivity) : ((String) -> Unit) {
    override fun invoke(sub: String) {
        // The !! throws unless a change function was stored first.
        changefunc.element!!.invoke(activity.getString(R.string.processing_documents))
    }
}
