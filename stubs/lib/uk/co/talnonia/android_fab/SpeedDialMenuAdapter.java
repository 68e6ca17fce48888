// Stand-in for the unserved android-fab library (uk.co.talnonia.android_fab), written from its
// callers in src/main/java.
package uk.co.talnonia.android_fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Supplies the items of a FloatingActionButton's speed-dial menu. The button asks for them each
 * time the menu opens, lets the adapter adjust each label and icon wrapper, and reports taps.
 */
public abstract class SpeedDialMenuAdapter {

    /** How many items the menu has. */
    public abstract int getCount();

    /** The item at position (0 is nearest the button). */
    public abstract SpeedDialMenuItem getMenuItem(Context context, int position);

    /** How far the button's icon turns while the menu is open. */
    public float fabRotationDegrees() {
        return 0f;
    }

    /** The colour behind the icon of the item at position. */
    public int getBackgroundColour(int position) {
        return Color.WHITE;
    }

    /** Called with each item's label, its text already set, before it is shown. */
    public void onPrepareItemLabel(Context context, int position, TextView label) {
    }

    /** Called with each item's icon wrapper; fills its round background with getBackgroundColour. */
    public void onPrepareItemIconWrapper(Context context, int position, LinearLayout iconWrapper) {
        int colour = getBackgroundColour(position);
        Drawable bg = iconWrapper.getBackground();
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg).setColor(colour);
        } else {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(colour);
            iconWrapper.setBackground(oval);
        }
    }

    /** Told the tapped item's position; returning true closes the menu. */
    public boolean onMenuItemClick(int position) {
        return true;
    }
}
