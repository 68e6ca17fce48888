// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview), written from its
// callers in src/main/java.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * A picker shown in a dialog: the title, the subclass's wheels, and submit and cancel buttons.
 * Submit hands the choice to the subclass's listener and closes the dialog; cancel and back only
 * close it.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private AlertDialog dialog;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /** The wheels, made once per dialog. */
    protected abstract View createContent();

    /** Delivers the current choice; v is the submit button. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    private AlertDialog createDialog() {
        FrameLayout frame = new FrameLayout(context);
        View content = createContent();
        frame.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL));
        AlertDialog.Builder b = new AlertDialog.Builder(context).setView(frame);
        if (options.titleText != null) {
            b.setTitle(options.titleText);
        }
        if (options.submitText != null) {
            b.setPositiveButton(options.submitText, null);
        } else {
            b.setPositiveButton(android.R.string.ok, null);
        }
        if (options.cancelText != null) {
            b.setNegativeButton(options.cancelText, null);
        } else {
            b.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog d = b.create();
        d.setOnShowListener(di -> {
            Button submit = d.getButton(DialogInterface.BUTTON_POSITIVE);
            submit.setOnClickListener(v -> {
                onSubmit(v);
                d.dismiss();
            });
        });
        d.setOnDismissListener(di -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
        return d;
    }

    /** A wheel that is scrolled, not typed into. */
    protected NumberPicker newWheel() {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return p;
    }

    /** Adds a wheel and the label after it to a row. */
    protected void addColumn(LinearLayout row, NumberPicker wheel, String label) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        row.addView(wheel, lp);
        if (label != null && !label.isEmpty()) {
            TextView tv = new TextView(context);
            tv.setText(label);
            int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad * 2, 0);
            row.addView(tv, new LinearLayout.LayoutParams(lp));
        }
    }
}
