// Stand-in for the maker's FyStatusBarUtils (com.galvotec.fycommon.utils), a library no registry
// serves; written only from its callers in src/main/java.
package com.galvotec.fycommon.utils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar look of an activity. "Light mode" is Android's light status bar: dark icons and text,
 * for a light bar background. "Dark mode" is the opposite: light icons and text, for a dark
 * background. The later call wins.
 */
public final class FyStatusBarUtils {

    private FyStatusBarUtils() {
    }

    /** Dark status bar icons and text, for a light status bar background. */
    public static void setStatusBarLightMode(Activity activity) {
        controller(activity).setAppearanceLightStatusBars(true);
    }

    /** Light status bar icons and text, for a dark status bar background. */
    public static void setStatusBarDarkMode(Activity activity) {
        controller(activity).setAppearanceLightStatusBars(false);
    }

    /**
     * Hides the status and navigation bars and lets the content fill the whole screen; a swipe
     * from the edge shows the bars for a moment.
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller = controller(activity);
        controller.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return new WindowInsetsControllerCompat(window, window.getDecorView());
    }
}
