// Stand-in for the BubbleLayout library (com.daasuu.bl), which no registry serves; written only
// from its callers in src/main/java.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Makes popups whose content is a {@link BubbleLayout}. */
public final class BubblePopupHelper {

    private BubblePopupHelper() {
    }

    /**
     * A PopupWindow showing {@code bubble} at its own size. It takes focus, and a touch outside it
     * or Back dismisses it; its window background is clear, so only the bubble shows.
     */
    public static PopupWindow create(Context context, BubbleLayout bubble) {
        PopupWindow window = new PopupWindow(context);
        window.setContentView(bubble);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }
}
