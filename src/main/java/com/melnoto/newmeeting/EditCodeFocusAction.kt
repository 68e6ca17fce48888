/*
 * Focuses the edit_code field found in the constructor's view; the view passed to invoke is
 * ignored.
 */
package com.melnoto.newmeeting

import android.view.View
import android.widget.EditText

private class EditCodeFocusAction(private val view: View) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        view.findViewById<EditText>(R.id.edit_code).requestFocus()
    }

}
