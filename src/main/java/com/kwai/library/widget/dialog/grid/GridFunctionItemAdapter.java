/*
 * A list adapter that binds FunctionItem entries into grid cells: text, either an icon or a title
 * text, selected state, dot visibility, colors and click forwarding. Auto-size and text padding
 * settings are stored on the adapter and applied once to each view holder when it is created, so
 * they must be set before holders are made. On each bind, a cell click runs through
 * DuplicatedClickFilter and then calls mOnItemClickListener, which must be set before any cell is
 * clicked.
 */
package com.kwai.library.widget.dialog.grid;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.kwai.library.widget.dialog.R;
import com.kwai.library.widget.listadapter.BaseListAdapter;
import com.kwai.library.widget.listadapter.ListViewHolder;
import com.kwai.library.widget.recyclerview.listener.OnRecyclerViewItemClickListener;
import com.velbeno.gifshow.widget.DuplicatedClickFilter;
import com.velbeno.utility.ViewUtils;

public class GridFunctionItemAdapter extends BaseListAdapter<GridFunctionItemAdapter.FunctionItem> {
    /**
     * The item height is applied to a cell only when it is greater than zero; zero keeps the
     * height from the layout.
     */
    private int mItemHeight;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    // autoSize begin
    private boolean mIsAutoSizeEnable;
    /**
     * The line limit is applied only when greater than zero.
     */
    private int mMaxLines;
    /**
     * The minimum size, maximum size and step granularity are in sp. When all three are zero, the
     * default uniform auto-size configuration is used instead.
     */
    private int mAutoSizeMinTextSize;
    private int mAutoSizeMaxTextSize;
    private int mAutoSizeStepGranularity;
    private TextUtils.TruncateAt mTruncateAt;
    /**
     * The text padding replaces the layout's padding only when at least one side is nonzero.
     */
    private int mTextPaddingLeft;
    private int mTextPaddingRight;
    private int mTextPaddingBottom;
    private int mTextPaddingTop;
    // autoSize end

    private class FunctionViewHolder extends ListViewHolder {
        TextView mTextView;
        ImageView mIconView;
        View mDotView;
        TextView mTitleTextView;

        /**
         * Auto-size is set up here, at creation time, rather than on bind. Parameters changed
         * after a holder exists therefore reach only holders created later.
         */
        FunctionViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text);
            mIconView = (ImageView) itemView.findViewById(R.id.icon);
            mDotView = itemView.findViewById(R.id.dot_view);
            mTitleTextView = (TextView) itemView.findViewById(R.id.live_audience_title_text_view);
            bindTextAutoSize(mTextView);
        }

        private void bindTextAutoSize(TextView textView) {
            if (!mIsAutoSizeEnable) {
                return;
            }
            if (mTextPaddingLeft != 0 || mTextPaddingRight != 0
                    || mTextPaddingBottom != 0 || mTextPaddingTop != 0) {
                textView.setPadding(mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom);
            }
            if (mMaxLines > 0) {
                textView.setMaxLines(mMaxLines);
            }
            if (mTruncateAt != null) {
                textView.setEllipsize(mTruncateAt);
            }
            // For example, GridFunctionViewBuilder's short overload passes 0, 0, 0 and gets the
            // defaults. A call with 10, 14 and 1 gives uniform sizing from 10sp to 14sp in 1sp
            // steps.
            if (mAutoSizeMinTextSize == 0 && mAutoSizeMaxTextSize == 0 && mAutoSizeStepGranularity == 0) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, mAutoSizeMinTextSize,
                        mAutoSizeMaxTextSize, mAutoSizeStepGranularity, TypedValue.COMPLEX_UNIT_SP);
            }
        }
    }

    @Override
    protected FunctionViewHolder onCreateViewHolder(int type, ViewGroup parent) {
        View view = ViewUtils.inflate(parent, R.layout.grid_function_item_v2);
        return new FunctionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final int position, ListViewHolder viewHolder) {
        if (mItemHeight > 0) {
            // This sets the height on the cell's existing layout params in place.
            viewHolder.mItemView.getLayoutParams().height = mItemHeight;
        }

        final FunctionViewHolder functionViewHolder = (FunctionViewHolder) viewHolder;

        FunctionItem functionItem = getItem(position);
        // A text id of -1 skips setText, so the text view keeps whatever text it already shows.
        if (functionItem.mTextId != -1) {
            functionViewHolder.mTextView.setText(functionItem.mTextId);
        }
        functionViewHolder.mTextView.setSelected(functionItem.mIsSelected);

        // In title mode, the title replaces the icon only when the title is non-empty; with an
        // empty title the visibilities are left unchanged. The else branch sets both visibilities
        // back, so a cell last used in title mode returns to showing its icon.
        if (functionItem.mShouldShowTitle) {
            if (!com.velbeno.utility.TextUtils.isEmpty(functionItem.mTitle)) {
                functionViewHolder.mIconView.setVisibility(View.GONE);
                functionViewHolder.mTitleTextView.setVisibility(View.VISIBLE);
                functionViewHolder.mTitleTextView.setText(functionItem.mTitle);
            }
        } else {
            functionViewHolder.mIconView.setVisibility(View.VISIBLE);
            functionViewHolder.mTitleTextView.setVisibility(View.GONE);

            if (functionItem.mIconId != -1) {
                functionViewHolder.mIconView.setImageResource(functionItem.mIconId);
            }
            functionViewHolder.mIconView.setSelected(functionItem.mIsSelected);
        }

        functionViewHolder.mDotView.setVisibility(functionItem.getIsDotVisible() ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind and captures this bind's position. It passes
        // null as the view holder argument.
        functionViewHolder.mItemView.setOnClickListener(new DuplicatedClickFilter() {
            @Override
            public void doClick(View v) {
                mOnItemClickListener.onItemClick(functionViewHolder.mItemView, position, null);
            }
        });

        // The selected state is set again before the color list is applied, so the list resolves
        // against the item's current selection.
        if (functionItem.mTextStateColor != null) {
            functionViewHolder.mTextView.setSelected(functionItem.mIsSelected);
            functionViewHolder.mTextView.setTextColor(functionItem.mTextStateColor);
        }
        if (functionItem.mTitleTextStateColor != null) {
            functionViewHolder.mTitleTextView.setTextColor(functionItem.mTitleTextStateColor);
        }
    }

    /**
     * GridFunctionViewBuilder.setupView sets this before the list is bound.
     */
    public void setItemHeight(int height) {
        mItemHeight = height;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Call this before views are created, since bindTextAutoSize reads these values only when a
     * holder is constructed.
     */
    public void setItemAutoSizeParam(boolean isAutoSizable, int maxLines, int minSize, int maxSize, int granularity,
                                     TextUtils.TruncateAt truncateAt) {
        mIsAutoSizeEnable = isAutoSizable;
        mMaxLines = maxLines;
        mAutoSizeMinTextSize = minSize;
        mAutoSizeMaxTextSize = maxSize;
        mAutoSizeStepGranularity = granularity;
        mTruncateAt = truncateAt;
    }

    /**
     * The arguments come in the order left, right, top, bottom. bindTextAutoSize reorders them for
     * setPadding, which takes left, top, right, bottom.
     */
    public void setItemTextPadding(int left, int right, int top, int bottom) {
        this.mTextPaddingLeft = left;
        this.mTextPaddingRight = right;
        this.mTextPaddingBottom = bottom;
        this.mTextPaddingTop = top;
    }


    /**
     * Describes one grid cell. A text or icon id of -1 tells the adapter to skip setting it. Title
     * mode is off by default and can be switched on only through setShouldShowTitle and setTitle
     * after construction.
     */
    public static class FunctionItem {
        int mId;
        int mTextId;
        int mIconId;
        ColorStateList mTextStateColor;
        ColorStateList mTitleTextStateColor;
        boolean mIsSelected;
        boolean mShouldShowTitle = false;
        String mTitle;
        boolean mIsDotVisible;

        public FunctionItem(int id, int textId, int iconId, boolean isSelected) {
            this(id, textId, iconId, isSelected, false);
        }

        public FunctionItem(int id, int textId, int iconId, boolean isSelected, boolean isDotVisible) {
            this(id, textId, iconId, isSelected, isDotVisible, null, null);
        }

        public FunctionItem(int id, int textId, int iconId, boolean isSelected, ColorStateList textStateColor) {
            this(id, textId, iconId, isSelected, false, textStateColor, null);
        }

        public FunctionItem(int id, int textId, int iconId, boolean isSelected, boolean isDotVisible,
                            ColorStateList textStateColor) {
            this(id, textId, iconId, isSelected, isDotVisible, textStateColor, null);
        }

        /**
         * Every shorter constructor chains here, defaulting dot visibility to false and both color
         * lists to null.
         */
        public FunctionItem(int id, int textId, int iconId, boolean isSelected, boolean isDotVisible,
                            ColorStateList textStateColor, ColorStateList titleTextStateColor) {
            mId = id;
            mTextId = textId;
            mIconId = iconId;
            mIsSelected = isSelected;
            mIsDotVisible = isDotVisible;
            mTextStateColor = textStateColor;
            mTitleTextStateColor = titleTextStateColor;
        }

        public boolean getIsDotVisible() {
            return mIsDotVisible;
        }

        public int getId() {
            return mId;
        }

        public int getTextId() {
            return mTextId;
        }

        public void setSelected(boolean isSelected) {
            this.mIsSelected = isSelected;
        }

        public void setShouldShowTitle(boolean shouldShowTitle) {
            this.mShouldShowTitle = shouldShowTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }
    }
}
