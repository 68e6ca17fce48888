// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview), written from its
// callers in src/main/java.
package com.bigkoo.pickerview.listener;

/** Told when a picker's dialog goes away, by submit, cancel or back; o is the picker view. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
