/*
 * Lays out radio buttons in rows and starts a new row when the next child would not fit in the
 * width left after padding. onMeasure measures each visible child with its margins and groups the
 * children into rows, separated by the horizontal and vertical spacing read from XML. It reports
 * the widest row and the sum of the row heights. onLayout repeats the same row-breaking walk to
 * place each child. Both passes cast child layout params to MarginLayoutParams, which the
 * overridden generateLayoutParams methods supply as RadioGroup.LayoutParams.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动折行radiogroup
 */
public class FlowRadioGroup extends KwaiRadioGroup {

    /**
     * Pixels from the horizontalSpace attribute, added only between two children in the same row.
     */
    protected float mHorizontalSpace = 0F;//水平方向间距
    /**
     * Pixels from the verticalSpace attribute, added only between rows.
     */
    protected float mVerticalSpace = 0F;//垂直方向间距

    public FlowRadioGroup(Context context) {
        this(context, null);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroup);
        mHorizontalSpace = ta.getDimension(R.styleable.FlowRadioGroup_horizontalSpace, 0.0f);
        mVerticalSpace = ta.getDimension(R.styleable.FlowRadioGroup_verticalSpace, 0.0f);
        ta.recycle();
    }

    /**
     * 以下for循环中判断是否换行的根据是，当前行已有子childView的宽度之和（含水平间距）+下一个childView的宽度
     * （含其左margin + 右margin）是否大于父控件宽度（即RadioGroup的宽度减去左右padding）
     * 如果大于的话那就换行
     *
     * 换行之后要做的是将之前childView的高度累加到总高度中，然后换列
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass runs first; the loop below then measures every visible child again,
        // and setMeasuredDimension replaces the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Record the width and height of the container
        int cWidth = 0;
        int cHeight = 0;
        int lineWidth = 0, lineHeight = 0;
        //每一行所摆放的子控件个数
        int nChildCount = 0;
        int childCount = getChildCount();

        // Calculate the width and height of the parent container,
        // and then calculate the border of each row and the next row when the constant line
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A GONE child that is last still has to close the open row, or that row's height
            // would be missing from the total.
            if (child.getVisibility() == View.GONE) {
                // If it is the last one, directly calculate the occupied height,
                // and then determine the container width
                if (i == childCount - 1) {
                    cHeight += lineHeight;
                    cWidth = Math.max(cWidth, lineWidth);
                }
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first child of a row gets no gap before it.
            float horizontalSpace = nChildCount > 0 ? mHorizontalSpace : 0f;
            // Example: with 300 px inside the padding, 100 px children and a 20 px gap, the row
            // grows to 100 and then 220; a third child would reach 340, so it starts a new row.
            if (lineWidth + horizontalSpace + childWidth > width - getPaddingLeft() - getPaddingRight()) {
                cWidth = Math.max(cWidth, lineWidth);
                lineWidth = childWidth;
                // The += on an int truncates the float gap, so each row adds a whole number of
                // pixels.
                cHeight += lineHeight + mVerticalSpace;
                lineHeight = childHeight;
                // Reset here and raised to 1 by the increment below, because the child that
                // wrapped opens the new row.
                nChildCount = 0;
            } else {// 不换行
                if (nChildCount > 0) {
                    lineWidth += mHorizontalSpace;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes the open row so that its height and width enter the totals.
            if (i == childCount - 1) {
                cHeight += lineHeight;
                cWidth = Math.max(lineWidth, cWidth);
            }
            nChildCount++;
        }

        // Use values directly if MeasureSpec is EXACTLY
        if (widthMode == MeasureSpec.EXACTLY) {
            cWidth = width;
        } else {
            cWidth += getPaddingLeft() + getPaddingRight();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            cHeight = height;
        } else {
            cHeight += getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(cWidth, cHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row breaking mirrors onMeasure but works from the final width r - l and a running x
        // position.
        int width = r - l;
        int childWidth = 0;
        int childHeight = 0;

        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int lineHeight = 0;
        //每一行所摆放的子控件个数
        int nChildCount = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            // startX already includes the gap after the previous child, so this tests whether the
            // child still fits before the right padding.
            if (startX + childWidth + getPaddingRight() > width) {//换行
                startX = getPaddingLeft();
                // Rows move down by the tallest child of the previous row plus the vertical gap;
                // the float sum is truncated into the int y.
                startY += mVerticalSpace + lineHeight;
                lineHeight = 0;
                nChildCount = 0;
            }
            // Margins shift the child inside its slot; the slot width already includes both
            // horizontal margins.
            child.layout(startX + lp.leftMargin, startY + lp.topMargin,
                    startX + lp.leftMargin + child.getMeasuredWidth(), startY + lp.topMargin + child.getMeasuredHeight());

            startX += childWidth;
            childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (nChildCount != childCount - 1) {//不是最后一列,则加上水平间距;
                startX += mHorizontalSpace;
            }
            lineHeight = Math.max(lineHeight, childHeight);
            nChildCount++;
        }
    }

    @Override
    public RadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // RadioGroup.LayoutParams carries margins, which the MarginLayoutParams casts in measuring
        // and layout depend on.
        return new RadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected RadioGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions.
        return new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
    }
}
