// Stand-in for the BubbleLayout library (com.daasuu.bl), which no registry serves; written only
// from its callers in src/main/java.
package com.daasuu.bl;

/** The side of a {@link BubbleLayout} its arrow sticks out of. */
public enum ArrowDirection {
    LEFT, TOP, BOTTOM
}
