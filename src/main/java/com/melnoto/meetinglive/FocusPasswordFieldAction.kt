/*
 * Ignores the View it receives and moves focus to the edit_meeting_pass field inside the captured
 * view.
 */
package com.melnoto.meetinglive

import android.view.View
import android.widget.EditText

internal class FocusPasswordFieldAction(private val view: View) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        view.findViewById<EditText>(R.id.edit_meeting_pass)
            .requestFocus()
    }
}
