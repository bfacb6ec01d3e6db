/*
 * Adapts PagerIndicator to a RecyclerView paged by SimpleSnapHelper: setup wraps the RecyclerView
 * and helper in a Pager and passes it to setPager. SimpleSnapHelper keeps the page listeners and
 * reports each fling target to them, and onScrollToPosition lets callers report programmatic moves
 * the same way. The helper must be attached to the same RecyclerView, and the adapter set, before
 * setup, or the indicator is not wired.
 */
package com.kwai.library.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 配合SimpleSnapHelper使用
 */
public class PagerSnapHelperIndicator extends PagerIndicator {

    private SimpleSnapHelper mPagerSnapHelper;

    private RecyclerView mRecyclerView;

    private Map<OnPageChangeListener, OnPageChangeListener> mListenerMap = new HashMap<>();

    public PagerSnapHelperIndicator(Context context) {
        super(context);
    }

    public PagerSnapHelperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSnapHelperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagerSnapHelperIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Page count comes from the adapter, the current page from the first visible item, and page
     * changes from listeners stored in the helper.
     */
    public void setup(SimpleSnapHelper snapHelper, RecyclerView recyclerView) {
        mPagerSnapHelper = snapHelper;
        mRecyclerView = recyclerView;
        setPager(new Pager() {

            @Override
            public int getPageCount() {
                return mRecyclerView.getAdapter().getItemCount();
            }

            @Override
            public int getCurrentPagePosition() {
                // Requires a LinearLayoutManager; findFirstVisibleItemPosition returns
                // RecyclerView.NO_POSITION (-1) when nothing is shown, which is clamped to page 0.
                return Math.max(0, ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            }

            @Override
            public void setCurrentPagePosition(int position) {
                mRecyclerView.scrollToPosition(position);
            }

            @Override
            public void removeOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
                mPagerSnapHelper.mPageChangeListeners.remove(onPageChangeListener);
            }

            @Override
            public void addOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
                mPagerSnapHelper.mPageChangeListeners.add(onPageChangeListener);
            }

            @Override
            public boolean isValid() {
                // Checks that the helper's recorded RecyclerView is this one, so calling
                // attachToRecyclerView after setup leaves the indicator without dots or a
                // listener.
                return mRecyclerView != null && mRecyclerView.getAdapter() != null
                        && mPagerSnapHelper.mAttachedRecyclerView == mRecyclerView;
            }
        });
    }

    /**
     * 通知所有监听者选中了指定位置
     */
    public void onScrollToPosition(int position) {
        // Out-of-range positions are ignored by the indicator's own listener.
        for (OnPageChangeListener listener : mPagerSnapHelper.mPageChangeListeners) {
            listener.onPageSelected(position);
        }
    }

    public static class SimpleSnapHelper extends PagerSnapHelper {

        private RecyclerView mAttachedRecyclerView;

        private List<OnPageChangeListener> mPageChangeListeners = new LinkedList<>();

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // This may be RecyclerView.NO_POSITION, which is passed to listeners as is.
            int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            for (OnPageChangeListener listener : mPageChangeListeners) {
                listener.onPageSelected(position);
            }
            return position;
        }

        @Override
        public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
            super.attachToRecyclerView(recyclerView);
            // Records the RecyclerView only after the superclass attach succeeds; passing null
            // clears it.
            mAttachedRecyclerView = recyclerView;
        }
    }
}
