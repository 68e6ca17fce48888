// Stand-in for the HighlightPro library (com.hyy.highlightpro), which no registry serves; written
// only from its callers in src/main/java.
package com.hyy.highlightpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hyy.highlightpro.parameter.Constraints;
import com.hyy.highlightpro.parameter.HighlightParameter;
import com.hyy.highlightpro.parameter.MarginOffset;
import com.hyy.highlightpro.shape.RectShape;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A first-run guide over an activity. Each {@link #setHighlightParameter} adds one step; {@link
 * #show()} lays a full-window overlay on the activity's decor view that shows the steps one at a
 * time in the order they were added. With {@link #enableHighlight(boolean) enableHighlight(true)}
 * the overlay dims the window and cuts the step's view out of the dim. The step's tip view is
 * placed against the cut-out by its constraints and margin. A click anywhere on the overlay goes
 * to the next step; after the last one the overlay is removed. While the overlay shows, it takes
 * every touch, so the screen below can't be used.
 */
public final class HighlightPro {

    /** The dim laid over the window: black at 70 %. */
    private static final int MASK_COLOR = 0xB3000000;

    private final Activity activity;
    private final List<Function0<? extends HighlightParameter>> steps = new ArrayList<>();
    private boolean highlightEnabled;
    private boolean interceptBack;
    private GuideOverlay overlay;
    private int stepIndex = -1;

    private HighlightPro(Activity activity) {
        this.activity = activity;
    }

    /** A guide over {@code activity}'s window. */
    public static HighlightPro with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("HighlightPro needs an activity");
        }
        return new HighlightPro(activity);
    }

    /**
     * True dims the window and cuts each step's view out of the dim; false (the default) shows
     * only the tip views, on a clear overlay.
     */
    public HighlightPro enableHighlight(boolean enable) {
        highlightEnabled = enable;
        if (overlay != null) {
            overlay.invalidate();
        }
        return this;
    }

    /**
     * True makes Back close the guide while it shows, and keeps the press from the activity; false
     * (the default) lets Back reach the activity and leaves the guide showing.
     */
    public HighlightPro interceptBackPressed(boolean intercept) {
        interceptBack = intercept;
        return this;
    }

    /**
     * Adds a step. {@code block} is called when the step comes up, so the views it names are read
     * then; a step whose block gives null is skipped.
     */
    public HighlightPro setHighlightParameter(Function0<? extends HighlightParameter> block) {
        if (block != null) {
            steps.add(block);
        }
        return this;
    }

    /** Shows the first step. Does nothing while the guide already shows. */
    public void show() {
        if (overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new GuideOverlay(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stepIndex = -1;
        next();
        if (overlay != null) {
            overlay.requestFocus();
        }
    }

    /** Goes to the next step that has a parameter, or closes the guide after the last. */
    private void next() {
        while (++stepIndex < steps.size()) {
            HighlightParameter p = steps.get(stepIndex).invoke();
            if (p != null) {
                overlay.showStep(p);
                return;
            }
        }
        dismiss();
    }

    private void dismiss() {
        GuideOverlay o = overlay;
        overlay = null;
        if (o != null) {
            o.showStep(null);
            ViewParent parent = o.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(o);
            }
        }
    }

    /** The overlay: draws the dim with its hole, places the tip, and steps on click. */
    private final class GuideOverlay extends FrameLayout
            implements ViewTreeObserver.OnGlobalLayoutListener {

        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path maskPath = new Path();
        private final int[] viewLocation = new int[2];
        private final int[] ownLocation = new int[2];
        /** The hole in this view's coordinates; null while the step's view isn't laid out. */
        private RectF hole;
        private HighlightParameter step;
        private View tip;

        GuideOverlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            maskPaint.setColor(MASK_COLOR);
            maskPaint.setStyle(Paint.Style.FILL);
            setOnClickListener(v -> next());
        }

        /** Makes {@code p} the shown step; null clears the overlay. */
        void showStep(HighlightParameter p) {
            if (tip != null) {
                removeView(tip);
                tip = null;
            }
            step = p;
            if (p != null && p.getTipsView() != null) {
                tip = p.getTipsView();
                ViewParent old = tip.getParent();
                if (old instanceof ViewGroup) {
                    ((ViewGroup) old).removeView(tip);
                }
                addView(tip, new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            hole = findHole();
            requestLayout();
            invalidate();
        }

        /** Where the step's view is now, padded, in this view's coordinates. */
        private RectF findHole() {
            if (step == null) {
                return null;
            }
            View v = step.getHighlightView();
            if (!v.isAttachedToWindow() || v.getVisibility() != VISIBLE
                    || (v.getWidth() == 0 && v.getHeight() == 0)) {
                return null;
            }
            v.getLocationInWindow(viewLocation);
            getLocationInWindow(ownLocation);
            float left = viewLocation[0] - ownLocation[0];
            float top = viewLocation[1] - ownLocation[1];
            float pad = step.getHighlightHorizontalPadding();
            return new RectF(left - pad, top, left + v.getWidth() + pad, top + v.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            hole = findHole();
            if (tip == null) {
                return;
            }
            int w = tip.getMeasuredWidth();
            int h = tip.getMeasuredHeight();
            int width = right - left;
            int height = bottom - top;
            RectF anchor = hole != null ? hole : new RectF(0, 0, width, height);
            MarginOffset mo = step.getMarginOffset();
            int m = mo == null ? 0 : mo.getOffset();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            Float x = null;
            Float y = null;
            for (Constraints c : step.getConstraints()) {
                switch (c) {
                    case StartToStartOfHighlight:
                        x = rtl ? anchor.right - m - w : anchor.left + m;
                        break;
                    case StartToEndOfHighlight:
                        x = rtl ? anchor.left - m - w : anchor.right + m;
                        break;
                    case EndToStartOfHighlight:
                        x = rtl ? anchor.right + m : anchor.left - m - w;
                        break;
                    case TopToTopOfHighlight:
                        y = anchor.top + m;
                        break;
                    case TopToBottomOfHighlight:
                        y = anchor.bottom + m;
                        break;
                    case BottomToTopOfHighlight:
                        y = anchor.top - m - h;
                        break;
                }
            }
            if (x == null) {
                x = anchor.centerX() - w / 2f;
            }
            if (y == null) {
                y = anchor.centerY() - h / 2f;
            }
            // Keep the tip inside the overlay.
            int l = Math.round(Math.max(0, Math.min(x, width - w)));
            int t = Math.round(Math.max(0, Math.min(y, height - h)));
            tip.layout(l, t, l + w, t + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!highlightEnabled) {
                return;
            }
            maskPath.reset();
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (hole != null) {
                RectShape shape = step.getHighlightShape();
                if (shape != null) {
                    shape.addTo(maskPath, hole);
                } else {
                    maskPath.addRect(hole, Path.Direction.CW);
                }
            }
            canvas.drawPath(maskPath, maskPaint);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (interceptBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            super.onDetachedFromWindow();
        }

        /** Follows the step's view when the screen below is laid out again. */
        @Override
        public void onGlobalLayout() {
            RectF now = findHole();
            if (now == null ? hole != null : !now.equals(hole)) {
                hole = now;
                requestLayout();
                invalidate();
            }
        }
    }
}
