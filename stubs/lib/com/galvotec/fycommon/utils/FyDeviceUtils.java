// Stand-in for the maker's FyDeviceUtils (com.galvotec.fycommon.utils), a library no registry
// serves; written only from its callers in src/main/java.
package com.galvotec.fycommon.utils;

import android.content.Context;
import android.content.res.Configuration;

/** Facts about the device the app runs on. */
public final class FyDeviceUtils {

    private FyDeviceUtils() {
    }

    /** True on a tablet: a device whose screen size class is large or extra large. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
