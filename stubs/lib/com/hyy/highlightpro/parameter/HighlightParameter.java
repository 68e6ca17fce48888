// Stand-in for the HighlightPro library (com.hyy.highlightpro), which no registry serves; written
// only from its callers in src/main/java.
package com.hyy.highlightpro.parameter;

import android.view.View;

import com.hyy.highlightpro.shape.RectShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One step of a HighlightPro guide: the view to highlight, the shape of the hole cut out around
 * it, and the tip view shown next to it. Made with {@link Builder}; the getters are what
 * HighlightPro reads.
 */
public final class HighlightParameter {

    private final View highlightView;
    private final View tipsView;
    private final RectShape highlightShape;
    private final float highlightHorizontalPadding;
    private final List<Constraints> constraints;
    private final MarginOffset marginOffset;

    private HighlightParameter(Builder b) {
        highlightView = b.highlightView;
        tipsView = b.tipsView;
        highlightShape = b.highlightShape;
        highlightHorizontalPadding = b.highlightHorizontalPadding;
        constraints = Collections.unmodifiableList(new ArrayList<>(b.constraints));
        marginOffset = b.marginOffset;
    }

    /** The view whose area is cut out of the dim mask. */
    public View getHighlightView() {
        return highlightView;
    }

    /** The view placed next to the highlight, or null for none. */
    public View getTipsView() {
        return tipsView;
    }

    /** The shape of the hole, or null for a plain rectangle. */
    public RectShape getHighlightShape() {
        return highlightShape;
    }

    /** Pixels the hole extends past the view on its left and right. */
    public float getHighlightHorizontalPadding() {
        return highlightHorizontalPadding;
    }

    /** How the tip is placed against the hole; empty centres it on the hole. */
    public List<Constraints> getConstraints() {
        return constraints;
    }

    /** The gap between the tip and the edges it is tied to; null for none. */
    public MarginOffset getMarginOffset() {
        return marginOffset;
    }

    /** Collects a step's settings; {@link #build()} needs at least the highlight view. */
    public static final class Builder {

        private View highlightView;
        private View tipsView;
        private RectShape highlightShape;
        private float highlightHorizontalPadding;
        private List<Constraints> constraints = Collections.emptyList();
        private MarginOffset marginOffset;

        public Builder() {
        }

        public Builder setHighlightView(View view) {
            highlightView = view;
            return this;
        }

        public Builder setTipsView(View view) {
            tipsView = view;
            return this;
        }

        public Builder setHighlightShape(RectShape shape) {
            highlightShape = shape;
            return this;
        }

        public Builder setHighlightHorizontalPadding(float padding) {
            highlightHorizontalPadding = padding;
            return this;
        }

        public Builder setConstraints(List<Constraints> list) {
            constraints = list == null ? Collections.<Constraints>emptyList() : list;
            return this;
        }

        public Builder setMarginOffset(MarginOffset offset) {
            marginOffset = offset;
            return this;
        }

        /** The step; throws IllegalStateException when no highlight view was set. */
        public HighlightParameter build() {
            if (highlightView == null) {
                throw new IllegalStateException("HighlightParameter needs a highlight view");
            }
            return new HighlightParameter(this);
        }
    }
}
