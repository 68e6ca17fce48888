// Stand-in for the unserved android-fab library (uk.co.talnonia.android_fab), written from its
// callers in src/main/java; XML attributes are read through the app's tracked
// uk.co.talnonia.android_fab.fab.R styleable.
package uk.co.talnonia.android_fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.talnonia.android_fab.fab.R;

/**
 * A round button placed in a corner of this (usually full-size) layout, opening a speed-dial
 * menu of labelled icons when a SpeedDialMenuAdapter is set. While the menu is open a dimmed
 * cover lies behind it; tapping the cover or the button again closes it, and tapping an item
 * reports it to the adapter, which decides whether the menu closes.
 *
 * <p>XML attributes (R.styleable.FloatingActionButton): android:enabled, buttonBackgroundColour,
 * buttonIcon, buttonPosition, internalOffsetTop/Bottom/Left/Right/Start/End, elevation.
 * buttonPosition is a set of flags: top 1, bottom 2, left 4, right 8, start 16, end 32; the
 * default is bottom|end.
 */
public class FloatingActionButton extends FrameLayout {
    private static final int POSITION_TOP = 1;
    private static final int POSITION_BOTTOM = 2;
    private static final int POSITION_LEFT = 4;
    private static final int POSITION_RIGHT = 8;
    private static final int POSITION_START = 16;
    private static final int POSITION_END = 32;

    private final View cover;
    private final LinearLayout menu;
    private final FrameLayout card;
    private final ImageView icon;
    private final int position;
    private final boolean menuAtStart;
    private SpeedDialMenuAdapter adapter;
    private boolean open;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int colour = Color.rgb(0x21, 0x96, 0xF3);
        Drawable iconDrawable = null;
        int pos = POSITION_BOTTOM | POSITION_END;
        int defaultOffset = dp(16);
        int top = defaultOffset;
        int bottom = defaultOffset;
        int left = defaultOffset;
        int right = defaultOffset;
        int start = -1;
        int end = -1;
        float elevation = dp(6);
        boolean enabled = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton, defStyleAttr, 0);
        try {
            enabled = a.getBoolean(R.styleable.FloatingActionButton_android_enabled, true);
            colour = a.getColor(R.styleable.FloatingActionButton_buttonBackgroundColour, colour);
            iconDrawable = a.getDrawable(R.styleable.FloatingActionButton_buttonIcon);
            pos = a.getInt(R.styleable.FloatingActionButton_buttonPosition, pos);
            top = a.getDimensionPixelSize(R.styleable.FloatingActionButton_internalOffsetTop, top);
            bottom = a.getDimensionPixelSize(R.styleable.FloatingActionButton_internalOffsetBottom, bottom);
            left = a.getDimensionPixelSize(R.styleable.FloatingActionButton_internalOffsetLeft, left);
            right = a.getDimensionPixelSize(R.styleable.FloatingActionButton_internalOffsetRight, right);
            start = a.getDimensionPixelSize(R.styleable.FloatingActionButton_internalOffsetStart, -1);
            end = a.getDimensionPixelSize(R.styleable.FloatingActionButton_internalOffsetEnd, -1);
            elevation = a.getDimension(R.styleable.FloatingActionButton_elevation, elevation);
        } finally {
            a.recycle();
        }
        position = pos;

        cover = new View(context);
        cover.setId(R.id.content_cover);
        cover.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        cover.setVisibility(GONE);
        cover.setOnClickListener(v -> closeMenu());
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = dp(56);
        int gravity = gravity(pos);
        menu = new LinearLayout(context);
        menu.setId(R.id.container);
        menu.setOrientation(LinearLayout.VERTICAL);
        // Gravity.START includes the LEFT bits, so one test covers a button on the left or start.
        menuAtStart = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        menu.setGravity(menuAtStart ? Gravity.START : Gravity.END);
        menu.setVisibility(GONE);
        LayoutParams menuLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        // The menu sits on the side of the button away from the edge it is pinned to, its icons
        // centred over the button's.
        int inset = (size - dp(40)) / 2;
        applyOffsets(menuLp, left, right, start, end, inset);
        if (isTop(pos)) {
            menuLp.topMargin = top + size + dp(8);
        } else {
            menuLp.bottomMargin = bottom + size + dp(8);
        }
        addView(menu, menuLp);

        card = new FrameLayout(context);
        card.setId(R.id.fab_card);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(colour);
        card.setBackground(oval);
        card.setElevation(elevation);
        card.setClickable(true);
        card.setFocusable(true);
        card.setOnClickListener(v -> onButtonClick());
        icon = new ImageView(context);
        icon.setId(R.id.fab_icon_wrapper);
        icon.setImageDrawable(iconDrawable);
        card.addView(icon, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
        LayoutParams cardLp = new LayoutParams(size, size, gravity);
        applyOffsets(cardLp, left, right, start, end, 0);
        if (isTop(pos)) {
            cardLp.topMargin = top;
        } else {
            cardLp.bottomMargin = bottom;
        }
        addView(card, cardLp);
        setEnabled(enabled);
    }

    /** Gives the button its menu; the items are asked for each time it opens. */
    public void setSpeedDialMenuAdapter(SpeedDialMenuAdapter adapter) {
        closeMenu();
        this.adapter = adapter;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (card == null) {
            return; // still being constructed
        }
        card.setEnabled(enabled);
        card.setAlpha(enabled ? 1f : 0.5f);
        if (!enabled) {
            closeMenu();
        }
    }

    private void onButtonClick() {
        if (!isEnabled()) {
            return;
        }
        if (open) {
            closeMenu();
        } else if (adapter != null && adapter.getCount() > 0) {
            openMenu();
        } else {
            performClick();
        }
    }

    private void openMenu() {
        Context context = getContext();
        menu.removeAllViews();
        boolean iconFirst = menuAtStart;
        int count = adapter.getCount();
        // Item 0 is nearest the button, so it is added last when the menu grows upwards.
        for (int n = 0; n < count; n++) {
            int i = isTop(position) ? n : count - 1 - n;
            menu.addView(itemRow(context, i, iconFirst), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        menu.setVisibility(VISIBLE);
        cover.setVisibility(VISIBLE);
        open = true;
        icon.animate().rotation(adapter.fabRotationDegrees()).setDuration(150).start();
    }

    private void closeMenu() {
        if (!open) {
            return;
        }
        open = false;
        menu.setVisibility(GONE);
        menu.removeAllViews();
        cover.setVisibility(GONE);
        icon.animate().rotation(0f).setDuration(150).start();
    }

    private View itemRow(Context context, int index, boolean iconFirst) {
        SpeedDialMenuItem item = adapter.getMenuItem(context, index);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setId(R.id.menu_item_card);
        row.setPadding(0, dp(6), 0, dp(6));

        TextView label = new TextView(context);
        label.setId(R.id.menu_item_label);
        label.setText(item.getLabel());
        label.setTextColor(Color.DKGRAY);
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setCornerRadius(dp(4));
        cardBg.setColor(Color.WHITE);
        label.setBackground(cardBg);
        label.setElevation(dp(2));
        label.setPadding(dp(8), dp(4), dp(8), dp(4));
        adapter.onPrepareItemLabel(context, index, label);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setId(R.id.menu_item_icon_wrapper);
        wrapper.setGravity(Gravity.CENTER);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        wrapper.setBackground(oval);
        wrapper.setElevation(dp(4));
        ImageView iv = new ImageView(context);
        iv.setImageDrawable(item.getIcon());
        wrapper.addView(iv, new LinearLayout.LayoutParams(dp(24), dp(24)));
        adapter.onPrepareItemIconWrapper(context, index, wrapper);

        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(dp(40), dp(40));
        if (iconFirst) {
            labelLp.setMarginStart(dp(12));
            row.addView(wrapper, wrapperLp);
            row.addView(label, labelLp);
        } else {
            labelLp.setMarginEnd(dp(12));
            row.addView(label, labelLp);
            row.addView(wrapper, wrapperLp);
        }
        OnClickListener click = v -> {
            if (adapter != null && adapter.onMenuItemClick(index)) {
                closeMenu();
            }
        };
        row.setOnClickListener(click);
        label.setOnClickListener(click);
        wrapper.setOnClickListener(click);
        return row;
    }

    private static boolean isTop(int pos) {
        return (pos & POSITION_TOP) != 0 && (pos & POSITION_BOTTOM) == 0;
    }

    private static int gravity(int pos) {
        int vertical = isTop(pos) ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal;
        if ((pos & POSITION_START) != 0) {
            horizontal = Gravity.START;
        } else if ((pos & POSITION_END) != 0) {
            horizontal = Gravity.END;
        } else if ((pos & POSITION_LEFT) != 0) {
            horizontal = Gravity.LEFT;
        } else if ((pos & POSITION_RIGHT) != 0) {
            horizontal = Gravity.RIGHT;
        } else {
            horizontal = Gravity.END;
        }
        return vertical | horizontal;
    }

    /** Horizontal margins: start/end offsets when given, else left/right; plus inset. */
    private static void applyOffsets(LayoutParams lp, int left, int right, int start, int end,
            int inset) {
        lp.leftMargin = left + inset;
        lp.rightMargin = right + inset;
        if (start >= 0) {
            lp.setMarginStart(start + inset);
        }
        if (end >= 0) {
            lp.setMarginEnd(end + inset);
        }
    }

    private int dp(float v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics()));
    }
}
