/*
 * Intercepts view creation and recolors views whose text, link, tint or private color equals the
 * resolved default link color or pressed link color, swapping in the link color from
 * LinkColorUtils; every other color is kept. modifyView builds a fixed list of named view classes
 * through cached reflective constructors. It then adjusts each kind through its public API, a
 * private field or reflectively called methods. The modify* methods do the same for AppCompat
 * widgets already created. Every entry point returns without changes when the experiment flag
 * captured at class load is set.
 */
package com.velbeno.gifshow.util.linkcolor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.kwai.library.widget.daynight.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class LinkColorViewInflaterProxy {

    /**
     * Read once when the class loads, so a later LinkColorExperimentManager.init does not change
     * it.
     */
    private static final boolean isExperimentDisable = LinkColorExperimentManager.isNotTestGroupEnable();

    /**
     * Constructor cache keyed by class name. A lookup that throws is not stored, so a name that
     * fails is retried on every call.
     */
    private static final ArrayMap<String, Constructor<?>> constructorMap = new ArrayMap<>();

    /**
     * Matched by resolved color value in retainCurrentLinkColor, not by resource id.
     */
    private static final int[] replaceLinkColorIds = new int[] {R.color.default_link_color, R.color.default_link_color_pressed};

    /**
     * 对 View 设置 linkColor 逻辑进行拦截, 保留已使用 linkColor 的 View
     *
     * @param context   构造 View 的 context
     * @param name      待修改的 View 的 class name
     * @param attrs     构造 View 需要的 AttributeSet
     * @return  如果未对该 View 进行 linkColor 拦截则返回 null, 否则返回拦截逻辑构造的 View
     */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View modifyView(Context context, @NonNull String name, AttributeSet attrs) {
        if (isExperimentDisable) {
            return null;
        }
        View view = null;
        switch (name) {
            // EmojiTextView
            case "com.velbeno.gifshow.widget.EmojiTextView":
            case "com.kwai.library.widget.textview.KwaiSizeAdjustableTextView":
            case "com.kwai.library.widget.textview.SizeAdjustableTextView":
            case "com.velbeno.gifshow.detail.comment.widget.DrawableRightTextView":
            case "com.velbeno.gifshow.ad.detail.comment.widget.DrawableRightTextView":
            case "com.velbeno.gifshow.widget.SectionPressedSpanTextView":
            case "com.velbeno.gifshow.widget.SectionEmojiTextView":
                // createViewInternal may return null; both helpers then do nothing, because their
                // instanceof checks fail.
                view = createViewInternal(context, name, attrs);
                modifyViewDrawableTint(view);
                modifyTextViewColor(view);
                break;
            // FoldingTextView
            case "com.velbeno.plugin.emotion.widget.EmojiFoldingTextView":
            case "com.kwai.library.widget.textview.FoldingTextView":
                view = createViewInternal(context, name, attrs);
                if (view != null) {
                    // getDeclaredField sees only fields declared on that exact class, so for
                    // EmojiFoldingTextView the search moves to its direct superclass.
                    Class clazz = view.getClass();
                    if ("com.velbeno.plugin.emotion.widget.EmojiFoldingTextView".equals(name)) {
                        clazz = clazz.getSuperclass();
                    }
                    modifyColorByInvokeField(view, clazz, "mSpannedTextColor");
                }
                break;
            // ExpandableTextView
            case "com.kwai.topic.detail.view.ExpandableTextView":
            case "com.velbeno.plugin.tag.topic.widget.ExpandableTextView":
                view = createViewInternal(context, name, attrs);
                if (view != null) {
                    modifyColorByInvokeField(view, view.getClass(), "mBtnTextColor");
                }
                break;
            // FasterTextView
            case "com.lsjwzh.widget.text.FastTextView":
            case "com.velbeno.gifshow.widget.FasterTextView":
                view = createViewInternal(context, name, attrs);
                if (view != null) {
                    // getDeclaredMethod finds only methods declared on the given class, so for
                    // FasterTextView the lookup uses its direct superclass.
                    Class clazz = view.getClass();
                    if ("com.velbeno.gifshow.widget.FasterTextView".equals(name)) {
                        clazz = clazz.getSuperclass();
                    }
                    modifyFasterTextViewColor(view, clazz);
                }
                break;
        }
        return view;
    }

    /**
     * Returns the same instance, with text and link colors handled before compound drawable tint.
     */
    public static AppCompatTextView modifyTextView(AppCompatTextView view) {
        if (isExperimentDisable) {
            return view;
        }
        modifyTextViewColor(view);
        modifyViewDrawableTint(view);
        return view;
    }

    public static AppCompatButton modifyButton(AppCompatButton view) {
        if (isExperimentDisable) {
            return view;
        }
        modifyTextViewColor(view);
        return view;
    }

    public static AppCompatImageView modifyImageView(AppCompatImageView view) {
        if (isExperimentDisable) {
            return view;
        }
        modifyViewDrawableTint(view);
        return view;
    }

    /**
     * Ignores anything that is not a TextView, including null. Only the color for the current
     * state is compared, but a match replaces the whole list with the link state list, so pressed
     * and other states change too. Text color and link color are decided separately.
     */
    private static void modifyTextViewColor(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        Context context = textView.getContext();
        if (!retainCurrentLinkColor(context, textView.getCurrentTextColor())) {
            textView.setTextColor(LinkColorUtils.getLinkColorStateList(context));
        }
        if (!retainCurrentLinkColor(context, textView.getLinkTextColors().getDefaultColor())) {
            textView.setLinkTextColor(LinkColorUtils.getLinkColorStateList(context));
        }
    }

    private static void modifyViewDrawableTint(View view) {
        // Changes nothing below API 23. A view with no tint list keeps none; only an existing tint
        // whose default color matches a link color is replaced.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        ColorStateList drawableTint = null;
        boolean isTextView = view instanceof TextView;
        if (isTextView) {
            drawableTint = TextViewCompat.getCompoundDrawableTintList((TextView) view);
        } else if (view instanceof ImageView) {
            drawableTint = ImageViewCompat.getImageTintList((ImageView) view);
        }
        if (drawableTint != null) {
            if (retainCurrentLinkColor(view.getContext(), drawableTint.getDefaultColor())) {
                return;
            }
            ColorStateList tint = LinkColorUtils.getLinkColorStateList(view.getContext());
            if (isTextView) {
                TextViewCompat.setCompoundDrawableTintList(((TextView) view), tint);
            } else {
                ImageViewCompat.setImageTintList(((ImageView) view), tint);
            }
        }
    }

    /**
     * The field value is unboxed to int, so a missing or non-int field throws. Every exception is
     * printed and swallowed, and the view keeps its color. A match is replaced with a single
     * resolved color, not a state list.
     */
    private static void modifyColorByInvokeField(
            View view, Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            int color = (int) field.get(view);
            if (retainCurrentLinkColor(view.getContext(), color)) {
                return;
            }
            field.set(view, LinkColorUtils.getDefaultLinkColor(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls getCurrentTextColor and setTextColor(int) declared on clazz; failures are printed and
     * swallowed as in modifyColorByInvokeField.
     */
    private static void modifyFasterTextViewColor(View view, Class<?> clazz) {
        try {
            int color = (int) clazz.getDeclaredMethod("getCurrentTextColor").invoke(view);
            if (retainCurrentLinkColor(view.getContext(), color)) {
                return;
            }
            clazz.getDeclaredMethod("setTextColor", int.class).invoke(view, LinkColorUtils.getDefaultLinkColor(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a constructor taking (Context, AttributeSet), public or not. Any failure to find,
     * access or invoke it yields null.
     */
    @Nullable
    private static View createViewInternal(Context context, String name, AttributeSet attrs) {
        try {
            Constructor<?> constructor = null;
            if (constructorMap.containsKey(name)) {
                constructor = constructorMap.get(name);
            } else {
                constructor = Class.forName(name).getDeclaredConstructor(Context.class, AttributeSet.class);
                constructor.setAccessible(true);
                constructorMap.put(name, constructor);
            }
            if (constructor != null) {
                return (View) constructor.newInstance(context, attrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false, meaning the color should be replaced, when textColor equals the resolved
     * default_link_color or default_link_color_pressed. Those ids are resolved directly, not
     * through mapColorRes, so the comparison is against the control colors. Both colors are looked
     * up again on every call.
     */
    private static boolean retainCurrentLinkColor(Context context, int textColor) {
        for (int id : replaceLinkColorIds) {
            if (textColor == ContextCompat.getColor(context, id)) {
                return false;
            }
        }
        return true;
    }
}
