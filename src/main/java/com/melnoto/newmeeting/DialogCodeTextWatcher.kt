/*
 * Text watcher that enables a dialog's positive button only while the entered text is exactly six
 * characters long.
 */
package com.melnoto.newmeeting

import android.text.Editable
import android.text.TextWatcher
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled

class DialogCodeTextWatcher(private val dialog: MaterialDialog) :
    TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }


    /**
     * Runs after every edit, so the button follows each keystroke or paste; null text disables it.
     */
    override fun afterTextChanged(p0: Editable?) {
        dialog.setActionButtonEnabled(
            WhichButton.POSITIVE, p0!=null&&p0.length==6
        )
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
