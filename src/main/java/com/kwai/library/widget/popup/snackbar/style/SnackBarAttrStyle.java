/*
 * Reads a snack bar style resource chosen on the builder and applies its colors, text sizes,
 * button background and container look to the popup's views. apply first resolves every attribute
 * into the fields, falling back to library resources for any the style omits. It then pushes those
 * values onto the views and writes the resolved icon radius back to the builder, where IconStyle
 * reads it. The fields are overwritten on each apply, so an instance holds the values of the last
 * style it applied. The shadow style gets a drawn shadow background; every other style gets a flat
 * color.
 */
package com.kwai.library.widget.popup.snackbar.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.snackbar.KwaiSnackBar;
import com.kwai.library.widget.popup.snackbar.SnackBarDrawable;
import com.velbeno.gifshow.util.CommonUtil;
import com.velbeno.utility.ViewUtil;

public class SnackBarAttrStyle implements StyleInterceptor {

    /**
     * True only when the style id is exactly the shadow style; it picks the branch taken in
     * initPosition.
     */
    private boolean isShowShade;

    private int mBackgroundColor;
    private int mBackgroundShadowColor;
    private float mBackgroundShadowRadius;
    private float mBackgroundShadowOffset;

    private float mIconRadius;
    private float mFontText;
    private float mFontSubText;
    private float mFontButtonText;
    private Drawable mButtonDrawable;
    private int mColorText;
    private int mColorSubText;
    private int mColorButtonText;

    @Override
    public void apply(KwaiSnackBar snackBar) {
        if (snackBar.getPopupView() == null) {
            return;
        }

        int styleId = snackBar.getBuilder().getStyleResId();
        // -1 means no style was chosen, so the views keep their layout defaults and the builder's
        // icon radius stays as it was.
        if (styleId == -1) {
            return;
        }

        isShowShade = (styleId == R.style.kwai_style_snackbar_shadow);

        // Values come from the style resource itself; the array is recycled right after reading
        // because the fields now hold everything needed.
        TypedArray typedArray = snackBar.getContext().obtainStyledAttributes(styleId, R.styleable.KwaiSnackBar);
        initAttr(typedArray, snackBar.getContext());
        typedArray.recycle();

        initViewAttr(snackBar.getPopupView());

        // The builder then carries the style's radius, 4dp when unset, for code that reads
        // getIconRadius, such as IconStyle.
        snackBar.getBuilder().setIconRadius(mIconRadius);
    }

    /**
     * Each attribute falls back to a library color, dimension or drawable when the style leaves it
     * unset. Dimensions come back in pixels, which is why text sizes are applied with
     * COMPLEX_UNIT_PX; setting them in sp would scale them twice.
     */
    private void initAttr(TypedArray typedArray, Context context) {
        mBackgroundColor = typedArray.getColor(R.styleable.KwaiSnackBar_backgroundColor,
                context.getResources().getColor(R.color.widget_snack_ffffff_2b2b2f));
        mBackgroundShadowColor = typedArray.getColor(R.styleable.KwaiSnackBar_backgroundShadowColor,
                context.getResources().getColor(R.color.widget_snack_000000_20));
        mBackgroundShadowRadius = typedArray.getDimension(R.styleable.KwaiSnackBar_backgroundShadowRadius,
                ViewUtil.dip2px(context.getApplicationContext(), 4f));
        mBackgroundShadowOffset = typedArray.getDimension(R.styleable.KwaiSnackBar_backgroundShadowOffset,
                ViewUtil.dip2px(context.getApplicationContext(), 2f));

        mIconRadius = typedArray.getDimension(R.styleable.KwaiSnackBar_iconRadius,
                ViewUtil.dip2px(context.getApplicationContext(), 4f));

        mFontText = typedArray.getDimension(R.styleable.KwaiSnackBar_fontText,
                context.getResources().getDimension(R.dimen.widget_snack_snack_font_text));
        // Sub-text falls back to the same dimension as the main text, not to one of its own.
        mFontSubText = typedArray.getDimension(R.styleable.KwaiSnackBar_fontSubText,
                context.getResources().getDimension(R.dimen.widget_snack_snack_font_text));
        mFontButtonText = typedArray.getDimension(R.styleable.KwaiSnackBar_fontButtonText,
                context.getResources().getDimension(R.dimen.widget_snack_font_button));

        mButtonDrawable = typedArray.getDrawable(R.styleable.KwaiSnackBar_buttonDrawable);
        // getDrawable gives null for an unset attribute, so the library button background is used
        // instead.
        if (mButtonDrawable == null) {
            mButtonDrawable = context.getResources().getDrawable(R.drawable.widget_snack_button_background);
        }

        mColorText = typedArray.getColor(R.styleable.KwaiSnackBar_colorText,
                context.getResources().getColor(R.color.widget_snack_222222_e6e6e6));
        mColorSubText = typedArray.getColor(R.styleable.KwaiSnackBar_colorSubText,
                context.getResources().getColor(R.color.widget_snack_666666_b5b5b6));
        mColorButtonText = typedArray.getColor(R.styleable.KwaiSnackBar_colorButtonText,
                context.getResources().getColor(R.color.widget_snack_color_primary));
    }

    /**
     * Missing text views are skipped, so layouts without a sub-text or a button still work; the
     * content row itself is handled by initPosition.
     */
    private void initViewAttr(View popView) {
        // background
        LinearLayout layout = (LinearLayout) popView.findViewById(R.id.ll_snack_content);
        initPosition(layout);
        // text
        TextView textView = (TextView) popView.findViewById(R.id.tv_text);
        if (textView != null) {
            textView.setTextColor(mColorText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontText);
        }
        // subText
        TextView subTextView = (TextView) popView.findViewById(R.id.tv_subtext);
        if (subTextView != null) {
            subTextView.setTextColor(mColorSubText);
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSubText);
        }
        // button text
        TextView buttonTextView = (TextView) popView.findViewById(R.id.tv_button);
        if (buttonTextView != null) {
            buttonTextView.setTextColor(mColorButtonText);
            buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontButtonText);
            if (mButtonDrawable != null) {
                buttonTextView.setBackground(mButtonDrawable);
            }
        }
    }

    /**
     * Replaces the container background with a rounded-rect drawable built from the style's
     * background and shadow colors, with the shadow radius and offset cut to whole pixels; the
     * remaining arguments are fixed values.
     */
    private void createShadow(View view) {
        SnackBarDrawable snackBarDrawable = new SnackBarDrawable(SnackBarDrawable.SHAPE_ROUNDED_RECT,
                (int) mBackgroundShadowRadius,
                mBackgroundColor, mBackgroundShadowColor, 255, CommonUtil.dip2px(6f), 0,
                (int) mBackgroundShadowOffset);

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, snackBarDrawable);
    }

    private void initPosition(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        // The cast needs the content row to sit in a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Shadow style: an 8dp bottom margin plus 4dp top and 8dp bottom padding around the drawn
        // background. Other styles: a flat background color and a 16dp bottom margin.
        if (isShowShade) {
            createShadow(layout);
            layoutParams.bottomMargin = ViewUtil.dip2px(layout.getContext(), 8f);
            layout.setPadding(layout.getPaddingLeft(), ViewUtil.dip2px(layout.getContext(), 4f), layout.getPaddingRight(), ViewUtil.dip2px(layout.getContext(), 8f));
        } else {
            layout.setBackgroundColor(mBackgroundColor);
            layoutParams.bottomMargin = ViewUtil.dip2px(layout.getContext(), 16f);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Setting the params again makes the changed margin and gravity take effect; both branches
        // anchor the row at bottom center.
        layout.setLayoutParams(layoutParams);
    }
}
