/*
 * Builds a button from one inner TextView that holds the text and up to four icons scaled to one
 * square size, all read from XML attributes. The constructor reads the attributes and creates that
 * TextView, which the measure and layout passes then use. onMeasure sets the button size to the
 * exact spec or to 100 × 44 dp defaults, and shrinks the icons if they are taller than the button.
 * onLayout places the TextView centred vertically, and either centred horizontally or at a chosen
 * fraction of the width. It then sets a rounded background from the height.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeno.utility.ViewRoundedConfigUtils;
import com.velbeno.utility.ViewUtil;

/**
 * 图片文字按钮
 * /\-------------------------/\
 * |  [left icon] icon desc  |
 * -------------------------
 */

public class IconTextButton extends RelativeLayout {

    /**
     * Fallback sizes in dp, used whenever a dimension's spec is not EXACTLY.
     */
    private static final int DEFAULT_BUTTON_WIDTH = 100;//单位dp
    private static final int DEFAULT_BUTTON_HEIGHT = 44;
    private static final int DEFAULT_ICON_TEXT_MARGIN = 6;//单位dp
    private static final int DEFAULT_ICON_SIZE = 21;
    /**
     * A dimension resource id, resolved to pixels when the attributes are read.
     */
    private static final int DEFAULT_TEXT_SIZE = R.dimen.widget_button_text_size;

    private int mIconTextMargin;//图片与文字间距
    /**
     * Applied to every icon; onMeasure lowers it to the button height when it is larger.
     */
    private int mIconSize;//图片高宽
    /**
     * Drawable resource ids for the four sides; 0 means no icon on that side.
     */
    private int mLeftIcon;
    private int mTopIcon;
    private int mRightIcon;
    private int mBottomIcon;
    private int mTextSize;//文字大小
    private int mTextColor;//文字颜色

    private String mText;//文字描述
    private TextView mBtnText;

    /**
     * content 居左边的宽度所占比例
     */
    private float mContentMarginLeftPercent;

    /**
     * Only the attribute constructor exists, so every setting comes from the AttributeSet.
     */
    public IconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIconTextButton(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int btnDefWidth = ViewUtil.dip2px(getContext(),DEFAULT_BUTTON_WIDTH);
        int btnDefHeight = ViewUtil.dip2px(getContext(),DEFAULT_BUTTON_HEIGHT);

        // wrap_content and other specs that are not EXACTLY give the fixed defaults, not a size
        // fitted to the text.
        int width = getIconTextButtonSize(btnDefWidth, widthMeasureSpec);
        int height = getIconTextButtonSize(btnDefHeight, heightMeasureSpec);

        // Example: a 21 dp icon on a 16 dp tall button is cut to 16 dp and the drawables are
        // reloaded with the new bounds; the smaller size stays for later passes.
        if (mIconSize > height) {
            mIconSize = height;
            applyIcons();
        }

        // Measured after the clamp, so the text is sized with the clamped icons.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The button's own size replaces whatever RelativeLayout computed from its child.
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout positions the TextView first; the layout call below then overrides that
        // position.
        super.onLayout(changed, l, t, r, b);

        int width = mBtnText.getMeasuredWidth();
        int height = mBtnText.getMeasuredHeight();

        int left;
        // A fraction of 0 or above 1 centres the text; otherwise the left edge sits at that
        // fraction of the width, e.g. 0.25 on a 300 px button gives 75.
        if(mContentMarginLeftPercent == 0 || mContentMarginLeftPercent > 1) {
            left = (getMeasuredWidth() - width) / 2;
        }
        else {
            left = Math.round(getMeasuredWidth() * mContentMarginLeftPercent);
        }
        int top = (getMeasuredHeight() - height) / 2;

        mBtnText.layout(left, top, left + width, top + height);

        // The applied fraction is written back only for an explicit fraction, so a centred button
        // stays centred when its text or width changes.
        if (getMeasuredWidth() > 0 && mContentMarginLeftPercent != 0 && mContentMarginLeftPercent <= 1) {
            mContentMarginLeftPercent = (float)left / getMeasuredWidth();
        }

        // The rounded background follows the height measured in this pass.
        ViewRoundedConfigUtils.configDefaultRoundedBackground(this, getMeasuredHeight());
    }

    private void initIconTextButton(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.IconTextButton);
        // Pixel sizes come from the attributes, with the dp defaults converted through
        // ViewUtil.dip2px.
        mIconTextMargin = a.getDimensionPixelSize(R.styleable.IconTextButton_icon_text_margin, ViewUtil.dip2px(getContext(),DEFAULT_ICON_TEXT_MARGIN));
        mIconSize = a.getDimensionPixelSize(R.styleable.IconTextButton_icon_size, ViewUtil.dip2px(getContext(),DEFAULT_ICON_SIZE));

        mLeftIcon = a.getResourceId(R.styleable.IconTextButton_icon_left, 0);
        mTopIcon = a.getResourceId(R.styleable.IconTextButton_icon_top, 0);
        mRightIcon = a.getResourceId(R.styleable.IconTextButton_icon_right, 0);
        mBottomIcon = a.getResourceId(R.styleable.IconTextButton_icon_bottom, 0);

        // Null when icon_desc is absent, which leaves the button without text.
        mText = a.getString(R.styleable.IconTextButton_icon_desc);

        mTextSize = a.getDimensionPixelSize(R.styleable.IconTextButton_icon_desc_size,
                getResources().getDimensionPixelSize(DEFAULT_TEXT_SIZE));
        // The text colour falls back to the widget_button_background colour resource.
        mTextColor = a.getColor(R.styleable.IconTextButton_icon_desc_color,getResources().getColor(R.color.widget_button_background));

        // 0 when the attribute is absent, which onLayout treats as centred.
        mContentMarginLeftPercent = a.getFloat(R.styleable.IconTextButton_content_margin_left_percent, 0);
        a.recycle();

        // Runs after every field is read, since the TextView is set up from them.
        initBtnText(context);
    }

    private void initBtnText(Context context) {
        mBtnText = new TextView(context);
        mBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mBtnText.setTextColor(mTextColor);
        mBtnText.setText(mText);
        applyIcons();
        mBtnText.setCompoundDrawablePadding(mIconTextMargin);
        mBtnText.setGravity(Gravity.CENTER);
        // Added to this layout so that RelativeLayout measures it in super.onMeasure.
        addView(mBtnText);
    }

    private void applyIcons() {
        // setCompoundDrawables draws each drawable with the bounds it already has, which is why
        // every icon gets bounds first.
        mBtnText.setCompoundDrawables(getSizedIcon(mLeftIcon), getSizedIcon(mTopIcon),
                getSizedIcon(mRightIcon), getSizedIcon(mBottomIcon));
    }

    private Drawable getSizedIcon(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable icon = getResources().getDrawable(resId);
        // Each icon is forced into an mIconSize square, whatever its own aspect ratio.
        icon.setBounds(0, 0, mIconSize, mIconSize);
        return icon;
    }

    private int getIconTextButtonSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // AT_MOST and UNSPECIFIED both fall back to the default size.
        return mode == MeasureSpec.EXACTLY ? size : defaultSize;
    }

    public float getContentMarginLeftPercent() {
        return mContentMarginLeftPercent;
    }

    public void setContentMarginLeftPercent(float percent) {
        // No relayout is requested; the value is used at the next layout, where 0 or a value above
        // 1 centres the text.
        mContentMarginLeftPercent = percent;
    }
}
