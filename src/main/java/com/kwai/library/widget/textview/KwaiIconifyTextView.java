/*
 * A count badge that hides itself for a non-positive number or an empty string. It can shift
 * itself sideways so that its horizontal center lands on an anchor offset, which is read from the
 * anchorOffset attribute at construction and applied on every layout pass.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图标数字文字。
 * 如需居中 需设置 gravity 为 center 或 center_vertical
 */
public class KwaiIconifyTextView extends KwaiSizeAdjustableTextView {

    private int mAnchorOffset = 0;

    public KwaiIconifyTextView(final Context context, final AttributeSet aAttributeSet, final int aDefStyle) {
        super(context, aAttributeSet, aDefStyle);
        init(context, aAttributeSet);
    }

    public KwaiIconifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public KwaiIconifyTextView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KwaiIconifyTextView);
        mAnchorOffset = typedArray.getDimensionPixelSize(R.styleable.KwaiIconifyTextView_anchorOffset, 0);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The shift is the offset minus half the width (integer division), so the center sits at
        // the offset. For example, an offset of 20px and a width of 30px give a translation of 5.
        if (mAnchorOffset > 0) {
            setTranslationX(mAnchorOffset - getWidth() / 2);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setNumber(int number) {
        // The text is updated even when the view hides, so 0 leaves "0" set on a GONE view.
        setText(String.valueOf(number));
        if (number <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setNumber(String number) {
        // A null or empty string hides the view but keeps the previous text.
        if (TextUtils.isEmpty(number)) {
            setVisibility(View.GONE);
        } else {
            setText(number);
            setVisibility(View.VISIBLE);
        }
    }

}
