// Stand-in for the VerificationCodeInput library (com.dalimao.corelibrary), which no registry
// serves; written only from its callers in src/main/java.
package com.dalimao.corelibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of single-character boxes (EditTexts) for a code. Typing a character moves the focus to
 * the next box; Delete in an empty box clears the one before it and moves there; text typed or
 * pasted past a box's one character runs on into the boxes after it. Each time every box holds a
 * character, the complete-listener gets the whole code.
 *
 * <p>The number of boxes is the layout's {@code android:maxLength}, 6 when it is absent (the app's
 * meeting codes and passwords are 6 characters); the boxes take the layout's
 * {@code android:inputType}, plain text when it is absent.
 */
public class VerificationCodeInput extends LinearLayout {

    /** Told the code each time all boxes are filled. */
    public interface Listener {
        void onComplete(String content);
    }

    private static final int DEFAULT_BOXES = 6;

    private final EditText[] boxes;
    private Listener listener;
    /** True while the view itself writes into the boxes, so their watchers stay out of it. */
    private boolean writing;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int count = DEFAULT_BOXES;
        int inputType = InputType.TYPE_CLASS_TEXT;
        if (attrs != null) {
            // Sorted by id, as obtainStyledAttributes needs: maxLength 0x01010160, inputType
            // 0x01010220.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.maxLength, android.R.attr.inputType});
            count = a.getInt(0, count);
            inputType = a.getInt(1, inputType);
            a.recycle();
        }
        count = Math.max(1, count);
        int gap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        boxes = new EditText[count];
        for (int i = 0; i < count; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            // Single line first: setInputType then keeps a password type's masking.
            box.setSingleLine(true);
            box.setInputType(inputType);
            box.setSaveEnabled(false);
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!writing) {
                        onBoxChanged(index);
                    }
                }
            });
            box.setOnKeyListener(this::onBoxKey);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMarginStart(i == 0 ? 0 : gap);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    /** {@code listener} is told the code each time all boxes are filled; null stops that. */
    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /** Focus goes to the first empty box, or the last box when all are filled. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        for (EditText box : boxes) {
            if (box.length() == 0 && box.isEnabled()) {
                return box.requestFocus();
            }
        }
        return boxes[boxes.length - 1].requestFocus();
    }

    private void onBoxChanged(int index) {
        String text = boxes[index].getText().toString();
        int next = index;
        if (text.length() > 1) {
            // Keep the first character here and run the rest on into the following boxes.
            writing = true;
            try {
                boxes[index].setText(text.substring(0, 1));
                int j = index + 1;
                for (int k = 1; k < text.length() && j < boxes.length; k++, j++) {
                    boxes[j].setText(text.substring(k, k + 1));
                }
                next = j - 1;
            } finally {
                writing = false;
            }
        }
        if (text.length() > 0) {
            if (next + 1 < boxes.length) {
                boxes[next + 1].requestFocus();
            } else {
                boxes[next].setSelection(boxes[next].length());
            }
        }
        String code = code();
        if (code != null && listener != null) {
            listener.onComplete(code);
        }
    }

    private boolean onBoxKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int index = indexOf(v);
        if (index <= 0 || boxes[index].length() > 0) {
            return false;
        }
        EditText prev = boxes[index - 1];
        writing = true;
        try {
            prev.setText("");
        } finally {
            writing = false;
        }
        prev.requestFocus();
        return true;
    }

    private int indexOf(View v) {
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] == v) {
                return i;
            }
        }
        return -1;
    }

    /** The code when every box holds a character, else null. */
    private String code() {
        StringBuilder sb = new StringBuilder(boxes.length);
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return null;
            }
            sb.append(box.getText().charAt(0));
        }
        return sb.toString();
    }
}
