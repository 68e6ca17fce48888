// Stand-in for the HappyBubble library (com.xujiaji.happybubble), which no registry serves;
// written only from its callers in src/main/java.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a speech bubble: a white rounded rectangle with a triangular arrow on the
 * side named by {@link #setLook(Look) look}. Its children sit inside the rounded body: the padding
 * given at construction (e.g. from XML) is kept, and the arrow's height is added on the arrow's
 * side.
 */
public class BubbleLayout extends FrameLayout {

    /** The side of the bubble the arrow sticks out of. */
    public enum Look {
        TOP, LEFT, RIGHT, BOTTOM
    }

    private static final int FILL_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF arc = new RectF();
    private final float radius;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float defaultPosition;
    private final int baseLeft;
    private final int baseTop;
    private final int baseRight;
    private final int baseBottom;
    private Look look = Look.TOP;
    /** Centre of the arrow along its side, from the left or top edge; negative for the default. */
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = dp(8);
        arrowWidth = dp(16);
        arrowHeight = dp(8);
        defaultPosition = dp(20);
        baseLeft = getPaddingLeft();
        baseTop = getPaddingTop();
        baseRight = getPaddingRight();
        baseBottom = getPaddingBottom();
        paint.setColor(FILL_COLOR);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    /** The side the arrow is on. */
    public Look getLook() {
        return look;
    }

    /** Moves the arrow to {@code look}'s side; null is taken as TOP. */
    public void setLook(Look look) {
        this.look = look == null ? Look.TOP : look;
        applyPadding();
        invalidate();
    }

    /**
     * Puts the arrow's centre {@code position} pixels from the left edge (arrow on TOP or BOTTOM)
     * or the top edge (LEFT or RIGHT), kept clear of the rounded corners. A negative value puts it
     * back at the default, 20 dp.
     */
    public void setLookPosition(int position) {
        lookPosition = position;
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    private void applyPadding() {
        int a = Math.round(arrowHeight);
        super.setPadding(
                baseLeft + (look == Look.LEFT ? a : 0),
                baseTop + (look == Look.TOP ? a : 0),
                baseRight + (look == Look.RIGHT ? a : 0),
                baseBottom + (look == Look.BOTTOM ? a : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = look == Look.LEFT ? arrowHeight : 0;
        float t = look == Look.TOP ? arrowHeight : 0;
        float r = getWidth() - (look == Look.RIGHT ? arrowHeight : 0);
        float b = getHeight() - (look == Look.BOTTOM ? arrowHeight : 0);
        if (r <= l || b <= t) {
            return;
        }
        float rr = Math.min(radius, Math.min(r - l, b - t) / 2f);
        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        float start = horizontal ? l : t;
        float end = horizontal ? r : b;
        float half = arrowWidth / 2f;
        float p = lookPosition < 0 ? defaultPosition : lookPosition;
        float lo = start + rr + half;
        float hi = end - rr - half;
        p = lo > hi ? (start + end) / 2f : Math.max(lo, Math.min(p, hi));
        half = Math.min(half, (end - start) / 2f);

        path.reset();
        path.moveTo(l + rr, t);
        if (look == Look.TOP) {
            path.lineTo(p - half, t);
            path.lineTo(p, 0);
            path.lineTo(p + half, t);
        }
        path.lineTo(r - rr, t);
        arc.set(r - 2 * rr, t, r, t + 2 * rr);
        path.arcTo(arc, 270, 90);
        if (look == Look.RIGHT) {
            path.lineTo(r, p - half);
            path.lineTo(getWidth(), p);
            path.lineTo(r, p + half);
        }
        path.lineTo(r, b - rr);
        arc.set(r - 2 * rr, b - 2 * rr, r, b);
        path.arcTo(arc, 0, 90);
        if (look == Look.BOTTOM) {
            path.lineTo(p + half, b);
            path.lineTo(p, getHeight());
            path.lineTo(p - half, b);
        }
        path.lineTo(l + rr, b);
        arc.set(l, b - 2 * rr, l + 2 * rr, b);
        path.arcTo(arc, 90, 90);
        if (look == Look.LEFT) {
            path.lineTo(l, p + half);
            path.lineTo(0, p);
            path.lineTo(l, p - half);
        }
        path.lineTo(l, t + rr);
        arc.set(l, t, l + 2 * rr, t + 2 * rr);
        path.arcTo(arc, 180, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
