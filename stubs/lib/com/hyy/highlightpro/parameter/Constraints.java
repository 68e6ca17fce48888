// Stand-in for the HighlightPro library (com.hyy.highlightpro), which no registry serves; written
// only from its callers in src/main/java.
package com.hyy.highlightpro.parameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How a tip view is placed against the highlighted area, as in a ConstraintLayout: the first word
 * is the tip's edge, the second the highlight's edge it is tied to. Start and end follow the
 * layout direction. Kotlin callers join a horizontal and a vertical one with {@code +}.
 */
public enum Constraints {
    /** The tip's start edge lines up with the highlight's start edge. */
    StartToStartOfHighlight,
    /** The tip's start edge lies against the highlight's end edge (the tip sits after it). */
    StartToEndOfHighlight,
    /** The tip's end edge lies against the highlight's start edge (the tip sits before it). */
    EndToStartOfHighlight,
    /** The tip's top edge lines up with the highlight's top edge. */
    TopToTopOfHighlight,
    /** The tip's top edge lies against the highlight's bottom edge (the tip sits below it). */
    TopToBottomOfHighlight,
    /** The tip's bottom edge lies against the highlight's top edge (the tip sits above it). */
    BottomToTopOfHighlight;

    /** This constraint followed by {@code other}; Kotlin's {@code a + b}. */
    public List<Constraints> plus(Constraints other) {
        return Collections.unmodifiableList(Arrays.asList(this, other));
    }
}
