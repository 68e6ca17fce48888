// Stand-in for the HighlightPro library (com.hyy.highlightpro), which no registry serves; written
// only from its callers in src/main/java.
package com.hyy.highlightpro.shape

import android.graphics.Path
import android.graphics.RectF

/**
 * A rectangular highlight: the hole cut into the dim mask is the highlighted view's rectangle with
 * its corners rounded by [cornersRadius] pixels (0 gives square corners). Kotlin callers name the
 * argument: `RectShape(cornersRadius = px)`.
 */
class RectShape(private val cornersRadius: Int) {

    /** Adds this shape, filling [bounds], to [path]. HighlightPro calls it to cut out the hole. */
    fun addTo(path: Path, bounds: RectF) {
        val max = minOf(bounds.width(), bounds.height()) / 2f
        val r = cornersRadius.toFloat().coerceIn(0f, maxOf(max, 0f))
        path.addRoundRect(bounds, r, r, Path.Direction.CW)
    }
}
