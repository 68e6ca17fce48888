// Stand-in for the maker's HeadIconPreference (com.galvotec.liveboard.common), a library no
// registry serves; written only from its callers (the user-info preference fragments) in
// src/main/java.
package com.galvotec.liveboard.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * A preference row that shows the user's head icon, loaded from a URL, as a round picture in the
 * row's widget area. It is declared in the preference XML (key "pref_headicon"); the icon's URL
 * is given with {@link #setHeadIconUrl}, usually from the {@link #setOnBinded} callback, which
 * runs each time the row is bound to its view.
 */
public class HeadIconPreference extends Preference {

    /** Called after the row is bound to its view, with this preference. */
    public interface OnBindedListener {
        void onBinded(@NonNull HeadIconPreference preference);
    }

    private static final float ICON_SIZE_DP = 48f;
    private static final Object ICON_TAG = HeadIconPreference.class;

    private String headIconUrl;
    private ImageView iconView;
    private OnBindedListener onBinded;

    public HeadIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the callback run after each bind; null removes it. */
    public void setOnBinded(@Nullable OnBindedListener listener) {
        onBinded = listener;
    }

    /** Shows the picture at {@code url}; an empty or null URL clears it. */
    public void setHeadIconUrl(@Nullable String url) {
        headIconUrl = url;
        if (iconView != null) {
            loadInto(iconView);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            iconView = iconViewIn((ViewGroup) frame);
            frame.setVisibility(View.VISIBLE);
            loadInto(iconView);
        } else {
            iconView = null;
        }
        if (onBinded != null) {
            onBinded.onBinded(this);
        }
    }

    private ImageView iconViewIn(ViewGroup frame) {
        View existing = frame.findViewWithTag(ICON_TAG);
        if (existing instanceof ImageView) {
            return (ImageView) existing;
        }
        int size = iconSizePx();
        ImageView view = new ImageView(frame.getContext());
        view.setTag(ICON_TAG);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(view, new ViewGroup.LayoutParams(size, size));
        return view;
    }

    private void loadInto(ImageView view) {
        if (headIconUrl == null || headIconUrl.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        int size = iconSizePx();
        ImageOptions options = new ImageOptions.Builder()
                .setSize(size, size)
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(view, headIconUrl, options);
    }

    private int iconSizePx() {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_SIZE_DP,
                getContext().getResources().getDisplayMetrics()));
    }
}
