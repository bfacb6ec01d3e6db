/*
 * Draws one dot view per page of a Pager inside a LinearLayout whose measured width is fixed to
 * seven dot slots, and scrolls that layout by animating scrollX so the selected dot stays in view.
 * setPager builds the dots and registers an internal listener; each selection then goes to
 * handleSelect, which recolours the visible dots, resizes edge dots to small or middle size with
 * shared animators, and moves the window. The DataSetObserver rebuilds the dots when the page
 * count no longer matches the child count. All index math divides by the slot width computed in
 * checkIndicatorConfig, which the constructors run before any pager can be set.
 */
package com.kwai.library.widget.pageindicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.Objects;

public class PagerIndicator extends LinearLayout {
    /**
     * Used in two ways: as a two-pixel offset added to scrollX before dividing it into slots, and
     * as a slot count, so that scroll targets built from mTabVisibleCount - ADJUST_X (7 - 2 = 5)
     * leave the selected dot second from the right.
     */
    private static final int ADJUST_X = 2;
    /**
     * Default dot width, height and margin in dp, applied to any of the three that is not
     * positive.
     */
    private static final int DEFAULT_INDICATOR_WIDTH = 5;
    private static final int ANIMATION_DURATION = 400;
    /**
     * Number of dot slots the view shows; checkIndicatorConfig also derives the measured width
     * from it.
     */
    private static final int MAX_SHOW_NUM = 7;

    /**
     * -1 marks an unset size; checkIndicatorConfig replaces any value that is not positive.
     */
    private int mIndicatorMargin = -1;
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private int mAnimatorResId = R.anim.widget_page_indicator_scale_with_alpha;
    /**
     * 0 means the entry animator is built from mAnimatorResId and played backwards.
     */
    private int mAnimatorReverseResId = 0;
    private int mIndicatorBackgroundResId = R.drawable.widget_page_indicator_select_res;
    private int mIndicatorUnselectedBackgroundResId = R.drawable.widget_page_indicator_normal_res;
    /**
     * Size animators: StoB for the selected dot, StoM for other full-size dots (and, reversed, for
     * small ones), BtoM for middle-size dots.
     */
    private int mAnimatorStoBResId = R.anim.widget_page_indicator_scale_with_alpha;
    private int mAnimatorStoMResId = R.anim.widget_page_indicator_scale_with_alpha_s2m;
    private int mAnimatorBtoMResId = R.anim.widget_page_indicator_scale_with_alpha_b2m;

    /**
     * -1 when no gravity attribute is set, which lets createIndicators pick centred or left
     * gravity from the page count.
     */
    private int mGravity;

    /**
     * Scroll animators on scrollX; stopTranslateAnim finishes them before a new scroll or rebuild.
     */
    private ObjectAnimator mAnimLeft, mAnimRight;
    /**
     * Zero-duration animators used when dots are first added.
     */
    private Animator mImmediateAnimatorOut, mImmediateAnimatorIn;
    /**
     * Set once a selection other than 0 arrives or after an adjacent step with more than five
     * pages, and never cleared; until then handleSelect may shift the window left even when moving
     * right.
     */
    private boolean hasScrolled = false;

    private Pager mPager;
    /**
     * Loaded lazily, one instance per size, and reused for every dot, so starting one retargets it
     * away from the dot it last animated.
     */
    private Animator animatorBtoS;
    private Animator animatorStoM;
    private Animator animatorStoB;
    private Animator animatorBtoM;

    private int mMaxWidth = 0;
    private int mOneIndicatorNeedWidth = 0;

    /**
     * Target of the most recent scroll animation, used instead of scrollX while scrollX sits
     * between slot boundaries mid-animation.
     */
    private int mLastScrollX = 0;
    /**
     * Previously selected position, or -1 for none; createIndicators also uses a non-negative
     * value to put the pager back on that page.
     */
    private int mLastPosition = 2;

    private int mTabVisibleCount = MAX_SHOW_NUM;
    private final OnPageChangeListener mInternalPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            if (position < 0 || position >= mPager.getPageCount()) {
                return;
            }

            // Any selection away from the first page counts as having scrolled.
            if (position != 0) {
                hasScrolled = true;
            }

            if (mPager.getPageCount() <= 0) {
                return;
            }

            handleSelect(position);
        }
    };

    /**
     * 监听数据源变化
     */
    private DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            if (mPager == null) {
                return;
            }
            // Rebuilding is skipped when the dot count already equals the page count, so content
            // changes that keep the count leave the dots as they are.
            int count = mPager.getPageCount();
            int childCount = getChildCount();
            /* fit the child view count with latest data source count*/
            if (count == childCount) {
                return;
            }

            // If the old position still exists, the pager's current page is kept and restored
            // after the rebuild; otherwise -1 tells createIndicators not to move the pager.
            if (mLastPosition < count) {
                mLastPosition = mPager.getCurrentPagePosition();
            } else {
                mLastPosition = -1;
            }

            createIndicators();

        }
    };


    public PagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Attributes must be read first so the defaults and derived widths in checkIndicatorConfig see
     * them.
     */
    private void init(Context context, AttributeSet attrs) {
        handleTypedArray(context, attrs);
        checkIndicatorConfig(context);
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Without an attribute set, every field keeps its initializer value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
        mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.PagerIndicator_ci_width, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PagerIndicator_ci_height, -1);
        mIndicatorMargin = typedArray.getDimensionPixelSize(R.styleable.PagerIndicator_ci_margin, -1);
        mAnimatorResId = typedArray.getResourceId(R.styleable.PagerIndicator_ci_animator, R.anim.widget_page_indicator_scale_with_alpha);
        mAnimatorReverseResId = typedArray.getResourceId(R.styleable.PagerIndicator_ci_animator_reverse, 0);
        mIndicatorBackgroundResId = typedArray.getResourceId(R.styleable.PagerIndicator_ci_drawable, R.drawable.widget_page_indicator_select_res);
        mIndicatorUnselectedBackgroundResId = typedArray.getResourceId(R.styleable.PagerIndicator_ci_drawable_unselected,
                R.drawable.widget_page_indicator_normal_res);

        // Defaults to the screen width, though checkIndicatorConfig, called right after, replaces
        // mMaxWidth with seven slot widths.
        mMaxWidth = typedArray.getDimensionPixelSize(R.styleable.PagerIndicator_ci_max_length, getScreenWidth());
        int orientation = typedArray.getInt(R.styleable.PagerIndicator_ci_orientation, -1);

        // Any value other than VERTICAL, including -1 when absent, gives a horizontal layout.
        setOrientation((orientation == VERTICAL) ? VERTICAL : HORIZONTAL);

        mGravity = typedArray.getInt(R.styleable.PagerIndicator_ci_gravity, -1);
        setGravity(mGravity < 0 ? Gravity.CENTER_VERTICAL | Gravity.LEFT : mGravity);

        typedArray.recycle();
    }

    /**
     * Sets only the sizes and restores the default drawables and animators.
     */
    @Deprecated
    public void configureIndicator(int indicatorWidth, int indicatorHeight, int indicatorMargin) {
        configureIndicator(indicatorWidth, indicatorHeight, indicatorMargin, R.anim.widget_page_indicator_scale_with_alpha, 0,
                R.drawable.widget_page_indicator_select_res, R.drawable.widget_page_indicator_normal_res);
    }

    /**
     * Existing dots keep their old size and drawables until createIndicators runs again.
     */
    @Deprecated
    public void configureIndicator(int indicatorWidth, int indicatorHeight, int indicatorMargin, int animatorId, int animatorReverId,
                                   int indicatorBackgroundId, int indicatorUnselectedBackgroundId) {
        mIndicatorWidth = indicatorWidth;
        mIndicatorHeight = indicatorHeight;
        mIndicatorMargin = indicatorMargin;
        mAnimatorResId = animatorId;
        mAnimatorReverseResId = animatorReverId;
        mIndicatorBackgroundResId = indicatorBackgroundId;
        mIndicatorUnselectedBackgroundResId = indicatorUnselectedBackgroundId;
        checkIndicatorConfig(getContext());
    }

    /**
     * Fills defaults for missing or non-positive values, rebuilds the zero-duration entry
     * animators and derives slot width, view width and visible count.
     */
    private void checkIndicatorConfig(Context context) {
        if (mIndicatorWidth <= 0) {
            mIndicatorWidth = dip2px(DEFAULT_INDICATOR_WIDTH);
        }
        if (mIndicatorHeight <= 0) {
            mIndicatorHeight = dip2px(DEFAULT_INDICATOR_WIDTH);
        }
        if (mIndicatorMargin <= 0) {
            mIndicatorMargin = dip2px(DEFAULT_INDICATOR_WIDTH);
        }
        if (mIndicatorBackgroundResId == 0) {
            mIndicatorBackgroundResId = R.drawable.widget_page_indicator_select_res;
        }
        if (mIndicatorUnselectedBackgroundResId == 0) {
            mIndicatorUnselectedBackgroundResId = R.drawable.widget_page_indicator_normal_res;
        }
        if (mAnimatorResId == 0) {
            mAnimatorResId = R.anim.widget_page_indicator_scale_with_alpha;
        }

        mImmediateAnimatorOut = createAnimatorOut(context);
        mImmediateAnimatorOut.setDuration(0);
        mImmediateAnimatorIn = createAnimatorIn(context);
        mImmediateAnimatorIn.setDuration(0);
        // Example: at density 2 each default is 10 px, so a slot is 10 + 10 + 10 = 30 px,
        // mMaxWidth is 7 * 30 = 210 and mTabVisibleCount is 210 / 30 = 7.
        mOneIndicatorNeedWidth = mIndicatorWidth + mIndicatorMargin + mIndicatorMargin;
        mMaxWidth = MAX_SHOW_NUM * mOneIndicatorNeedWidth;
        mTabVisibleCount = mMaxWidth / mOneIndicatorNeedWidth;
    }


    /**
     * Keeps the measured height from LinearLayout but forces the width to mMaxWidth, so extra dots
     * overflow and are reached only by scrolling.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMaxWidth, getMeasuredHeight());
    }

    private Animator createAnimatorOut(Context context) {
        return AnimatorInflater.loadAnimator(context, mAnimatorResId);
    }

    /**
     * Without a reverse resource, the forward animator is loaded again and run through
     * ReverseInterpolator so it plays from end to start.
     */
    private Animator createAnimatorIn(Context context) {
        Animator animatorIn;
        if (mAnimatorReverseResId == 0) {
            animatorIn = AnimatorInflater.loadAnimator(context, mAnimatorResId);
            animatorIn.setInterpolator(new ReverseInterpolator());
        } else {
            animatorIn = AnimatorInflater.loadAnimator(context, mAnimatorReverseResId);
        }

        return animatorIn;
    }

    /**
     * Does nothing unless the pager reports itself valid.
     */
    public void setPager(Pager iPager) {
        mPager = iPager;
        if (mPager != null && mPager.isValid()) {
            // -1 stops createIndicators from moving the pager during the first build.
            mLastPosition = -1;
            createIndicators();
            // Removing first keeps a single registration when setPager is called again with the
            // same pager.
            mPager.removeOnPageChangeListener(mInternalPageChangeListener);
            mPager.addOnPageChangeListener(mInternalPageChangeListener);
            // Runs one selection pass so dot colours, sizes and scroll match the pager's current
            // page.
            mInternalPageChangeListener.onPageSelected(mPager.getCurrentPagePosition());
        }
    }


    /**
     * end() jumps scrollX to the animation's target before cancel(), so the view never stops
     * between slots.
     */
    private void stopTranslateAnim() {

        if ((mAnimLeft != null) && mAnimLeft.isRunning()) {
            mAnimLeft.end();
            mAnimLeft.cancel();
        }

        if ((mAnimRight != null) && mAnimRight.isRunning()) {
            mAnimRight.end();
            mAnimRight.cancel();
        }
    }


    /**
     * Scrolls so the selected dot sits second from the right. Example with 30 px slots: position 8
     * gives (8 - 5) * 30 = 90, showing dots 3..9; positions 0..5 give 0.
     */
    public void handleDiscreteSelect(int position) {

        int translateX = Math.max(0, (position - (mTabVisibleCount - ADJUST_X)) * mOneIndicatorNeedWidth);

        if (translateX != getScrollX()) {
            mAnimRight = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), translateX);
            mLastScrollX = translateX;
            mAnimRight.setDuration(ANIMATION_DURATION);
            mAnimRight.start();
        }

    }

    /**
     * Works out the visible window from scrollX, recolours and resizes the dots in it, then either
     * steps the window by one slot for an adjacent selection or jumps it with
     * handleDiscreteSelect.
     */
    public void handleSelect(int position) {

        int lastScrollX = getScrollX();


        // Mid-animation scrollX is not a slot multiple, so the pending target stands in for it.
        if (lastScrollX % mOneIndicatorNeedWidth != 0) {
            lastScrollX = mLastScrollX;
        }

        // Example with 30 px slots: scrollX 90 becomes 92, and 92 / 30 puts the left edge at dot
        // 3.
        lastScrollX += ADJUST_X;

        int leftVisibleIndex = lastScrollX / mOneIndicatorNeedWidth;

        int count = mPager.getPageCount();

        // Before the first layout the width is 0, so the fixed measured width is used.
        int width = this.getWidth();

        if (width <= 0) {
            width = mMaxWidth;
        }

        int maxRightIndex = leftVisibleIndex;

        if (lastScrollX >= 0) {
            maxRightIndex += (width / mOneIndicatorNeedWidth) - 1;
        } else {
            // A negative scroll hides nothing on the left. Example: scrollX -30 gives lastScrollX
            // -28, left index -28 / 30 = 0 (integer division truncates toward zero) and right
            // index 0 + (210 - 28) / 30 - 1 = 5.
            maxRightIndex += ((width + lastScrollX) / mOneIndicatorNeedWidth) - 1;
        }

        // A sentinel far from any index, so the +1 and -1 checks in the loop never match a real
        // dot when no middle slot applies.
        int middleStartIndex = -1000;
        int middleEndIndex = -1000;


        // Any jump other than one step rebuilds the window: the last page sits at the right edge,
        // any other page one slot before it. Example: page 8 of 12 gives left 3 and right 9.
        if (Math.abs(position - mLastPosition) != 1) {

            if (position == (mPager.getPageCount() - 1)) {
                leftVisibleIndex = Math.max(0, position - MAX_SHOW_NUM + 1);
            } else {
                leftVisibleIndex = Math.max(0, position - MAX_SHOW_NUM + 2);
            }

            maxRightIndex = (leftVisibleIndex + MAX_SHOW_NUM) - 1;
        }

        // With more than five pages, the slot just inside a shrunken edge becomes middle size; the
        // left edge is not shrunk at dot 0.
        if (leftVisibleIndex != position && count > 5 && leftVisibleIndex != 0) {
            middleStartIndex = leftVisibleIndex;
        }

        if (maxRightIndex != position && count > 5) {
            middleEndIndex = maxRightIndex;
        }


        // Dots past the last page return null from getChildAt and are skipped.
        for (int i = leftVisibleIndex; i <= maxRightIndex; i++) {

            View changeView = getChildAt(i);

            if (changeView != null) {
                if (position == i) {
                    changeView.setBackgroundResource(mIndicatorBackgroundResId);
                } else {
                    changeView.setBackgroundResource(mIndicatorUnselectedBackgroundResId);
                }

                if (i != position) {
                    // Edge dots shrink only with more than five pages; the selected dot is always
                    // drawn full size with the selected animator.
                    if (i == leftVisibleIndex && i != position && count > 5 && i != 0) {
                        changeToSmall(i, true);
                    } else if (i == maxRightIndex && i != position && count > 5) {
                        changeToSmall(i, true);
                    } else if ((middleStartIndex + 1 == i) || (middleEndIndex - 1 == i && i != position)) {
                        changeToMiddle(i, true);
                    } else {
                        changeToBig(i, (i == position), true);
                    }
                } else {
                    changeToBig(i, (i == position), true);
                }
            }
        }


        // An adjacent step moves the window by one slot only when the new dot lands on an edge.
        if (Math.abs(mLastPosition - position) == 1) {


            if (count > 5) {

                // Example with 30 px slots: stepping left to dot 3 at the left edge scrolls to (3
                // - 1) * 30 = 60, so dot 2 becomes the new shrunken left edge.
                if (position == leftVisibleIndex && (position < mLastPosition || !hasScrolled)) {

                    stopTranslateAnim();
                    // For position 0 this is -30, which shifts the dots one slot right and gives
                    // the negative scroll handled above.
                    int translateX = (position - 1) * mOneIndicatorNeedWidth;

                    int oldTranslateX = getScrollX();


                    mAnimLeft = ObjectAnimator.ofInt(this, "scrollX", oldTranslateX, translateX);
                    mLastScrollX = translateX;
                    mAnimLeft.setDuration(ANIMATION_DURATION);
                    mAnimLeft.start();
                    changeToSmall((leftVisibleIndex - 1), true);

                    // If the window really moved, the dots that become the new right edge and its
                    // inner neighbour animate to small and middle over the full duration.
                    if (oldTranslateX != translateX) {
                        changeToSmall((maxRightIndex - 1), false);
                        changeToMiddle((maxRightIndex - 2), false);
                    }
                } else if (position == maxRightIndex && position > mLastPosition) {

                    // Example with 30 px slots: stepping right to dot 9 at the right edge scrolls
                    // to (9 - 5) * 30 = 120, keeping dot 9 second from the right and shrinking dot
                    // 10.
                    stopTranslateAnim();
                    int translateX = (position - (mTabVisibleCount - ADJUST_X)) * mOneIndicatorNeedWidth;
                    mAnimRight = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), translateX);
                    mLastScrollX = translateX;
                    mAnimRight.setDuration(ANIMATION_DURATION);
                    mAnimRight.start();

                    changeToSmall((maxRightIndex + 1), true);

                    // lastScrollX already includes the two-pixel offset; with scrollX 0 it is 2,
                    // so 2 + 30 > 2 and dots left+1 and left+2 become the new small and middle
                    // slots.
                    if (lastScrollX + mOneIndicatorNeedWidth > 2) {
                        changeToSmall(leftVisibleIndex + 1, false);
                        changeToMiddle(leftVisibleIndex + 2, false);
                    } else {
                        changeToSmall(leftVisibleIndex + 0, false);
                        changeToMiddle(leftVisibleIndex + 1, false);
                    }
                }

                hasScrolled = true;
            }

        } else {
            handleDiscreteSelect(position);
        }

        // Stored last so the next call can tell an adjacent step from a jump.
        mLastPosition = position;

    }

    /**
     * Sets scrollX at once through a zero-duration animator and records it as the pending target,
     * so later getTranslateX and handleSelect calls read it back.
     */
    public void translateX(int x) {

        mAnimLeft = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x);
        mLastScrollX = x;
        mAnimLeft.setDuration(0);
        mAnimLeft.start();

    }

    /**
     * Uses the same rule as handleSelect: a mid-animation scrollX is replaced by the pending
     * target.
     */
    public int getTranslateX() {

        int lastScrollX = getScrollX();

        if (lastScrollX % mOneIndicatorNeedWidth != 0) {
            lastScrollX = mLastScrollX;
        }

        return lastScrollX;

    }

    /**
     * Shrinks by playing the StoM animator backwards on the dot; an index outside the children
     * does nothing.
     */
    private void changeToSmall(int index, boolean override) {
        View v = getChildAt(index);
        if (v != null) {

            if (animatorBtoS == null) {
                animatorBtoS = AnimatorInflater.loadAnimator(getContext(), mAnimatorStoMResId);
            }

            if (animatorBtoS.isRunning()) {
                animatorBtoS.end();
                animatorBtoS.cancel();
            }

            animatorBtoS.setInterpolator(new ReverseInterpolator());

            // override means zero duration, so the dot snaps to its new size.
            if (override) {
                animatorBtoS.setDuration(0);
            } else {
                animatorBtoS.setDuration(ANIMATION_DURATION);
            }

            animatorBtoS.setTarget(v);
            animatorBtoS.start();

        }

    }

    /**
     * Selected dots get the StoB animator and all others StoM; both are loaded even when the index
     * has no dot.
     */
    private void changeToBig(int index, boolean isSelect, boolean override) {

        if (animatorStoM == null) {
            animatorStoM = AnimatorInflater.loadAnimator(getContext(), mAnimatorStoMResId);
        }

        if (animatorStoB == null) {
            animatorStoB = AnimatorInflater.loadAnimator(getContext(), mAnimatorStoBResId);
        }

        View v = getChildAt(index);

        Animator animator = animatorStoM;

        if (isSelect) {
            animator = animatorStoB;
        }

        if (v != null) {
            if (animator.isRunning()) {
                animator.end();
                animator.cancel();
            }

            if (override) {
                animator.setDuration(0);
            } else {
                animator.setDuration(ANIMATION_DURATION);
            }

            animator.setTarget(v);
            animator.start();

        }

    }


    /**
     * Plays the BtoM animator on the dot, instantly when override is true.
     */
    private void changeToMiddle(int index, boolean override) {
        View v = getChildAt(index);
        if (v != null) {
            if (animatorBtoM == null) {
                animatorBtoM = AnimatorInflater.loadAnimator(getContext(), mAnimatorBtoMResId);
            }

            if (animatorBtoM.isRunning()) {
                animatorBtoM.end();
                animatorBtoM.cancel();
            }

            if (override) {
                animatorBtoM.setDuration(0);
            } else {
                animatorBtoM.setDuration(ANIMATION_DURATION);
            }

            animatorBtoM.setTarget(v);
            animatorBtoM.start();

        }

    }

    /**
     * Callers register this with their data source so dot count follows page count.
     */
    public DataSetObserver getDataSetObserver() {
        return mInternalDataSetObserver;
    }

    /**
     * Throws NullPointerException until a pager has been set; removing before adding keeps one
     * registration.
     */
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        Objects.requireNonNull(mPager, "can not find Viewpager , setViewPager first");
        mPager.removeOnPageChangeListener(onPageChangeListener);
        mPager.addOnPageChangeListener(onPageChangeListener);

    }

    /**
     * Clears all dots and stops scrolling first, so an empty pager leaves an empty indicator.
     */
    private void createIndicators() {
        removeAllViews();
        Animator animatorOut = mImmediateAnimatorOut;
        Animator animatorIn = mImmediateAnimatorIn;

        stopTranslateAnim();

        int count = mPager.getPageCount();

        if (count <= 0) {
            return;
        }

        int currentItem = mPager.getCurrentPagePosition();
        int orientation = getOrientation();

        int showWidth = 0;
        // Gravity is set each pass and the last pass decides: five or fewer pages need at most 5 *
        // 30 = 150 of 210 px and centre, six or more align left, unless a gravity attribute was
        // given.
        for (int i = 0; i < count; i++) {

            showWidth = showWidth + (mIndicatorWidth + mIndicatorMargin + mIndicatorMargin);

            if (showWidth <= getViewWidth() && count < 6) {
                setGravity(mGravity < 0 ? Gravity.CENTER : mGravity);
            } else {
                setGravity(mGravity < 0 ? Gravity.CENTER_VERTICAL | Gravity.LEFT : mGravity);
            }

            // Only the selected dot gets the selected drawable and the out animator; every other
            // branch adds an unselected dot with the in animator.
            if (currentItem == i) {
                addIndicator(orientation, mIndicatorBackgroundResId, animatorOut);
            } else if (currentItem - 1 == i) {
                addIndicator(orientation, mIndicatorUnselectedBackgroundResId, animatorIn);
            } else if (currentItem + 1 == i) {
                addIndicator(orientation, mIndicatorUnselectedBackgroundResId, animatorIn);
            } else {
                addIndicator(orientation, mIndicatorUnselectedBackgroundResId, animatorIn);
            }

        }

        // Moves the pager back to the position kept by the data observer, when one was kept.
        if (mLastPosition >= 0) {
            mPager.setCurrentPagePosition(mLastPosition);
        }

    }


    /**
     * Returns the fixed seven-slot width, not the laid-out width.
     */
    private int getViewWidth() {
        return mMaxWidth;
    }

    /**
     * The shared animator is ended before being retargeted to the new dot, so the previous dot
     * finishes at its final values.
     */
    private void addIndicator(int orientation, int backgroundId, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundId);
        addView(indicator, mIndicatorWidth, mIndicatorHeight);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Margins go on the main axis only, matching the slot width of dot size plus two margins.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = mIndicatorMargin;
            lp.rightMargin = mIndicatorMargin;
        } else {
            lp.topMargin = mIndicatorMargin;
            lp.bottomMargin = mIndicatorMargin;
        }
        indicator.setLayoutParams(lp);
        int[] location = new int[2];
        getLocationOnScreen(location);
        animator.setTarget(indicator);
        animator.start();
    }

    /**
     * This method converts dp to pixels.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, so 14 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The page source the indicator reads counts and positions from and registers its selection
     * listener with.
     */
    public interface Pager {

        int getPageCount();

        int getCurrentPagePosition();

        void setCurrentPagePosition(int position);

        void removeOnPageChangeListener(OnPageChangeListener onPageChangeListener);

        void addOnPageChangeListener(OnPageChangeListener onPageChangeListener);

        /**
         * setPager only builds dots and registers the listener when this returns true.
         */
        boolean isValid();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Width of the default display in pixels, used only as the default for the max-length
     * attribute.
     */
    public int getScreenWidth() {

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }


    /**
     * Maps progress t to |1 - t|, so an animator runs from its end values to its start values; t
     * 0.25 becomes 0.75.
     */
    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }
}
