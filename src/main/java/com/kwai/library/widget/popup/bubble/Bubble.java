/*
 * Shows a popup placed beside an anchor view. The Builder collects the anchor, side, offsets, text
 * or adapter, and adjust styles, and build() creates the Bubble and stamps its time. When shown,
 * onShowPopup fills the text or list, runs the adjust styles, hides the view and waits for layout.
 * Then updateLocation measures the anchor relative to the popup's parent and places the popup on
 * the chosen side, clamped inside that parent. It then shifts the arrow by the clamped distance so
 * that it points where it would on the unclamped bubble.
 */
package com.kwai.library.widget.popup.bubble;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.Popup;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.common.WidgetUtils;
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A bubble anchored to a view: shown on one side of the anchor with its arrow (id arrow) pointing
 * at the anchor's centre, holding a text (id text) or a menu list (id recycler_view). It takes no
 * touch outside itself.
 */
public class Bubble extends Popup {

    /**
     * Set once, in Builder.build, from the wall clock.
     */
    private long mShowTimestamp;

    protected Bubble(Builder builder) {
        super(builder);
    }

    @Override
    public Builder getBuilder() {
        return (Builder) mBuilder;
    }

    /**
     * When show was asked for; queued bubbles of equal priority show in this order.
     */
    public long getShowTimestamp() {
        return mShowTimestamp;
    }

    public boolean isQueueFirst() {
        return getBuilder().mQueueFirst;
    }

    @Override
    protected int getDefaultGravity() {
        // updateLocation computes translations as coordinates from the container's top left
        // corner, and these match the popup's final place only when it starts from that corner.
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected boolean isSupportFitSystemBarChange() {
        return false;
    }

    @Override
    protected void onShowPopup(@Nullable Bundle savedInstanceState) {
        Builder builder = getBuilder();
        View popupView = getPopupView();
        TextView text = findViewById(R.id.text);
        // An empty text leaves whatever the layout's text view already shows.
        if (text != null && !TextUtils.isEmpty(builder.mBubbleText)) {
            text.setText(builder.mBubbleText);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Without an adapter on the builder the list is not filled here, and the whole bubble may
        // instead dismiss on a tap.
        if (recyclerView != null && builder.mAdapter != null) {
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(getContext(), builder.mListOrientation, false));
            if (builder.mItemDecorations != null) {
                for (RecyclerView.ItemDecoration decoration : builder.mItemDecorations) {
                    recyclerView.addItemDecoration(decoration);
                }
            }
            recyclerView.setAdapter(builder.mAdapter);
        } else if (popupView != null && builder.mAutoDismiss) {
            popupView.setOnClickListener(v -> dismiss(PopupInterface.DISMISS_TYPE_POSITIVE));
        }
        // Adjust styles run in the order they were added, after the content is bound and before
        // placement. Any size change they make is therefore seen when updateLocation reads the
        // width and height.
        for (AdjustStyle<Bubble> adjustStyle : builder.mAdjustStyles) {
            adjustStyle.apply(this);
        }
        if (popupView != null) {
            // Hidden until placed, so it never flashes at the corner.
            popupView.setVisibility(View.INVISIBLE);
            // updateLocation reads getWidth and getHeight, which are zero before the first layout,
            // so it is handed to runOnViewGlobalLayout rather than called now.
            WidgetUtils.runOnViewGlobalLayout(popupView, this::updateLocation);
        }
    }

    /**
     * Puts the bubble beside its anchor, kept inside its container, and turns the arrow to the
     * anchor's centre.
     */
    void updateLocation() {
        View popupView = getPopupView();
        Builder builder = getBuilder();
        // With no parent there is nothing to place against, and the popup stays invisible.
        if (popupView == null || !(popupView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) popupView.getParent();
        int width = popupView.getWidth();
        int height = popupView.getHeight();
        int anchorLeft = 0;
        int anchorTop = 0;
        int anchorWidth = 0;
        int anchorHeight = 0;
        // Without an anchor, every anchor value stays 0, so the bubble is placed around the
        // container's top left corner and then clamped.
        if (builder.mAnchorView != null) {
            int[] anchor = new int[2];
            int[] root = new int[2];
            builder.mAnchorView.getLocationInWindow(anchor);
            container.getLocationInWindow(root);
            // The difference of the two window positions is the anchor's place in the container's
            // coordinates, which is the frame the translations use.
            anchorLeft = anchor[0] - root[0];
            anchorTop = anchor[1] - root[1];
            anchorWidth = builder.mAnchorView.getWidth();
            anchorHeight = builder.mAnchorView.getHeight();
        }
        float anchorCenterX = anchorLeft + anchorWidth / 2f;
        float anchorCenterY = anchorTop + anchorHeight / 2f;
        float x;
        float y;
        // Each side puts the popup's near edge against the anchor's edge and centres the popup on
        // the anchor along the other axis. Example for TOP: anchor at left 100, top 300, size 40
        // by 20, popup 120 by 50 gives x = 120 - 60 = 60 and y = 300 - 50 = 250.
        switch (builder.mPosition) {
            case LEFT:
                x = anchorLeft - width;
                y = anchorCenterY - height / 2f;
                break;
            case RIGHT:
                x = anchorLeft + anchorWidth;
                y = anchorCenterY - height / 2f;
                break;
            case BOTTOM:
                x = anchorCenterX - width / 2f;
                y = anchorTop + anchorHeight;
                break;
            case TOP:
            default:
                x = anchorCenterX - width / 2f;
                y = anchorTop - height;
                break;
        }
        // Offsets are added before clamping, so they can shift the bubble but not push it out of
        // the container.
        x += builder.mOffsetX;
        y += builder.mOffsetY;
        // Example: with room up to 200, x = -30 becomes 0 and x = 250 becomes 200.
        float clampedX = clamp(x, container.getWidth() - width);
        float clampedY = clamp(y, container.getHeight() - height);
        View arrow = popupView.findViewById(R.id.arrow);
        if (arrow != null) {
            if (builder.mPosition == BubbleInterface.Position.TOP
                    || builder.mPosition == BubbleInterface.Position.BOTTOM) {
                // The arrow moves the other way by the distance clamping moved the bubble, so it
                // stays where it would sit on the unclamped bubble. Example: x = -30 clamped to 0
                // gives the arrow a translation of -30. The arrow moves horizontally for TOP and
                // BOTTOM and vertically for LEFT and RIGHT.
                arrow.setTranslationX(x - clampedX);
            } else {
                arrow.setTranslationY(y - clampedY);
            }
        }
        popupView.setTranslationX(clampedX);
        popupView.setTranslationY(clampedY);
        popupView.setVisibility(View.VISIBLE);
    }

    private static float clamp(float value, float max) {
        // The inner Math.max keeps the upper bound at least 0, so a popup larger than its
        // container is pinned to 0 instead of going negative.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    public static class Builder extends Popup.Builder {
        protected BubbleInterface.Position mPosition = BubbleInterface.Position.TOP;
        protected BubbleInterface.UiMode mUiMode = BubbleInterface.UiMode.DEFAULT;
        @Nullable
        protected View mAnchorView;
        protected CharSequence mBubbleText;
        protected int mOffsetX;
        protected int mOffsetY;
        protected boolean mAutoDismiss;
        protected boolean mQueueFirst;
        protected int mListItemLayout;
        protected int mListOrientation = RecyclerView.VERTICAL;
        /**
         * Starts as an empty list; setBubbleItems replaces it with whatever list the caller
         * passes.
         */
        protected List<? extends BubbleInterface.BubbleItem> mBubbleItems = new ArrayList<>();
        @Nullable
        protected BubbleInterface.ListCallback mListCallback;
        @Nullable
        protected RecyclerView.Adapter<?> mAdapter;
        @Nullable
        protected List<RecyclerView.ItemDecoration> mItemDecorations;
        protected final List<AdjustStyle<Bubble>> mAdjustStyles = new ArrayList<>();
        /**
         * The last Bubble built: null until build() runs, and replaced by each later build.
         */
        protected Bubble mBubble;

        public Builder(@NonNull Activity activity) {
            super(activity);
            // With this type and SAME_TYPE, DefaultPopupManager makes a second bubble wait while
            // one is showing in the same activity, unless setPopupType or setExcluded changes
            // either value.
            mPopupType = "popup_type_bubble";
            mExcluded = PopupInterface.Excluded.SAME_TYPE;
            mInAnimatorCallback = BubbleUtils.getDefaultInAnimator(this);
            mOutAnimatorCallback = BubbleUtils.getDefaultOutAnimator(this);
        }

        @Override
        public Bubble build() {
            mBubble = new Bubble(this);
            // The stamp is taken at build time, not at show time, so a bubble built early and
            // shown later keeps the earlier time.
            mBubble.mShowTimestamp = System.currentTimeMillis();
            return mBubble;
        }

        public Bubble getBubble() {
            return mBubble;
        }

        public Builder setAnchorView(@Nullable View anchorView) {
            mAnchorView = anchorView;
            return this;
        }

        public Builder setPosition(BubbleInterface.Position position) {
            mPosition = position;
            return this;
        }

        public BubbleInterface.Position getBubblePosition() {
            return mPosition;
        }

        public Builder setBubbleText(CharSequence text) {
            mBubbleText = text;
            return this;
        }

        public Builder setUiMode(BubbleInterface.UiMode uiMode) {
            mUiMode = uiMode;
            return this;
        }

        public BubbleInterface.UiMode getUiMode() {
            return mUiMode;
        }

        public Builder setOffsetX(int offsetX) {
            mOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            mOffsetY = offsetY;
            return this;
        }

        /**
         * Whether a tap on the bubble, or on one of its menu items, dismisses it.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setQueueFirst(boolean queueFirst) {
            mQueueFirst = queueFirst;
            return this;
        }

        public Builder setListItemLayout(int listItemLayout) {
            mListItemLayout = listItemLayout;
            return this;
        }

        public int getListItemLayout() {
            return mListItemLayout;
        }

        public Builder setListOrientation(int orientation) {
            mListOrientation = orientation;
            return this;
        }

        public Builder setBubbleItems(List<? extends BubbleInterface.BubbleItem> items) {
            mBubbleItems = items;
            return this;
        }

        public List<? extends BubbleInterface.BubbleItem> getBubbleItems() {
            return mBubbleItems;
        }

        public Builder setListCallback(@Nullable BubbleInterface.ListCallback callback) {
            mListCallback = callback;
            return this;
        }

        /**
         * The menu callback; with auto dismiss it also dismisses the bubble after a selection.
         */
        @Nullable
        public BubbleInterface.ListCallback getListCallback() {
            // Without a callback, or without auto dismiss, the stored callback is returned as it
            // is; otherwise a new wrapper is made on each call.
            if (mListCallback == null || !mAutoDismiss) {
                return mListCallback;
            }
            return (bubble, itemView, position) -> {
                mListCallback.onSelection(bubble, itemView, position);
                // The callback may already have dismissed the bubble, so dismiss is called only
                // while it is still showing.
                if (bubble.isShowing()) {
                    bubble.dismiss(PopupInterface.DISMISS_TYPE_POSITIVE);
                }
            };
        }

        public Builder setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder addItemDecoration(RecyclerView.ItemDecoration decoration) {
            // Created on the first decoration; until then the field stays null and onShowPopup
            // skips its decoration loop.
            if (mItemDecorations == null) {
                mItemDecorations = new ArrayList<>();
            }
            mItemDecorations.add(decoration);
            return this;
        }

        public Builder addAdjustStyles(AdjustStyle<Bubble> adjustStyle) {
            mAdjustStyles.add(adjustStyle);
            return this;
        }

        /**
         * These overrides only narrow the return type to Builder, so the Bubble setters can follow
         * in the same chain.
         */
        @Override
        public Builder setOnViewStateCallback(PopupInterface.OnViewStateCallback callback) {
            super.setOnViewStateCallback(callback);
            return this;
        }

        @Override
        public Builder setOnVisibilityListener(PopupInterface.OnVisibilityListener listener) {
            super.setOnVisibilityListener(listener);
            return this;
        }

        @Override
        public Builder setOnCancelListener(PopupInterface.OnCancelListener listener) {
            super.setOnCancelListener(listener);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            super.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        @Override
        public Builder setExcluded(PopupInterface.Excluded excluded) {
            super.setExcluded(excluded);
            return this;
        }

        @Override
        public Builder setAddToWindow(boolean addToWindow) {
            super.setAddToWindow(addToWindow);
            return this;
        }

        @Override
        public Builder setPopupType(String popupType) {
            super.setPopupType(popupType);
            return this;
        }

        @Override
        public Builder setBackground(@Nullable Drawable background) {
            super.setBackground(background);
            return this;
        }
    }
}
