/*
 * Sets an ImageView to a file-type mipmap chosen from an extension string.
 */
package com.melnoto.newmeeting.common

import android.widget.ImageView
import com.melnoto.newmeeting.R

fun ImageView.showIcon(ext: String) {
    // Matching is exact and case-sensitive and needs the leading dot, so ".pdf" gets the PDF icon
    // while "pdf" or ".PDF" falls through to file_unknown.
    when (ext) {
        ".doc", ".docx" ->
            this.setImageResource(R.mipmap.file_word)
        ".jpg", ".png" ->
            this.setImageResource(R.mipmap.file_pic)
        ".pdf" ->
            this.setImageResource(R.mipmap.file_pdf)
        ".ppt", ".pptx" ->
            this.setImageResource(R.mipmap.file_ppt)
        ".rar", ".zip" ->
            this.setImageResource(R.mipmap.file_rar)
        ".txt" ->
            this.setImageResource(R.mipmap.file_txt)
        ".xls", ".xlsx" ->
            this.setImageResource(R.mipmap.file_xls)
        else ->
            this.setImageResource(R.mipmap.file_unknown)
    }
}
