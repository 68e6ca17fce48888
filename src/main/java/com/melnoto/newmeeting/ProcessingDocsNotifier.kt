/*
 * Ignores the status string and always passes the activity's processing-documents text to the
 * change function held in the shared reference.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

class ProcessingDocsNotifier(private val changeFunc: Ref.ObjectRef<(String)->Unit>,
                             private val activity: MeetingEditActivity) : (String) -> Unit {
    override fun invoke(status: String) {
        changeFunc.element.invoke(activity.getString(R.string.processing_documents))
    }
}
