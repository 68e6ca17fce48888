/*
 * Handles a button press from the attend-meeting dialog by reading the edit_code field into the
 * shared Ref, then passing a non-empty code to the activity.
 */
package com.melnoto.newmeeting

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * Only the positive button reads the typed code; an empty code never reaches attendMeeting.
 */
class AttendMeetingDialogCallback(
    private val code: Ref.ObjectRef<String?>,
    private val dialogView: View,
    private val activity: JupiterMainActivity
) :
    Function2<Int, View, Unit> {
    override operator fun invoke(which: Int, view: View) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The Ref is overwritten even when the text is empty, so any other holder of the same
            // Ref sees the latest typed value.
            code.element = dialogView.findViewById<EditText>(R.id.edit_code).text.toString()

            if (!TextUtils.isEmpty(code.element)) {
                activity.attendMeeting(code.element!!)
            }
        }
    }
}
