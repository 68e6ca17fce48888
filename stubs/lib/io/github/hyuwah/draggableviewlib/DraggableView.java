// Stand-in for the DraggableView library (io.github.hyuwah.draggableviewlib), which no registry
// serves; written only from its callers in src/main/java.
package io.github.hyuwah.draggableviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Makes a view draggable inside its parent: a touch that lands on the view itself (not on a child
 * that takes the touch, such as a button) moves it with the finger, kept within the parent's
 * bounds, by setting its x and y. In NON_STICKY mode the view stays where it is let go.
 * {@link #show()} and {@link #hide()} fade it in and out when built animated.
 */
public class DraggableView<T extends View> {

    /** What happens when the view is let go. */
    public enum Mode {
        /** It stays where it was dropped. */
        NON_STICKY
    }

    private static final long FADE_MS = 200;

    private final T view;
    private final boolean animated;
    private final Mode mode;
    /** Finger position minus view position at the last ACTION_DOWN. */
    private float grabX;
    private float grabY;

    private DraggableView(T view, boolean animated, Mode mode) {
        this.view = view;
        this.animated = animated;
        this.mode = mode;
        view.setOnTouchListener(this::onTouch);
    }

    /** The view being dragged. */
    public T getView() {
        return view;
    }

    /** Makes the view visible, fading it in from its current alpha when animated. */
    public void show() {
        view.animate().cancel();
        if (animated) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
            }
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(FADE_MS).setListener(null);
        } else {
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Makes the view GONE, after fading it out when animated. */
    public void hide() {
        view.animate().cancel();
        if (animated && view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabX = e.getRawX() - v.getX();
                grabY = e.getRawY() - v.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(v, e.getRawX() - grabX, e.getRawY() - grabY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // NON_STICKY: the view stays where it was let go.
                return true;
            default:
                return false;
        }
    }

    private static void moveTo(View v, float x, float y) {
        ViewParent p = v.getParent();
        if (p instanceof View) {
            View parent = (View) p;
            x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
        }
        v.setX(x);
        v.setY(y);
    }

    /** Sets up a DraggableView over {@code view}. */
    public static class Builder<T extends View> {

        private final T view;
        private boolean animated;
        private Mode mode = Mode.NON_STICKY;

        public Builder(T view) {
            if (view == null) {
                throw new IllegalArgumentException("DraggableView needs a view");
            }
            this.view = view;
        }

        /** True makes show() and hide() fade. */
        public Builder<T> setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder<T> setStickyMode(Mode mode) {
            this.mode = mode == null ? Mode.NON_STICKY : mode;
            return this;
        }

        /** Makes the view draggable and returns the handle. */
        public DraggableView<T> build() {
            return new DraggableView<>(view, animated, mode);
        }
    }
}
