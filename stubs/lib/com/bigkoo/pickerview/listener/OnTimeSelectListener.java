// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview), written from its
// callers in src/main/java.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date a TimePickerView's submit button confirmed, and that button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
