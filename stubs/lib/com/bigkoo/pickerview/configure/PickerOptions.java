// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview), written from its
// callers in src/main/java.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What a builder collected, handed to the picker view it builds. */
public final class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public CharSequence titleText;
    public CharSequence submitText;
    public CharSequence cancelText;

    /** Time picker: which of year, month, day, hour, minute, second have a column. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Time picker: the label after each of those six columns; null for none. */
    public String[] labels = new String[6];
    /** Time picker: the date it opens on; null for now. */
    public Calendar date;
    /** Time picker: the earliest and latest dates it offers; null for no bound on that side. */
    public Calendar startDate;
    public Calendar endDate;

    /** Options picker: the first column's initially selected index. */
    public int option1;
    /** Options picker: whether each column wraps around. */
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
