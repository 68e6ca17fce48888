/*
 * Extension that opens a pickerview time picker preset to date, showing only the columns flagged
 * in type, and passes the picked Date to callback; onDismiss runs whenever the picker closes.
 */
package com.melnoto.newmeeting.utils

import android.content.Context
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melnoto.dialogs.QhDialogs
import com.melnoto.newmeeting.R
import java.util.Calendar
import java.util.Date

/**
 * 时间对话框
 */
fun QhDialogs.showTimePickerDialog(
    context: Context,
    date: Date,
    type: BooleanArray,
    title: String,
    onDismiss: (() -> Unit)? = null,
    callback: (Date) -> Unit
) {
    val newdate = Calendar.getInstance()
    newdate.timeInMillis = System.currentTimeMillis()
    // If setting date throws, the calendar keeps the current time assigned just above.
    runCatching {
        newdate.time = date
    }
    TimePickerBuilder(context) { mydate, _ ->
        callback(mydate)
    }
        .setSubmitText(context.getString(R.string.ok))
        .setType(type)
        .setLabel("年", "月", "日", "时", "分", "秒")
        .setDate(newdate)
        .setCancelText(context.getString(R.string.cancel))
        .setTitleText(title)
        .build()
        .setOnDismissListener {
            onDismiss?.invoke()
        }.show()
}
