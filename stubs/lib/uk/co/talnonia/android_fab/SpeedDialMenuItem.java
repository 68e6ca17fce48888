// Stand-in for the unserved android-fab library (uk.co.talnonia.android_fab), written from its
// callers in src/main/java.
package uk.co.talnonia.android_fab;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One entry of a speed-dial menu: an icon and a label, both from resources. */
public class SpeedDialMenuItem {
    private final Drawable icon;
    private final String label;

    public SpeedDialMenuItem(Context context, int iconResId, int labelResId) {
        icon = iconResId != 0 ? context.getDrawable(iconResId) : null;
        label = labelResId != 0 ? context.getString(labelResId) : "";
    }

    Drawable getIcon() {
        return icon;
    }

    String getLabel() {
        return label;
    }
}
