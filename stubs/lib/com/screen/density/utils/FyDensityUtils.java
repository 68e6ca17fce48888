// Stand-in for the maker's FyDensityUtils (com.screen.density.utils), a library no registry
// serves; written only from its callers in src/main/java.
package com.screen.density.utils;

import android.content.Context;
import android.util.TypedValue;

/** Conversions between density-independent units and pixels. */
public final class FyDensityUtils {

    private FyDensityUtils() {
    }

    /** {@code dp} density-independent pixels as whole pixels on this context's display, rounded. */
    public static int dp2px(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return Math.round(px);
    }
}
