/*
 * Switches a bubble's list background and arrow triangle between white and black drawable sets
 * according to the builder's uiMode. apply looks up the arrow and recycler_view inside popupView,
 * then hands both to the variant for the mode, which picks the arrow drawable matching
 * bubblePosition. Any missing view, a null uiMode, or a mode other than WHITE or BLACK leaves all
 * drawables as they were.
 */
package com.kwai.library.widget.popup.bubble.adjust

import android.view.View
import com.kwai.library.widget.popup.R
import com.kwai.library.widget.popup.bubble.Bubble
import com.kwai.library.widget.popup.bubble.BubbleInterface
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle

class AdjustUiModeStyle : AdjustStyle<Bubble> {

    override fun apply(target: Bubble) {
        val popupView = target.popupView ?: return
        // The ?: return guards the case where the layout has no such view, so the adjustment
        // quietly does nothing.
        val arrow: View = popupView.findViewById(R.id.arrow) ?: return
        val recyclerView: View = popupView.findViewById(R.id.recycler_view) ?: return

        // A null uiMode returns here, before any resource is set.
        when (target.builder.uiMode ?: return) {
            BubbleInterface.UiMode.WHITE -> {
                switchResWhite(arrow, recyclerView, target.builder.bubblePosition)
            }
            BubbleInterface.UiMode.BLACK -> {
                switchResBlack(arrow, recyclerView, target.builder.bubblePosition)
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * The list background is always replaced, but the arrow changes only for the four listed
     * sides; any other position keeps its previous arrow drawable. Example: WHITE with TOP sets
     * bubble_white_background and bubble_triangle_white_top.
     */
    private fun switchResWhite(arrow: View, recyclerView: View, position: BubbleInterface.Position) {
        recyclerView.setBackgroundResource(R.drawable.bubble_white_background)
        when (position) {
            BubbleInterface.Position.LEFT ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_white_left)
            BubbleInterface.Position.TOP ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_white_top)
            BubbleInterface.Position.RIGHT ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_white_right)
            BubbleInterface.Position.BOTTOM ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_white_bottom)
            else -> {
                // ignore
            }
        }
    }

    /**
     * Mirrors switchResWhite with black drawables; the two position mappings must be kept in step
     * so a mode switch never leaves a mismatched arrow.
     */
    private fun switchResBlack(arrow: View, recyclerView: View, position: BubbleInterface.Position) {
        recyclerView.setBackgroundResource(R.drawable.bubble_black_background)
        when (position) {
            BubbleInterface.Position.LEFT ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_black_left)
            BubbleInterface.Position.TOP ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_black_top)
            BubbleInterface.Position.RIGHT ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_black_right)
            BubbleInterface.Position.BOTTOM ->
                arrow.setBackgroundResource(R.drawable.bubble_triangle_black_bottom)
            else -> {
                // ignore
            }
        }
    }
}
