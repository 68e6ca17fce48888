/*
 * Enables a dialog's positive button only while the watched text is exactly six characters; the
 * other watcher hooks do nothing.
 */
package com.melnoto.meetinglive

import android.text.Editable
import android.text.TextWatcher
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled

class PasswordLengthWatcher(private val dialog: MaterialDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Checked after each edit: 5 or 7 characters, or null text, disable the button; exactly 6
        // enables it.
        dialog.setActionButtonEnabled(
            WhichButton.POSITIVE,
            if (s != null) s.length == 6 else false
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
