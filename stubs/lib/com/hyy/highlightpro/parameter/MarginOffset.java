// Stand-in for the HighlightPro library (com.hyy.highlightpro), which no registry serves; written
// only from its callers in src/main/java.
package com.hyy.highlightpro.parameter;

/**
 * The gap in pixels between a tip view and the highlight edge each of its constraints ties it to,
 * like a ConstraintLayout margin: it pushes the tip away from the edge it is tied to (for
 * TopToBottomOfHighlight further down, for StartToStartOfHighlight further toward the end).
 */
public final class MarginOffset {

    private final int offset;

    /** The same gap of {@code offset} pixels on every constrained edge. */
    public MarginOffset(int offset) {
        this.offset = offset;
    }

    /** The gap in pixels; read by HighlightPro when it places the tip. */
    public int getOffset() {
        return offset;
    }
}
