/*
 * Resolves link colors, color state lists and tinted drawables, passing each requested color
 * resource through mapColorRes. When a test group is active, mapColorRes swaps the default link
 * color ids for the experiment's ids before lookup. The theme helpers read a styleable's
 * attributes and substitute the experiment color only where a value equals the default link color,
 * leaving other colors alone. getColor and getColorStateList take a nullable Context and return 0
 * or null instead of resolving when it is null.
 */
package com.velbeno.gifshow.util.linkcolor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.kwai.framework.ui.daynight.DayNightUtil;
import com.kwai.library.widget.daynight.R;

public class LinkColorUtils {

    public static int getDefaultLinkColorResId() {
        return mapColorRes(R.color.default_link_color);
    }

    /**
     * DayNightUtil.getDarkCommentValue picks one of the two ids, and only that pick is remapped;
     * both ids are among those mapColorRes swaps.
     */
    public static int getDefaultCommentLinkColorResId() {
        final int darkCommentValue = DayNightUtil.getDarkCommentValue(
                R.color.default_link_color,
                R.color.default_link_color_light);
        return mapColorRes(darkCommentValue);
    }

    public static int getDefaultLinkColorStateResId() {
        return mapColorRes(R.color.default_link_color_state);
    }

    /**
     * default_link_color_dark is not one of the ids mapColorRes swaps, so in night mode the id
     * comes back unchanged even in a test group.
     */
    public static int getDayNightColorResId(boolean isNightMode) {
        return mapColorRes(isNightMode ? R.color.default_link_color_dark : R.color.default_link_color_light);
    }

    public static int getDefaultLinkColorWithDayNight(Context context) {
        return getColor(context, DayNightUtil.getDayNightTargetValue(R.color.default_link_color_light, R.color.default_link_color_dark));
    }

    public static int getDefaultLinkColorWithDayNight(Context context, boolean isNightMode) {
        return getColor(context, isNightMode ? R.color.default_link_color_dark : R.color.default_link_color_light);
    }

    public static int getDefaultLinkColor(Context context) {
        return getColor(context, R.color.default_link_color);
    }

    public static int getDarkCommentLinkColor(Context context) {
        return getColor(context, DayNightUtil.getDarkCommentValue(R.color.default_link_color, R.color.default_link_color_light));
    }

    public static int getPressLinkColor(Context context) {
        return getColor(context, R.color.default_link_color_pressed);
    }

    public static int getPressCommentLinkColor(Context context) {
        return getColor(context, DayNightUtil.getDarkCommentValue(R.color.default_link_color_pressed, R.color.default_link_color_pressed_light));
    }

    public static ColorStateList getLinkColorStateList(Context context) {
        return getColorStateList(context, R.color.default_link_color_state);
    }

    /**
     * Returns 0, a fully transparent color, when context is null. Otherwise the id is remapped
     * before ContextCompat resolves it. Passing an already mapped experiment id is harmless,
     * because mapColorRes returns ids it does not know unchanged.
     */
    @ColorInt
    public static int getColor(@Nullable Context context, @ColorRes int id) {
        if (context == null) {
            return 0;
        }
        return ContextCompat.getColor(context, mapColorRes(id));
    }

    @Nullable
    public static ColorStateList getColorStateList(@Nullable Context context, @ColorRes int id) {
        if (context == null) {
            return null;
        }
        return ContextCompat.getColorStateList(context, mapColorRes(id));
    }

    /**
     * The ids are indexes into styleable. A theme value equal to the unmapped default link color
     * is replaced by the mapped one, so in group 1 it becomes the 004E9C experiment color. In the
     * control group src and dst are equal and nothing changes. An empty ids returns an empty array
     * without touching the theme.
     */
    public static SparseIntArray getStyledColors(Context context,
            @StyleableRes int[] styleable, @StyleableRes int... ids) {
        int size = ids.length;
        SparseIntArray array = new SparseIntArray(size);
        if (size <= 0) {
            return array;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(styleable);
        try {
            int srcColor = ContextCompat.getColor(context, R.color.default_link_color);
            int dstColor = ContextCompat.getColor(context, getDefaultLinkColorResId());
            for (int id : ids) {
                // A missing attribute reads as 0, and the check below drops 0, so a missing
                // attribute and a transparent one both leave no entry.
                int styledColor = a.getColor(id, 0);
                if (styledColor == srcColor) {
                    styledColor = dstColor;
                }
                if (styledColor != 0) {
                    array.put(id, styledColor);
                }
            }
        } finally {
            a.recycle();
        }
        return array;
    }

    /**
     * Works like getStyledColors but for state lists, comparing only default colors. A list whose
     * default matches the default link state list is swapped whole for the mapped list, whatever
     * its other states hold.
     */
    public static SparseArray<ColorStateList> getStyledColorStateList(Context context,
            @StyleableRes int[] styleable, @StyleableRes int... ids) {
        int size = ids.length;
        SparseArray<ColorStateList> array = new SparseArray<>(size);
        if (size <= 0) {
            return array;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(styleable);
        try {
            ColorStateList srcColorState = ContextCompat.getColorStateList(context, R.color.default_link_color_state);
            for (int id : ids) {
                ColorStateList styledColorState = a.getColorStateList(id);
                if (styledColorState != null && srcColorState != null
                        && styledColorState.getDefaultColor() == srcColorState.getDefaultColor()) {
                    styledColorState = ContextCompat.getColorStateList(context, getDefaultLinkColorStateResId());
                }
                if (styledColorState != null && styledColorState.getDefaultColor() != 0) {
                    array.put(id, styledColorState);
                }
            }
        } finally {
            a.recycle();
        }
        return array;
    }

    public static Drawable getLinkTintDrawable(Context context, int resId) {
        return getLinkTintDrawable(context, resId, getDefaultLinkColor(context));
    }

    /**
     * mutate gives this drawable its own state, so the color filter does not tint other drawables
     * loaded from the same resource. SRC_IN keeps the drawable's alpha and replaces its colors
     * with color. A missing resource returns null.
     */
    public static Drawable getLinkTintDrawable(Context context, int resId, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Returns id unchanged in the control group. In a test group, exactly six default ids are
     * swapped for the manager's ids; any other id, including default_link_color_dark and the
     * experiment ids, passes through.
     */
    private static int mapColorRes(@ColorRes int id) {
        if (LinkColorExperimentManager.isNotTestGroupEnable()) {
            return id;
        }
        if (id == R.color.default_link_color_state) {
            return LinkColorExperimentManager.getExperimentColorStateResId();
        } else if (id == R.color.default_link_color) {
            return LinkColorExperimentManager.getExperimentColorResId();
        } else if (id == R.color.default_link_color_pressed) {
            return LinkColorExperimentManager.getExperimentPressColorResId();
        } else if (id == R.color.default_link_color_light) {
            return LinkColorExperimentManager.getExperimentLightColor();
        } else if (id == R.color.default_link_color_pressed_light) {
            return LinkColorExperimentManager.getExperimentLightPressedColor();
        } else if (id == R.color.default_link_color_state_light) {
            return LinkColorExperimentManager.getExperimentLightStateColor();
        }
        return id;
    }
}
