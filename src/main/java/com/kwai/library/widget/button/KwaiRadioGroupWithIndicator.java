/*
 * Wraps a KwaiRadioGroup and a sliding indicator view, and moves the indicator under the checked
 * button by translationX. After inflation it takes the first KwaiRadioGroup child and the last
 * child as the indicator. It then receives the group's check changes itself and forwards them to a
 * listener set through setOnCheckedChangeListener. Each measure pass sizes the indicator to the
 * first button's width, or to the widest label, and snaps it to the checked position. Check
 * changes move it with an optional spring animation.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbeno.utility.AnimationUtils;

public class KwaiRadioGroupWithIndicator extends FrameLayout implements RadioGroup.OnCheckedChangeListener {
    KwaiRadioGroup   mRadioGroup;
    View             mIndicator;
    /**
     * Caches id to visible position, with -1 meaning not cached; entries go stale when a button's
     * visibility changes.
     */
    private SparseIntArray                positionMap     = new SparseIntArray(4);
    /**
     * Starts at -1 so that the first scroll always positions the indicator.
     */
    private int                           mCurrentPosition = -1;
    private int mChildViewWidth;
    /**
     * Set when the indicator width changes, forcing a reposition even if the checked position
     * stays the same.
     */
    private boolean mShouldTranslateX;
    private RadioGroup.OnCheckedChangeListener mOriginListener;
    private boolean mUseAnimation;
    private boolean mUseMaxTextWidthAsIndicatorWidth;
    /**
     * Side margin that centers a label-width indicator inside a wider button.
     */
    private int     mStaticTranslateX;

    public KwaiRadioGroupWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChildViewWidth = 0;
        mShouldTranslateX = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof KwaiRadioGroup) {
                mRadioGroup = (KwaiRadioGroup) child;
                break;
            }
        }

        if (mRadioGroup == null) {
            throw new IllegalStateException("KwaiRadioGroupWithIndicator must has a KwaiRadioGroup child!");
        }

        // The indicator must be declared after the group, as the last child.
        mIndicator = getChildAt(getChildCount() - 1);
        // External listeners are wrapped through setOnCheckedChangeListener so the indicator
        // always follows checks.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    public void setIndicatorColor(int color) {
        // The value goes to setBackgroundResource, so callers pass a resource id.
        mIndicator.setBackgroundResource(color);
    }

    public void setUseAnimation(boolean useAnimation) {
        mUseAnimation = useAnimation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Runs after super.onMeasure so the buttons and indicator already have measured sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureIndicator();
    }

    private void measureIndicator() {
        if (mRadioGroup.getChildCount() == 0) {
            return;
        }
        View firstChildView = mRadioGroup.getChildAt(0);
        int childViewWidth = getIndicatorWidth(firstChildView);
        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(childViewWidth, MeasureSpec.EXACTLY);
        // Keeps the indicator's own measured height and forces only its width.
        final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(mIndicator.getMeasuredHeight(), MeasureSpec.EXACTLY);
        if (mChildViewWidth != childViewWidth) {
            mChildViewWidth = childViewWidth;
            mShouldTranslateX = true;
        }
        mIndicator.measure(widthMeasureSpec, heightMeasureSpec);

        if (mUseMaxTextWidthAsIndicatorWidth) {
            // For example, a 120-wide button and an 80-wide widest label give a margin of 20.
            mStaticTranslateX = (firstChildView.getMeasuredWidth() - childViewWidth) / 2;
        }

        // Snaps without animation, since a layout pass is not a user check.
        scrollIndicator(mRadioGroup.getCheckedRadioButtonId(), false);
    }

    private int getIndicatorWidth(View childView) {
        if (!mUseMaxTextWidthAsIndicatorWidth) {
            return childView.getMeasuredWidth();
        } else {
            float maxTextWidth = 0;
            for (int index = 0; index < mRadioGroup.getChildCount(); index++) {
                if (mRadioGroup.getChildAt(index) instanceof TextView) {
                    TextView childTextView = (TextView) mRadioGroup.getChildAt(index);
                    // RadioButton is a TextView, so each label is measured with its own paint;
                    // null text counts as empty.
                    maxTextWidth = Math.max(maxTextWidth, childTextView.getPaint().measureText(childTextView.getText() == null ? "" : childTextView.getText().toString()));
                }
            }
            return (int) maxTextWidth;
        }
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        mOriginListener = listener;
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    public void check(final int id) {
        mRadioGroup.check(id);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        mRadioGroup.setInterceptTouchEvent(intercept);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also called with -1 when the group is cleared; findViewById(-1) finds nothing, so the
        // outer listener is told only about a button that is now checked.
        scrollIndicator(checkedId, true);
        RadioButton radioBtn = (RadioButton) mRadioGroup.findViewById(checkedId);
        boolean shouldTriggerListener = radioBtn != null && radioBtn.isChecked();

        if (mOriginListener != null) {
            if (shouldTriggerListener) {
                mOriginListener.onCheckedChanged(group, checkedId);
            }
        }
    }

    private void scrollIndicator(int checkedId, boolean smooth) {
        int position = getPositionById(checkedId);
        if (position < 0 || position >= mRadioGroup.getChildCount()) {
            return;
        }
        // Before the first measure the indicator has zero width; measureIndicator positions it
        // later.
        if (mIndicator.getMeasuredWidth() == 0) {
            return;
        }
        if (mCurrentPosition != position || mShouldTranslateX) {
            mShouldTranslateX = false;
            mCurrentPosition = position;
            // This equals position × (width + 2 × margin) + margin, which lines up only when every
            // button is as wide as the first; for example, width 80, margin 20 and position 2 give
            // 260.
            int targetX = position * mIndicator.getMeasuredWidth()
                    + mStaticTranslateX + mStaticTranslateX * 2 * position;

            if (smooth && mUseAnimation) {
                AnimationUtils.playSpringAnimation(
                        mIndicator.getTranslationX(),
                        targetX,
                        new AnimationUtils.SimpleSpringListener() {
                            @Override
                            public void onUpdate(float value) {
                                mIndicator.setTranslationX(value);
                            }
                        });
            } else {
                mIndicator.setTranslationX(targetX);
            }
        }
    }

    private int getPositionById(int id) {
        if (positionMap.get(id, -1) != -1) {
            return positionMap.get(id);
        }
        // The search covers this whole layout, then climbs to the direct child of the group, so
        // ids of views nested inside a button container also resolve.
        View view = findViewById(id);
        if (view == null) {
            return -1;
        }
        while (view.getParent() != null
                && view.getParent() instanceof ViewGroup
                && view.getParent() != mRadioGroup) {
            view = (ViewGroup) view.getParent();
        }
        if (view.getParent() != mRadioGroup) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            // GONE children take no slot; with three buttons and the second GONE, the third is
            // position 1.
            if (mRadioGroup.getChildAt(i).getVisibility() != View.GONE) {
                position++;
                if (mRadioGroup.getChildAt(i) == view) {
                    positionMap.put(id, position);
                    return position;
                }
            }
        }
        return -1;
    }

    public void onChildVisibilityChanged() {
        // Call this after changing a button's visibility so positions and the indicator width are
        // recomputed.
        positionMap.clear();
        measureIndicator();
    }

    public void checkWithoutCallListener(final int id) {
        // Detaching stops the check from animating or reaching the outer listener; the indicator
        // is snapped instead and the listener is reattached.
        mRadioGroup.setOnCheckedChangeListener(null);
        check(id);
        scrollIndicator(id, false);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    public void setUseMaxTextWidthAsIndicatorWidth(boolean userMaxTextWidthAsIndicatorWidth) {
        // Takes effect on the next measure pass.
        mUseMaxTextWidthAsIndicatorWidth = userMaxTextWidthAsIndicatorWidth;
    }
}
