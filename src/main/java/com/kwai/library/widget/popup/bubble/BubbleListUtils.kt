/*
 * Shows list bubbles by combining one of three colour styles with one of four sides, and each side
 * has its own list layout. Every public show function applies a style to the given Builder, sets
 * the position and then calls showBubble. showBubble sets a default adapter if none is set,
 * installs a view callback that inflates that side's layout, and shows the popup. Each step
 * changes the builder in place, so settings made before the call are kept unless a style step
 * overwrites them, as it does with the list item layout and the UI mode.
 */
package com.kwai.library.widget.popup.bubble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.widget.popup.R
import com.kwai.library.widget.popup.bubble.Bubble.Builder
import com.kwai.library.widget.popup.bubble.BubbleInterface.Position
import com.kwai.library.widget.popup.bubble.BubbleInterface.UiMode
import com.kwai.library.widget.popup.bubble.adapter.BubbleSimpleAdapter
import com.kwai.library.widget.popup.bubble.adjust.AdjustUiModeStyle
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface.OnViewStateCallback
import com.kwai.library.widget.popup.common.decoration.HorizontalItemDecoration

object BubbleListUtils {
    /**
     * The style helpers do not choose the container layout: each side's show function passes its
     * matching layout to showBubble.
     */
    @LayoutRes
    private var mLeftLayoutRes = R.layout.bubble_layout_list_left

    @LayoutRes
    private var mTopLayoutRes = R.layout.bubble_layout_list_top

    @LayoutRes
    private var mRightLayoutRes = R.layout.bubble_layout_list_right

    @LayoutRes
    private var mBottomLayoutRes = R.layout.bubble_layout_list_bottom

    /**
     * Black style on the left side; the other eleven show functions follow the same chain with a
     * different style or side.
     */
    @JvmStatic
    fun showLeftBlackBubble(builder: Builder): Bubble =
        builder.applyBlackStyle().setPosition(Position.LEFT).showBubble(mLeftLayoutRes)

    @JvmStatic
    fun showTopBlackBubble(builder: Builder): Bubble =
        builder.applyBlackStyle().setPosition(Position.TOP).showBubble(mTopLayoutRes)

    @JvmStatic
    fun showRightBlackBubble(builder: Builder): Bubble =
        builder.applyBlackStyle().setPosition(Position.RIGHT).showBubble(mRightLayoutRes)

    @JvmStatic
    fun showBottomBlackBubble(builder: Builder): Bubble =
        builder.applyBlackStyle().setPosition(Position.BOTTOM).showBubble(mBottomLayoutRes)

    @JvmStatic
    fun showLeftWhiteBubble(builder: Builder): Bubble =
        builder.applyWhiteStyle().setPosition(Position.LEFT).showBubble(mLeftLayoutRes)

    @JvmStatic
    fun showTopWhiteBubble(builder: Builder): Bubble =
        builder.applyWhiteStyle().setPosition(Position.TOP).showBubble(mTopLayoutRes)

    @JvmStatic
    fun showRightWhiteBubble(builder: Builder): Bubble =
        builder.applyWhiteStyle().setPosition(Position.RIGHT).showBubble(mRightLayoutRes)

    @JvmStatic
    fun showBottomWhiteBubble(builder: Builder): Bubble =
        builder.applyWhiteStyle().setPosition(Position.BOTTOM).showBubble(mBottomLayoutRes)

    @JvmStatic
    fun showLeftBubble(builder: Builder): Bubble =
        builder.applyStyle().setPosition(Position.LEFT).showBubble(mLeftLayoutRes)

    @JvmStatic
    fun showTopBubble(builder: Builder): Bubble =
        builder.applyStyle().setPosition(Position.TOP).showBubble(mTopLayoutRes)

    @JvmStatic
    fun showRightBubble(builder: Builder): Bubble =
        builder.applyStyle().setPosition(Position.RIGHT).showBubble(mRightLayoutRes)

    @JvmStatic
    fun showBottomBubble(builder: Builder): Bubble =
        builder.applyStyle().setPosition(Position.BOTTOM).showBubble(mBottomLayoutRes)

    @JvmStatic
    private fun Builder.applyBlackStyle(): Builder {
        return apply {
            mListItemLayout = R.layout.bubble_list_item_view
            mUiMode = UiMode.BLACK
            // A HorizontalItemDecoration is added only for horizontal lists that have no
            // decorations yet, so decorations given by the caller are kept and vertical lists get
            // none.
            if (mListOrientation == RecyclerView.HORIZONTAL && mItemDecorations == null) {
                addItemDecoration(HorizontalItemDecoration())
            }
        }.addAdjustStyles(AdjustUiModeStyle())
    }

    @JvmStatic
    private fun Builder.applyWhiteStyle(): Builder {
        return apply {
            mListItemLayout = R.layout.bubble_list_item_view
            mUiMode = UiMode.WHITE
            if (mListOrientation == RecyclerView.HORIZONTAL && mItemDecorations == null) {
                addItemDecoration(HorizontalItemDecoration())
            }
        }.addAdjustStyles(AdjustUiModeStyle())
    }

    @JvmStatic
    private fun Builder.applyStyle(): Builder {
        return apply {
            mListItemLayout = R.layout.bubble_list_item_view
            mUiMode = UiMode.DEFAULT
            if (mListOrientation == RecyclerView.HORIZONTAL && mItemDecorations == null) {
                addItemDecoration(HorizontalItemDecoration())
            }
        }.addAdjustStyles(AdjustUiModeStyle())
    }

    @JvmStatic
    fun Builder.showBubble(@LayoutRes layout: Int): Bubble {
        // A BubbleSimpleAdapter built from this builder is set only when the caller gave no
        // adapter, and it is created after the style step has set the item layout.
        if (mAdapter == null) {
            setAdapter(BubbleSimpleAdapter(this))
        }
        return setOnViewStateCallback(object : OnViewStateCallback {
            override fun onCreateView(
                popup: Popup?,
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View? {
                // Passing false returns the inflated view unattached, with layout params taken
                // from the container when there is one; adding it to the popup is left to the code
                // that calls onCreateView.
                return inflater.inflate(layout, container, false)
            }
        })
            .show() as Bubble
    }
}
