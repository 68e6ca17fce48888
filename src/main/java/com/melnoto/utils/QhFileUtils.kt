package com.melnoto.utils

import android.content.Context
import android.webkit.MimeTypeMap
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * File sizes, extensions and type icons.
 */
object QhFileUtils {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    // 512 -> "512 B", 1536 -> "1.5 KB", 1048576 -> "1 MB"; at most two decimals.
    fun getFileSize(size: Long): String {
        var value = size.coerceAtLeast(0).toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(value) + " " + units[unit]
    }

    // "Report.final.PDF" -> "PDF"; "" when the name has no extension.
    fun getExtensionName(name: String): String {
        return name.substringAfterLast('/').substringAfterLast('.', "")
    }

    // Icon for an extension, with or without its dot and in any case (".pdf", "PDF").
    @Suppress("UNUSED_PARAMETER")
    fun getFileIconResId(context: Context, ext: String): Int {
        return when (val e = ext.trim().removePrefix(".").lowercase()) {
            "doc", "docx", "wps", "rtf" -> R.drawable.file_word
            "xls", "xlsx", "et", "csv" -> R.drawable.file_xls
            "ppt", "pptx", "dps" -> R.drawable.file_ppt
            "pdf" -> R.drawable.file_pdf
            "txt", "log", "md" -> R.drawable.file_txt
            "rar", "7z" -> R.drawable.file_rar
            "zip", "gz", "tar" -> R.drawable.file_zip
            else -> {
                // Other extensions go by their MIME family.
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(e) ?: ""
                when {
                    mime.startsWith("image/") -> R.drawable.file_pic
                    mime.startsWith("audio/") -> R.drawable.file_music
                    mime.startsWith("video/") -> R.drawable.file_video
                    mime.startsWith("text/") -> R.drawable.file_txt
                    else -> when (e) {
                        "jpg", "jpeg", "png", "gif", "bmp", "webp" -> R.drawable.file_pic
                        "mp3", "wav", "aac", "m4a", "flac", "ogg", "amr" -> R.drawable.file_music
                        "mp4", "avi", "mov", "mkv", "wmv", "flv", "3gp" -> R.drawable.file_video
                        else -> R.drawable.file_unknown
                    }
                }
            }
        }
    }
}
