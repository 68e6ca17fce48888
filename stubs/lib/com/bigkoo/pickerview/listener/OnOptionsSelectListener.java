// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview), written from its
// callers in src/main/java.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the indexes an OptionsPickerView's submit button confirmed, one per column, and that
 * button. A column the picker does not show gets -1.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
