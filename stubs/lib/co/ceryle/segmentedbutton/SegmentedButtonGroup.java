// Stand-in for the unserved SegmentedButton library (co.ceryle.segmentedbutton), written from its
// callers in src/main/java.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of buttons of which one is selected. Every child view (declared in the layout or added
 * later) is a button, numbered from 0 in child order. Tapping one selects it and then tells the
 * OnClickedButtonListener its position; setPosition selects one without telling the listener.
 * The selected child is marked selected and drawn filled in the theme's accent colour.
 */
public class SegmentedButtonGroup extends LinearLayout {

    /** Told the position of the button the user tapped, after it has been selected. */
    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private int position;
    private OnClickedButtonListener onClickedButtonListener;
    private final int accentColor;
    private final float corner;
    private final int stroke;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.rgb(0x21, 0x96, 0xF3));
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        corner = 6 * density;
        stroke = Math.max(1, Math.round(density));
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(corner);
        border.setStroke(stroke, accentColor);
        border.setColor(Color.TRANSPARENT);
        setBackground(border);
        setPadding(stroke, stroke, stroke, stroke);
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        onClickedButtonListener = listener;
    }

    /** The selected button's position. */
    public int getPosition() {
        return position;
    }

    /** Selects the button at position; the OnClickedButtonListener is not told. */
    public void setPosition(int position) {
        this.position = position;
        refresh();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            tv.setGravity(Gravity.CENTER);
            if (tv.getPaddingLeft() == 0 && tv.getPaddingTop() == 0) {
                int h = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        getResources().getDisplayMetrics()));
                tv.setPadding(h, h / 2, h, h / 2);
            }
        }
        child.setOnClickListener(v -> {
            int tapped = indexOfChild(v);
            if (tapped < 0) {
                return;
            }
            setPosition(tapped);
            if (onClickedButtonListener != null) {
                onClickedButtonListener.onClickedButton(tapped);
            }
        });
        refresh();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        child.setOnClickListener(null);
        refresh();
    }

    private void refresh() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean selected = i == position;
            child.setSelected(selected);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? accentColor : Color.TRANSPARENT);
            float l = i == 0 ? corner : 0f;
            float r = i == count - 1 ? corner : 0f;
            bg.setCornerRadii(new float[]{l, l, r, r, r, r, l, l});
            child.setBackground(bg);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? ColorStateList.valueOf(Color.WHITE)
                        : ColorStateList.valueOf(accentColor));
            }
        }
    }
}
