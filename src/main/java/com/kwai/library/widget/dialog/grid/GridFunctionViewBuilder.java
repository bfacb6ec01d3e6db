/*
 * Stores grid configuration and owns the GridFunctionItemAdapter, then applies both to an inflated
 * dialog_grid_function view in setupView. setupView sets the background, gives the GridViewPager
 * its rows and columns, and sizes the content and pager for portrait or landscape. It then decides
 * whether the indicator shows, wires the adapter and its click bridge, and applies the initial
 * selection. build inflates a standalone view, while GridFunctionDialogBuilder calls setupView on
 * a view it inflated itself. Before setupView, set the items, a row number above zero and a click
 * listener, because it reads mItems.size(), divides by mRowNumber and calls mOnClickListener on
 * each click.
 */
package com.kwai.library.widget.dialog.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kwai.library.widget.dialog.R;
import com.kwai.library.widget.recyclerview.listener.OnRecyclerViewItemClickListener;
import com.kwai.library.widget.viewpager.GridViewPager;
import com.kwai.library.widget.viewpager.GridViewPagerIndicator;
import com.velbeno.utility.ViewUtil;

import java.util.List;

public class GridFunctionViewBuilder {
    private List<GridFunctionItemAdapter.FunctionItem> mItems;
    private GridFunctionDialog.OnClickListener mOnClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * This defaults to 0. setupView divides the display height by it, so it must be set to a
     * positive value first.
     */
    private int mRowNumber;
    private int mColumnNumber = 4;
    private Drawable mBackgroundDrawable;
    /**
     * When the resource id is nonzero, it takes precedence over mBackgroundDrawable.
     */
    private int mBackgroundResId;
    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginTop;
    private int mMarginBottom;
    private int mItemsMarginLeft;
    private int mItemsMarginRight;
    private int mItemsMarginTop;
    private int mItemsMarginBottom;
    private int mItemHeight;
    private int mItemDividerHeight;
    private int mSelectPosition;

    private Context mContext;
    /**
     * Created once per builder and kept, so text padding and auto-size set here survive until
     * setupView binds the adapter.
     */
    private GridFunctionItemAdapter mItemAdapter = new GridFunctionItemAdapter();

    public GridFunctionViewBuilder(Context context) {
        this.mContext = context;

        // Default sizes come from dimension resources: 55dp cells, 35dp between rows, and 25dp
        // above and below the items. Left and right item margins default to 0.
        mItemHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_dimen_55dp);
        mItemDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_dimen_35dp);
        mItemsMarginTop
                = mItemsMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.dialog_dimen_25dp);
    }

    public GridFunctionViewBuilder setItems(List<GridFunctionItemAdapter.FunctionItem> items) {
        mItems = items;
        return this;
    }

    public GridFunctionViewBuilder setOnClickListener(GridFunctionDialog.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public GridFunctionViewBuilder setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    public GridFunctionViewBuilder setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
        return this;
    }

    public GridFunctionViewBuilder setColumnNumber(int columnNumber) {
        this.mColumnNumber = columnNumber;
        return this;
    }

    public GridFunctionViewBuilder setBackgroundResource(int backgroundResId) {
        this.mBackgroundResId = backgroundResId;
        return this;
    }

    public GridFunctionViewBuilder setBackground(Drawable backgroundDrawable) {
        this.mBackgroundDrawable = backgroundDrawable;
        return this;
    }

    public GridFunctionViewBuilder setMargin(int left, int top, int right, int bottom) {
        this.mMarginLeft = left;
        this.mMarginRight = right;
        this.mMarginTop = top;
        this.mMarginBottom = bottom;
        return this;
    }

    public GridFunctionViewBuilder setItemsMargin(int left, int top, int right, int bottom) {
        this.mItemsMarginLeft = left;
        this.mItemsMarginRight = right;
        this.mItemsMarginTop = top;
        this.mItemsMarginBottom = bottom;
        return this;
    }

    public GridFunctionViewBuilder setItemHeight(int height) {
        this.mItemHeight = height;
        return this;
    }

    public GridFunctionViewBuilder setItemDividerHeight(int height) {
        this.mItemDividerHeight = height;
        return this;
    }

    public GridFunctionViewBuilder setItemTextPadding(int left, int right, int top, int bottom) {
        mItemAdapter.setItemTextPadding(left, right, top, bottom);
        return this;
    }

    /**
     * Passing zeros for min, max and granularity makes the adapter use the default uniform
     * auto-size.
     */
    public GridFunctionViewBuilder setItemAutoSizeParam(boolean isAutoSizable, int maxLines,
                                                        TextUtils.TruncateAt truncateAt) {
        return setItemAutoSizeParam(isAutoSizable, maxLines, 0, 0, 0, truncateAt);
    }

    public GridFunctionViewBuilder setItemAutoSizeParam(boolean isAutoSizable, int maxLines, int minSize, int maxSize,
                                                        int granularity, TextUtils.TruncateAt truncateAt) {
        mItemAdapter.setItemAutoSizeParam(isAutoSizable, maxLines, minSize, maxSize, granularity, truncateAt);
        return this;
    }

    /**
     * Inflates without a parent, so setupView supplies the layout params itself.
     */
    public View build(Activity activity) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_grid_function, null);
        setupView(activity, contentView);
        return contentView;
    }

    public GridFunctionItemAdapter getAdapter() {
        return mItemAdapter;
    }

    void setupView(Activity activity, View contentView) {
        if (mBackgroundResId != 0) {
            contentView.setBackgroundResource(mBackgroundResId);
        } else if (mBackgroundDrawable != null) {
            contentView.setBackground(mBackgroundDrawable);
        }

        GridViewPager viewPager = (GridViewPager) contentView.findViewById(R.id.view_pager);
        // The pager's rows and columns decide how many items fit on each page.
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        GridViewPagerIndicator indicator = (GridViewPagerIndicator) contentView.findViewById(R.id.indicator);
        viewPager.setRowNumber(mRowNumber);
        viewPager.setColumnNumber(mColumnNumber);

        final boolean isLandscape = ViewUtil.isLandscape(activity);
        if (isLandscape) {
            // 横屏时替换 ViewPager 的翻页动画
            viewPager.changeTransformer(true);
        }

        // Page count is judged at mColumnNumber items per row. Example: 2 rows, 4 columns and
        // 9 items gives 8 < 9, so multiple pages.
        final boolean isMultiplePage = mRowNumber * mColumnNumber < mItems.size();

        // In portrait, the setRowMargin call further down replaces this zero, so it lasts only in
        // landscape.
        if (mRowNumber <= 1) {
            viewPager.setRowMargin(0);
        }

        // This is the grid height in pixels. With 2 rows and the default dimensions it is 2 * 55dp
        // + 1 * 35dp = 145dp.
        int gridDialogHeight = mItemHeight * mRowNumber +
                mItemDividerHeight * (mRowNumber - 1);

        // The extra 5dp is added only when there is more than one page, alongside the indicator.
        if (isMultiplePage) {
            gridDialogHeight += mContext.getResources().getDimensionPixelSize(R.dimen.dialog_dimen_5dp);
        }

        // In portrait the item margins are included, so the default 2-row case grows to 145 + 25 +
        // 25 = 195dp, or 200dp with multiple pages.
        if (!isLandscape) {
            gridDialogHeight += mItemsMarginTop + mItemsMarginBottom;
        }

        // For example, a display height of 1080 with 2 rows gives 540 per row, and landscape with
        // 4 columns multiplies that to 2160. In portrait the width becomes MATCH_PARENT and this
        // value is discarded.
        int gridDialogWidth = ViewUtil.getDisplayHeight(activity) / mRowNumber;

        if (isLandscape) {
            gridDialogHeight = WindowManager.LayoutParams.MATCH_PARENT;
            gridDialogWidth *= mColumnNumber;
        } else {
            gridDialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
        }

        FrameLayout.LayoutParams contentLP = new FrameLayout.LayoutParams(gridDialogWidth, gridDialogHeight);
        contentLP.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
        contentView.setLayoutParams(contentLP);
        // The indicator shows only in portrait with more than one page.
        indicator.setVisibility(isMultiplePage && !isLandscape ? View.VISIBLE : View.GONE);

        // The pager gets the bare grid height, without the page extra and without margins. In
        // portrait the item margins are applied here as layout margins instead.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                isLandscape ? FrameLayout.LayoutParams.MATCH_PARENT : (mItemHeight * mRowNumber +
                        mItemDividerHeight * (mRowNumber - 1)));
        if (!isLandscape) {
            lp.setMargins(mItemsMarginLeft, mItemsMarginTop, mItemsMarginRight, mItemsMarginBottom);
        }
        viewPager.setLayoutParams(lp);
        if (!isLandscape) {
            viewPager.setRowMargin(mItemDividerHeight);
        }
        viewPager.setColumnNumber(mColumnNumber);

        // The adapter's listener drops the view holder and forwards only the view and position to
        // mOnClickListener.
        mItemAdapter.setItemHeight(mItemHeight);
        mItemAdapter.setList(mItems);
        mItemAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerView.ViewHolder vh) {
                mOnClickListener.onClick(itemView, position);
            }
        });

        viewPager.setAdapter(mItemAdapter);

        // The indicator is linked after the adapter is set, and the stored selection is applied
        // last.
        indicator.setViewPager(viewPager);
        viewPager.setSelection(mSelectPosition);
    }

    public GridFunctionViewBuilder setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        return this;
    }
}
