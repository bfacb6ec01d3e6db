/*
 * Splits the items of a list adapter into pages of rows by columns and shows each page in this
 * ViewPager as a vertical stack of horizontal LinearLayouts. setAdapter hooks an observer onto the
 * list adapter, so any change to it makes the inner page adapter refresh. That page adapter
 * reports every page as changed, so pages are rebuilt from the current row, column and margin
 * settings. Item i lands on page i / (rows × columns). Cells past the last item are filled with
 * blank views so every row keeps equal column widths.
 */
package com.kwai.library.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages a list adapter's item views as grids of rowNumber x columnNumber, one grid a page.
 */
public class GridViewPager extends ViewPager {
    /**
     * Defaults to 2 rows by 4 columns, that is 8 items a page.
     */
    private int mRowNumber = 2;
    private int mColumnNumber = 4;
    /**
     * Applied as the top margin of every row except the first.
     */
    private int mRowMargin;
    @Nullable
    private BaseAdapter mGridAdapter;
    /**
     * Forwards list-adapter changes to the pager's current adapter, if any. That rebuilds the page
     * count and, through POSITION_NONE, every page.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public GridViewPager(@NonNull Context context) {
        super(context);
    }

    public GridViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowNumber(int rowNumber) {
        // At least 1, so the per-page count used as a divisor below is never zero. Only pages
        // built afterwards use the new value.
        mRowNumber = Math.max(1, rowNumber);
    }

    public void setColumnNumber(int columnNumber) {
        mColumnNumber = Math.max(1, columnNumber);
    }

    /**
     * Space between two rows, in pixels.
     */
    public void setRowMargin(int rowMargin) {
        mRowMargin = rowMargin;
    }

    /**
     * With landscape, pages fade into each other instead of sliding.
     */
    public void changeTransformer(boolean landscape) {
        // Moving each page back by its own offset holds every page in place, so only alpha
        // changes. Position 0 is opaque, ±0.5 is half transparent, and ±1 or beyond is invisible.
        // Null restores the default slide.
        setPageTransformer(false, landscape ? (page, position) -> {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1 - Math.min(1f, Math.abs(position)));
        } : null);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Detaches the previous list adapter so its changes no longer refresh this pager.
        if (mGridAdapter != null) {
            mGridAdapter.unregisterDataSetObserver(mObserver);
        }
        mGridAdapter = adapter;
        // The adapter must not be null.
        adapter.registerDataSetObserver(mObserver);
        // Each call installs a fresh page adapter, so the pager builds new pages from the new
        // list.
        setAdapter(new GridPagerAdapter());
    }

    public int getPageCount() {
        if (mGridAdapter == null) {
            return 0;
        }
        int perPage = mRowNumber * mColumnNumber;
        // Ceiling division: 17 items at 8 a page gives (17 + 7) / 8 = 3 pages, and 0 items gives 0
        // pages.
        return (mGridAdapter.getCount() + perPage - 1) / perPage;
    }

    /**
     * Shows the page that holds the item at this position.
     */
    public void setSelection(int position) {
        if (position >= 0) {
            // Jumps without animation to the page holding the item, for example position 9 at 8 a
            // page is page 1. Negative positions are ignored.
            setCurrentItem(position / (mRowNumber * mColumnNumber), false);
        }
    }

    private class GridPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every existing page as stale, so notifyDataSetChanged destroys and rebuilds
            // them all instead of keeping old grids.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            LinearLayout grid = new LinearLayout(getContext());
            grid.setOrientation(LinearLayout.VERTICAL);
            int perPage = mRowNumber * mColumnNumber;
            int count = mGridAdapter.getCount();
            for (int row = 0; row < mRowNumber; row++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int column = 0; column < mColumnNumber; column++) {
                    // Index of the item in this cell. With 2×4, page 1, row 1, column 2 gives 8 +
                    // 4 + 2 = 14.
                    int position = page * perPage + row * mColumnNumber + column;
                    View item = position < count
                            ? mGridAdapter.getView(position, null, rowLayout) : new View(getContext());
                    // Zero width with weight 1 splits each row evenly among the columns,
                    // placeholders included.
                    rowLayout.addView(item, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = row == 0 ? 0 : mRowMargin;
                grid.addView(rowLayout, lp);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the grid view itself, as instantiateItem returns it, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Holds because each page's object and its view are the same grid.
            return view == object;
        }
    }
}
