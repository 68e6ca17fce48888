/*
 * The positive button passes the typed password to the callback; any other button closes the
 * connect dialog, then shows the cannot-join dialog.
 */
package com.melnoto.meetinglive

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

internal class PasswordDialogConfirmAction(
    private val code: Ref.ObjectRef<String>,
    private val view: View,
    private val callback: (String) -> Unit,
    private val activity: JupiterMeetingLiveActivity
) : Function2<Int, View, Unit> {
    override fun invoke(p1: Int, p2: View) {
        // Written to the shared Ref before branching, so its holder sees the typed text on either
        // button.
        code.element = view.findViewById<EditText>(R.id.edit_meeting_pass)
            .text.toString()

        if (p1 == DialogInterface.BUTTON_POSITIVE) {
            callback(code.element)
        } else {
            activity.closeConnectDialog()
            activity.showCannotJoinDialog()
        }
    }
}
