package com.melnoto.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Small view helpers.
 */
object QhUIUtils {
    // Hides the soft keyboard from the window that view is in.
    fun HideInputMethod(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
