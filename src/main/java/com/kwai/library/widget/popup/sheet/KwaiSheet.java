/*
 * Shows a bottom sheet popup with an optional title, an optional single button and a RecyclerView
 * list, all set up through the nested Builder. Callers fill the Builder and call build(). When the
 * popup is shown, onShowPopup binds the title, then the button, then the list, and finally runs
 * each AdjustStyle in the order it was added. Views are looked up by id, and any the inflated
 * layout lacks are skipped. The title step records in mIsShowTittle whether a builder title was
 * shown, and the list step reads that flag, so the title must be bound first.
 */
package com.kwai.library.widget.popup.sheet;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.Popup;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.common.WidgetUtils;
import com.kwai.library.widget.popup.common.decoration.VerticalItemDecoration;
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KwaiSheet extends Popup implements View.OnClickListener {
    /**
     * Becomes true only when the builder supplied a non-empty title; initRecyclerView passes it to
     * the corner decoration.
     */
    protected boolean mIsShowTittle = false;

    protected KwaiSheet(Builder builder) {
        super(builder);
    }

    @Override
    protected boolean isSupportFitSystemBarChange() {
        return false;
    }

    @Override
    protected void onShowPopup(Bundle savedInstanceState) {
        // Order matters: initTitleView sets mIsShowTittle before initRecyclerView reads it, and
        // adjust styles run last so they act on views that are already bound.
        initTitleView();

        initButton();

        initRecyclerView();

        for (AdjustStyle<KwaiSheet> adjustStyle : getBuilder().mAdjustStyles) {
            adjustStyle.apply(this);
        }

    }

    @Override
    public final void onClick(View v) {
        Builder builder = getBuilder();
        // Only the bottom button is handled. With auto-dismiss on (the default), cancelPopup is
        // called with the negative dismiss type before the cancel callback runs.
        if (v.getId() == R.id.tv_button) {
            if (builder.mAutoDismiss) {
                cancelPopup(PopupInterface.DISMISS_TYPE_NEGATIVE);
            }
            if (builder.mCancelCallback != null) {
                builder.mCancelCallback.onClick(this, v);
            }
        }
    }

    public Builder getBuilder() {
        // Casts the base-class builder back to the Builder type that this sheet's constructor
        // requires.
        return (Builder) mBuilder;
    }

    private void initTitleView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView == null) {
            return;
        }
        Builder builder = getBuilder();
        if (!TextUtils.isEmpty(builder.mTitleText)) {
            textView.setText(builder.mTitleText);
            textView.setVisibility(View.VISIBLE);
            mIsShowTittle = true;

        } else {
            // With no builder title, the layout's own text decides: a layout that already holds
            // text stays visible, and an empty one is hidden.
            textView.setVisibility(
                TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
        }
        View lineView = findViewById(R.id.v_line);
        if (lineView != null) {
            // The divider follows the title's final visibility, so the two appear and disappear
            // together.
            lineView.setVisibility(textView.getVisibility());
        }
    }

    private void initButton() {
        Builder builder = getBuilder();

        TextView button = (TextView) findViewById(R.id.tv_button);
        if (button != null) {
            if (!TextUtils.isEmpty(builder.mButtonText)) {
                button.setText(builder.mButtonText);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(TextUtils.isEmpty(button.getText()) ? View.GONE
                    : View.VISIBLE);
            }
            // The click listener is attached only when the button ends up visible, so a gone
            // button gets no listener.
            if (button.getVisibility() == View.VISIBLE) {
                button.setOnClickListener(this);
            }
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            return;
        }
        Builder builder = getBuilder();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is taken from the builder as it is;
        // SheetBuilderFactory.applySheetListDialogStyle supplies a SheetListSimpleAdapter when
        // none was set.
        recyclerView.setAdapter(builder.mAdapter);
        recyclerView.addItemDecoration(new VerticalItemDecoration(
            getContext().getResources()
                .getDrawable(R.drawable.widget_popup_sheet_item_line)));
        // Receives the title flag computed earlier by initTitleView.
        recyclerView.addItemDecoration(new CornerRadiusDecoration(recyclerView, mIsShowTittle));
    }

    /**
     * Collects sheet settings. Each setter returns the builder cast to the caller's Builder
     * subtype, so chained calls on a subclass keep the subclass methods.
     */
    public static class Builder extends Popup.Builder {
        public KSSheetInterface.ItemCallback mItemCallback;
        public KSSheetInterface.ButtonCallback mCancelCallback;
        public CharSequence mTitleText;
        public List<SheetItem> mListItems;
        public CharSequence mButtonText;
        /**
         * Defaults to true, so tapping the bottom button cancels the sheet before the cancel
         * callback runs.
         */
        public boolean mAutoDismiss = true;
        public List<AdjustStyle<KwaiSheet>> mAdjustStyles = new ArrayList<>();
        /**
         * -1 means no item layout was chosen; SheetBuilderFactory replaces it with the default
         * list item layout.
         */
        public int mSheetItemLayout = -1;

        public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> mAdapter;

        /**
         * Set by build() and null until then, so getSheet() returns null before the first build.
         */
        public KwaiSheet mSheet;

        public Builder(Activity activity) {
            super(activity);
            mPopupType = "popup_type_dialog";
            mExcluded = PopupInterface.Excluded.SAME_TYPE;
            mBackground = new ColorDrawable(0x80000000);

            // The sheet slides in from below over 200 ms and slides out over 150 ms.
            mInAnimatorCallback = SheetBuilderFactory.createBottomSlideInAnimator(200);
            mOutAnimatorCallback = SheetBuilderFactory.createBottomSlideOutAnimator(150);
        }

        @Override
        public KwaiSheet build() {
            // Each call creates a new sheet and overwrites mSheet, so getSheet() returns the most
            // recently built one.
            mSheet = new KwaiSheet(this);
            return mSheet;
        }

        public <T extends Builder> T addAdjustStyles(AdjustStyle<KwaiSheet> adjustStyle) {
            mAdjustStyles.add(adjustStyle);
            return (T) this;
        }

        public <T extends Builder> T addAdjustStyles(List<AdjustStyle<KwaiSheet>> adjustStyleList) {
            mAdjustStyles.addAll(adjustStyleList);
            return (T) this;
        }

        public <T extends Builder> T setTitleText(int res, Object... formatArgs) {
            // Uses getString with format arguments, so the result is a plain formatted String; the
            // single-int overload uses getText and keeps styled text.
            return setTitleText(mActivity.getString(res, formatArgs));
        }

        public <T extends Builder> T setItemCallback(KSSheetInterface.ItemCallback itemCallback) {
            mItemCallback = itemCallback;
            return (T) this;
        }

        public <T extends Builder> T onCancel(KSSheetInterface.ButtonCallback cancelCallback) {
            mCancelCallback = cancelCallback;
            return (T) this;
        }

        public KwaiSheet getSheet() {
            return mSheet;
        }

        public boolean isAutoDismiss() {
            return mAutoDismiss;
        }

        public <T extends Builder> T setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return (T) this;
        }

        public <T extends Builder> T setListItem(int array) {
            return setListItem(WidgetUtils.getResources().getTextArray(array));
        }

        public <T extends Builder> T setListItem(CharSequence... items) {
            return setListItem(Arrays.asList(items));
        }

        /**
         * Replaces any previous list and wraps each text in a new SheetItem. For example, ("A",
         * "B") becomes two SheetItems in that order.
         */
        public <T extends Builder> T setListItem(List<CharSequence> items) {
            mListItems = new ArrayList<>();
            for (CharSequence item : items) {
                mListItems.add(new SheetItem(item));
            }
            return (T) this;
        }

        public <T extends Builder> T setListItems(List<SheetItem> items) {
            // Stores the caller's list reference directly, unlike setListItem, so later changes to
            // that list are visible through the builder.
            mListItems = items;
            return (T) this;
        }

        public List<AdjustStyle<KwaiSheet>> getAdjustStyles() {
            return mAdjustStyles;
        }

        public CharSequence getTitleText() {
            return mTitleText;
        }

        public <T extends Builder> T setTitleText(int text) {
            return setTitleText(mActivity.getText(text));
        }

        public <T extends Builder> T setTitleText(CharSequence text) {
            mTitleText = text;
            return (T) this;
        }

        public <T extends Builder> T setButtonText(int text) {
            return setButtonText(mActivity.getText(text));
        }

        public <T extends Builder> T setButtonText(CharSequence text) {
            mButtonText = text;
            return (T) this;
        }

        public <T extends Builder> T setSheetItemLayout(int itemLayout) {
            mSheetItemLayout = itemLayout;
            return (T) this;
        }

        public <T extends Builder> T setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
            mAdapter = adapter;
            return (T) this;
        }
    }
}
