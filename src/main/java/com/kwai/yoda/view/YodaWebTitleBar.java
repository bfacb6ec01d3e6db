/*
 * Lays out a page header with up to two buttons on each side and a title that fills the bar.
 * addTitleButton places buttons under fixed ids from ButtonParams.PositionId: slot 1 hugs the
 * parent edge, and slot 2 sits inward, anchored to slot 1. Each time a button is added or the
 * title is set, resolveTitleLayout re-anchors the title between the innermost buttons. It also
 * adds a margin on the side with fewer buttons so the text stays centered. The nested Builder
 * creates the title, text, resource image and URL image views that callers pass to these methods.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.yoda.R;
import com.kwai.yoda.model.ButtonParams;

/**
 * Title bar with up to two custom buttons on each side and a centered page title.
 **/

public class YodaWebTitleBar extends YodaTitleBar {

    /**
     * Pixel sizes from dimension resources, read once in init; the button width is also the unit
     * for the title's balancing margin.
     */
    private int mImageBtnWidth;
    private int mImageBtnHeight;

    private int mTitleBarHeight;

    /**
     * Minimum width for buttons and for placeholder views that fill an empty slot 1.
     */
    private int mIconMinWidth;

    private Context mContext;


    public YodaWebTitleBar(Context context) {
        this(context, null);
    }

    public YodaWebTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YodaWebTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mTitleBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
        mIconMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.titleIconMinWidth);
        mImageBtnWidth = context.getResources().getDimensionPixelOffset(R.dimen.imageViewWidth);
        mImageBtnHeight = context.getResources().getDimensionPixelOffset(R.dimen.imageViewHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        while (parent instanceof View) {
            parent = parent.getParent();
        }
    }

    /**
     * 以填满父布局并居中的方式添加 title，
     * 同时根据已有的左右按钮调整 title 的位置
     *
     * @param titleView title 视图
     */
    @Override
    public void setPageTitle(View titleView) {
        // The title spans the whole bar and is centered; its side anchors are added below.
        RelativeLayout.LayoutParams titlelayoutParams = titleLayoutParams(titleView);
        // removeRule exists only from API 17, so older devices keep plain centering without the
        // button anchors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            resolveTitleLayout(titlelayoutParams);
        }
        addView(titleView, titlelayoutParams);
    }


    /**
     * Anchors the title to the innermost button present on each side, counting how many slots each
     * side uses (0, 1 or 2). It then sets a margin on the opposite side to balance them. Because
     * the title is MATCH_PARENT, an anchor narrows it from one side only, and without the margin
     * the centered text would drift. Returns true in every path.
     */
    private boolean resolveTitleLayout(RelativeLayout.LayoutParams layoutParams) {
        int left = 0;
        int right = 0;

        View leftFirstView = findViewById(ButtonParams.PositionId.LEFT2.mPositionId);
        if (leftFirstView != null) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ButtonParams.PositionId.LEFT2.mPositionId);
            left = 2;
        } else {
            leftFirstView = findViewById(ButtonParams.PositionId.LEFT1.mPositionId);
            if (leftFirstView != null) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF,
                        ButtonParams.PositionId.LEFT1.mPositionId);
                left = 1;
            } else {
                // With no left button, any anchor left from an earlier resolve is cleared so the
                // title reaches the left edge.
                layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            }
        }

        View rightFirstView = findViewById(ButtonParams.PositionId.RIGHT2.mPositionId);
        if (rightFirstView != null) {
            layoutParams.addRule(RelativeLayout.LEFT_OF,
                    ButtonParams.PositionId.RIGHT2.mPositionId);
            right = 2;
        } else {
            rightFirstView = findViewById(ButtonParams.PositionId.RIGHT1.mPositionId);
            if (rightFirstView != null) {
                layoutParams.addRule(RelativeLayout.LEFT_OF,
                        ButtonParams.PositionId.RIGHT1.mPositionId);
                right = 1;
            } else {
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
            }
        }

        // Example: two left buttons and one right gives left=2 and right=1, so rightMargin is one
        // button width and the title's space is symmetric.
        if (left > right) {
            layoutParams.rightMargin = mImageBtnWidth * (left - right);
            layoutParams.leftMargin = 0;
        } else if (left < right) {
            layoutParams.leftMargin = mImageBtnWidth * (right - left);
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
        }

        return true;
    }

    @Override
    public void addTitleButton(ButtonParams.PositionId positionId, View customButton) {
        // Restores the state that removeTitleButton clears, so a removed button can be added
        // again.
        customButton.setFocusable(true);
        customButton.setVisibility(View.VISIBLE);
        customButton.setMinimumWidth(mIconMinWidth);
        RelativeLayout.LayoutParams layoutParams = titleBarLayoutParams(customButton);
        // If an anchor view is GONE, RelativeLayout falls back to the parent edge instead of
        // dropping the rule.
        layoutParams.alignWithParent = true;
        // Positions other than the four side slots are ignored, and the view is not added.
        switch (positionId) {
            case LEFT1:
                leftFirstView(layoutParams, customButton);
                break;
            case LEFT2:
                leftSecondView(layoutParams, customButton);
                break;
            case RIGHT1:
                rightFirstButton(layoutParams, customButton);
                break;
            case RIGHT2:
                rightSecondButton(layoutParams, customButton);
                break;
            default:
                break;
        }

        // Re-resolve the centered title's layout against the updated buttons
        View titleTextView = findViewById(ButtonParams.PositionId.CENTER.mPositionId);
        // The title is found only if the caller gave it the CENTER id; setPageTitle does not
        // assign one.
        if (titleTextView != null && (titleTextView.getLayoutParams()
                instanceof RelativeLayout.LayoutParams)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (resolveTitleLayout((RelativeLayout.LayoutParams)
                        titleTextView.getLayoutParams())) {
                    // Setting the same params object again requests a new layout pass, so the
                    // changed rules and margins take effect.
                    titleTextView.setLayoutParams(titleTextView.getLayoutParams());
                }
            }
        }
    }

    /**
     * 使用 移除 title 自定义按钮
     *
     * @param customButton 自定义的按钮
     */
    @Override
    public void removeTitleButton(View customButton) {
        if (customButton != null) {
            // INVISIBLE, not GONE, keeps the view taking space, so a slot 2 button anchored to it
            // does not shift outward.
            customButton.setVisibility(View.INVISIBLE);
            customButton.setFocusable(false);
            // The cast assumes the button was placed by addTitleButton; any other params type
            // throws ClassCastException.
            RelativeLayout.LayoutParams titlelayoutParams =
                    (RelativeLayout.LayoutParams) customButton.getLayoutParams();
            // Shrinks the reserved space to the minimum icon width rather than the full button
            // width.
            titlelayoutParams.width = (mIconMinWidth);
            customButton.setLayoutParams(titlelayoutParams);
        }
    }

    /**
     * Left slot 1 is pinned to the parent edge; any existing slot 1 view, whether a button or a
     * placeholder, is replaced.
     */
    private void leftFirstView(RelativeLayout.LayoutParams layoutParams, View view) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        View firstView = findViewById(ButtonParams.PositionId.LEFT1.mPositionId);
        if (firstView == null) {
            addView(view, layoutParams);
        } else {
            removeView(firstView);
            addView(view, layoutParams);
        }
        // The id is set after adding so that later lookups, and the anchors from slot 2 and the
        // title, find this view.
        view.setId(ButtonParams.PositionId.LEFT1.mPositionId);
    }


    /**
     * Left slot 2 is anchored to the right of slot 1. If slot 1 is empty, a blank placeholder with
     * the minimum width is added first to give the anchor a target.
     */
    private void leftSecondView(RelativeLayout.LayoutParams layoutParams, View view) {
        View firstView = findViewById(ButtonParams.PositionId.LEFT1.mPositionId);
        if (firstView == null) {
            View emptyView = new View(mContext);
            RelativeLayout.LayoutParams emptyParams = titleBarLayoutParams(emptyView);
            emptyView.setId(ButtonParams.PositionId.LEFT1.mPositionId);
            emptyView.setMinimumWidth(mIconMinWidth);
            emptyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(emptyView, emptyParams);
        }

        layoutParams.addRule(RelativeLayout.RIGHT_OF, ButtonParams.PositionId.LEFT1.mPositionId);
        View secondeView = findViewById(ButtonParams.PositionId.LEFT2.mPositionId);
        if (secondeView == null) {
            addView(view, layoutParams);
        } else {
            removeView(secondeView);
            addView(view, layoutParams);
        }
        view.setId(ButtonParams.PositionId.LEFT2.mPositionId);
    }

    /**
     * Mirror of leftFirstView, pinned to the right edge.
     */
    private void rightFirstButton(RelativeLayout.LayoutParams layoutParams, View view) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        View firstView = findViewById(ButtonParams.PositionId.RIGHT1.mPositionId);
        if (firstView == null) {
            addView(view, layoutParams);
        } else {
            removeView(firstView);
            addView(view, layoutParams);
        }
        view.setId(ButtonParams.PositionId.RIGHT1.mPositionId);
    }

    /**
     * Mirror of leftSecondView for the right side; the existing slot 2 view is looked up before
     * the placeholder is created.
     */
    private void rightSecondButton(RelativeLayout.LayoutParams layoutParams, View view) {
        View secondeView = findViewById(ButtonParams.PositionId.RIGHT2.mPositionId);
        View firstView = findViewById(ButtonParams.PositionId.RIGHT1.mPositionId);
        if (firstView == null) {
            View emptyView = new View(mContext);
            RelativeLayout.LayoutParams emptyParams = titleBarLayoutParams(emptyView);
            emptyView.setId(ButtonParams.PositionId.RIGHT1.mPositionId);
            emptyView.setMinimumWidth(mIconMinWidth);
            emptyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(emptyView, emptyParams);
        }
        layoutParams.addRule(RelativeLayout.LEFT_OF, ButtonParams.PositionId.RIGHT1.mPositionId);
        if (secondeView == null) {
            addView(view, layoutParams);
        } else {
            removeView(secondeView);
            addView(view, layoutParams);
        }
        view.setId(ButtonParams.PositionId.RIGHT2.mPositionId);
    }

    /**
     * Full-size centered params, which resolveTitleLayout later narrows with anchors and margins.
     */
    protected RelativeLayout.LayoutParams titleLayoutParams(View view) {
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return titleParams;
    }

    /**
     * Text buttons wrap their text width, while any other view, placeholders included, gets the
     * fixed image width. Both use the image height.
     */
    protected RelativeLayout.LayoutParams titleBarLayoutParams(View view) {
        RelativeLayout.LayoutParams layoutParams;
        if (view instanceof TextView) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    mImageBtnHeight);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(mImageBtnWidth, mImageBtnHeight);
        }
        // Centers the button vertically: a 48px bar with 32px buttons gives 8px, and a button
        // taller than the bar gets 0 rather than a negative margin.
        layoutParams.topMargin = Math.max(0, (mTitleBarHeight - mImageBtnHeight) / 2);
        return layoutParams;
    }

    /**
     * Holds text, colors, sizes and image sources, then creates header views. Each build call
     * makes a new view from the current values, so one builder can produce several views.
     */
    public static class Builder {
        protected Context mContext;
        protected String mText;
        protected String mImageNormalUrl;
        protected String mImageSelectedUrl;
        protected int mImageResourceId;
        protected int mTopBarTextBtnTextColor;
        protected int mTextPaddingLeftRight;
        protected int mTitleTextColor;
        protected int mTitleTextSize;
        protected int mTopBarTextBtnTextSize;

        /**
         * Defaults come from resources, and the image defaults to the back icon.
         */
        public Builder(Context context) {
            mContext = context;
            mTitleTextSize = context.getResources().getDimensionPixelSize(R.dimen.titleTextSize);
            mTextPaddingLeftRight =
                    context.getResources().getDimensionPixelOffset(R.dimen.textPadLeftRight);
            mTitleTextColor = context.getResources().getColor(R.color.titleTextColor);
            mTopBarTextBtnTextColor = context.getResources().getColor(R.color.title_text_color);
            mTopBarTextBtnTextSize =
                    context.getResources().getDimensionPixelSize(R.dimen.buttonTextSize);
            mImageResourceId = ButtonParams.Icon.BACK.mIconId;
        }

        public Builder setText(String text) {
            this.mText = text;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.mTitleTextColor = color;
            return this;
        }

        public Builder setImageResourceId(int resId) {
            this.mImageResourceId = resId;
            return this;
        }

        public Builder setImageNormalUrl(String url) {
            this.mImageNormalUrl = url;
            return this;
        }

        public Builder setImageSelectedUrl(String url) {
            this.mImageSelectedUrl = url;
            return this;
        }

        /**
         * The normal URL is loaded now, and both URLs are stored so setSelected can switch between
         * them later.
         */
        public View buildCustomImageView() {
            YodaURLImageView yodaURLImageView = new YodaURLImageView(mContext);
            yodaURLImageView.bindUrl(mImageNormalUrl);
            yodaURLImageView.setNormalUrl(mImageNormalUrl);
            yodaURLImageView.setSelectedUrl(mImageSelectedUrl);
            // Transparent background so only the image shows over the bar.
            yodaURLImageView.setBackgroundColor(0);
            return yodaURLImageView;
        }

        public View buildImageView() {
            YodaImageView yodaImageView = new YodaImageView(mContext);
            yodaImageView.setBackgroundColor(0);
            yodaImageView.setImageResource(mImageResourceId);
            return yodaImageView;
        }

        /**
         * Starts from the button text style, then replaces its size and color with the title
         * values and ends overflowing text with an ellipsis.
         */
        public TextView buildTitleTextView() {
            TextView textView = buildTextView();
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
            textView.setTextColor(mTitleTextColor);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }

        /**
         * Single-line, centered text with horizontal padding only; used directly for text buttons.
         */
        public TextView buildTextView() {
            TextView textView = new TextView(mContext);
            textView.setTextColor(mTopBarTextBtnTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    mTopBarTextBtnTextSize);
            textView.setPadding(mTextPaddingLeftRight, 0, mTextPaddingLeftRight, 0);
            textView.setText(mText);
            return textView;
        }
    }

}
