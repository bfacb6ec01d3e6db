/*
 * Draws a horizontally scrollable row of title TextViews, one per page of the attached ViewPager,
 * plus an indicator bar along the bottom edge. setViewPager installs a page listener that records
 * the scroll position and offset, marks the selected title, redraws, and then forwards each event
 * to an optional delegate. notifyDataSetChanged rebuilds all titles from the pager's adapter,
 * preferring a Tab.Provider's tab text over the page title. onDraw slides the bar between the
 * current title and the next one in step with the scroll offset.
 */
package com.kwai.library.widget.viewpager.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles above a ViewPager, one per page (from the adapter when it is a
 * Tab.Provider, else its page titles), with an indicator under the current one that follows the
 * swipe. A tap on a title selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one TextView per page, in page order, so child i belongs to page i.
     */
    public final LinearLayout tabsContainer;
    /**
     * Number of titles built by the last notifyDataSetChanged; zero makes onDraw skip the
     * indicator.
     */
    public int tabCount;
    /**
     * Page and fraction (0 to 1) towards the next page from the last scroll event, read by onDraw.
     */
    public int currentPosition;
    public float currentPositionOffset;
    /**
     * Horizontal padding of each title, and also how far the indicator is inset from a title's
     * edges; 12dp.
     */
    public int indicatorPadding;
    /**
     * Indicator edges computed by the last onDraw, from the titles' positions inside
     * tabsContainer.
     */
    public float mCurRectLeft;
    public float mCurRectRight;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    @Nullable
    private ViewPager mPager;
    @Nullable
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    @Nullable
    private ViewPager.OnPageChangeListener mPageListener;

    /**
     * One tab: an id to find it by and the title shown.
     */
    public static class Tab {
        private final String mId;
        private final CharSequence mText;

        public Tab(String id, CharSequence text) {
            mId = id;
            mText = text;
        }

        public String getId() {
            return mId;
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * Adapters that describe their pages as tabs.
         */
        public interface Provider {
            /**
             * Only this lookup is used by the strip; when it returns null, the page title is kept.
             */
            Tab getTab(int position);

            Tab getTab(String id);

            int getTabPositionById(String id);

            String getTabIdByPosition(int position);
        }
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the title row to at least the strip's width when the titles are narrower.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this is needed for the indicator to be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Truncated to whole pixels: a density of 2.75 gives a 5 px bar.
        mIndicatorHeight = (int) (2 * density);
        indicatorPadding = (int) (12 * density);
        mIndicatorPaint.setColor(Color.rgb(0xFE, 0x36, 0x66));
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so its page events no longer move this strip.
        if (mPager != null && mPageListener != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stored for onDraw, which interpolates the indicator from these values on the
                // next frame.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the titles' selected state before the delegate hears of the change.
                updateSelection(position);
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(mPageListener);
        // Builds the titles right away, so the pager should already have its adapter. The strip
        // does not watch the adapter, so later data changes need another notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /**
     * Receives the pager's page events after the strip.
     */
    public void setOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        // Called after the strip's own handling of each event; null stops forwarding.
        mDelegatePageListener = listener;
    }

    /**
     * Rebuilds the titles from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        // With no pager or no adapter the strip is emptied to zero titles.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (adapter instanceof Tab.Provider) {
                // A non-null tab from a Tab.Provider adapter replaces the page title.
                Tab tab = ((Tab.Provider) adapter).getTab(i);
                if (tab != null) {
                    title = tab.getText();
                }
            }
            TextView tabView = new TextView(getContext());
            tabView.setText(title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setPadding(indicatorPadding, 0, indicatorPadding, 0);
            // Copied to a final local so each click listener selects its own page.
            final int position = i;
            tabView.setOnClickListener(v -> {
                if (mPager != null) {
                    mPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tabView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Restarts the indicator at the pager's current page. The scroll offset keeps its last
        // value until the next scroll event.
        currentPosition = mPager == null ? 0 : mPager.getCurrentItem();
        updateSelection(currentPosition);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Only the title at the given position is selected, so selector-based styling
            // highlights it.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against drawing before titles exist or with a position left over from a longer
        // list.
        if (tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft() + indicatorPadding;
        float right = current.getRight() - indicatorPadding;
        // Slides toward the next title only while scrolling forward and only when a next title
        // exists.
        if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend by the offset. With current left 100, next left 200, padding 12 and
            // offset 0.25, left = 112 + (212 − 112) × 0.25 = 137.
            left += (next.getLeft() + indicatorPadding - left) * currentPositionOffset;
            right += (next.getRight() - indicatorPadding - right) * currentPositionOffset;
        }
        mCurRectLeft = left;
        mCurRectRight = right;
        int height = getHeight();
        // Bar sits on the strip's bottom edge, mIndicatorHeight pixels tall.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
