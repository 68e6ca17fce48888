// Stand-in for the unserved StepView library (com.shuhart.stepview), written from its callers in
// src/main/java.
package com.shuhart.stepview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of numbered circles joined by lines, each with its step's title underneath. Steps before
 * the current one are drawn done (filled, with a check mark), the current one is filled and its
 * title bold, later ones are outlined. Steps are set through getState().steps(...).commit() and
 * the current one by go(index, animate); go(stepCount) marks every step done.
 */
public class StepView extends View {
    private final State state = new State();
    private List<String> steps = Collections.emptyList();
    private int currentStep;
    private float progress = 1f;
    private ValueAnimator animator;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final int accentColor;
    private final int pendingColor = Color.rgb(0xBD, 0xBD, 0xBD);
    private final int titleColor;
    private final float radius;
    private final float lineWidth;
    private final float titleGap;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet is handed only to super, and colours and sizes are fixed or taken from the
     * theme. The library reads its sv_ attributes from XML, such as sv_selectedCircleColor and
     * sv_animationType, so setting them in a layout has no effect with this stub.
     */
    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        accentColor = themeColor(context, android.R.attr.colorAccent, Color.rgb(0x21, 0x96, 0xF3));
        titleColor = themeColor(context, android.R.attr.textColorPrimary, Color.DKGRAY);
        radius = dp(14);
        lineWidth = dp(2);
        titleGap = dp(6);
        numberPaint.setTextSize(sp(13));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextSize(sp(12));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(lineWidth);
    }

    /** The builder that sets the steps. */
    public State getState() {
        return state;
    }

    /**
     * Makes step the current one: steps before it are done. An index past the last step marks
     * them all done; a negative one is taken as 0. With animate, the line to it fills in.
     */
    public void go(int step, boolean animate) {
        int target = Math.max(0, Math.min(step, steps.size()));
        if (target == currentStep) {
            return;
        }
        currentStep = target;
        if (animator != null) {
            animator.cancel();
        }
        if (animate && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(250);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            progress = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        int wanted = Math.round(getPaddingTop() + 2 * (radius + lineWidth) + titleGap
                + (fm.descent - fm.ascent) + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(getPaddingLeft() + getPaddingRight() + Math.max(1, steps.size()) * radius * 6);
        }
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + lineWidth + radius;
        // Lines between neighbouring circles; the one leading into the current step fills in.
        for (int i = 0; i + 1 < count; i++) {
            float x1 = left + cell * (i + 0.5f) + radius;
            float x2 = left + cell * (i + 1.5f) - radius;
            if (x2 <= x1) {
                continue;
            }
            linePaint.setColor(pendingColor);
            canvas.drawLine(x1, cy, x2, cy, linePaint);
            if (i + 1 <= currentStep) {
                float fill = i + 1 == currentStep ? progress : 1f;
                linePaint.setColor(accentColor);
                canvas.drawLine(x1, cy, x1 + (x2 - x1) * fill, cy, linePaint);
            }
        }
        Paint.FontMetrics nfm = numberPaint.getFontMetrics();
        Paint.FontMetrics tfm = titlePaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float cx = left + cell * (i + 0.5f);
            boolean done = i < currentStep;
            boolean current = i == currentStep;
            if (done || current) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(accentColor);
                circlePaint.setAlpha(current ? Math.round(255 * Math.max(0.35f, progress)) : 255);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(lineWidth);
                circlePaint.setColor(pendingColor);
            }
            canvas.drawCircle(cx, cy, radius - (done || current ? 0 : lineWidth / 2), circlePaint);
            numberPaint.setColor(done || current ? Color.WHITE : pendingColor);
            String mark = done ? "\u2713" : String.valueOf(i + 1);
            canvas.drawText(mark, cx, cy - (nfm.ascent + nfm.descent) / 2, numberPaint);

            titlePaint.setColor(current ? accentColor : done ? titleColor : pendingColor);
            titlePaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            CharSequence title = TextUtils.ellipsize(steps.get(i), titlePaint, cell - dp(4),
                    TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), cx, cy + radius + titleGap - tfm.ascent, titlePaint);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /** Collects the step titles; commit() shows them and makes the first step current. */
    public class State {
        private List<String> pendingSteps = new ArrayList<>();

        State() {
        }

        public State steps(List<String> titles) {
            pendingSteps = new ArrayList<>(titles);
            return this;
        }

        public void commit() {
            steps = Collections.unmodifiableList(new ArrayList<>(pendingSteps));
            currentStep = 0;
            progress = 1f;
            requestLayout();
            invalidate();
        }
    }
}
