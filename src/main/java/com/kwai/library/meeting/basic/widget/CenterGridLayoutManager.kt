/*
 * Lays out a grid as GridLayoutManager does, then after each completed layout moves one chosen
 * child to an offset derived from its own size. setCenterPosition stores the target.
 * onLayoutChildren resets the done-marker, and onLayoutCompleted applies the move at most once per
 * pass.
 */
package com.kwai.library.meeting.basic.widget

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterGridLayoutManager(
  context: Context?,
  spanCount: Int,
  orientation: Int,
  reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
  private var shouldCenterPosition = POSITION_NONE
  private var hasCenterPosition = POSITION_NONE

  override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
    super.onLayoutChildren(recycler, state)
    hasCenterPosition = POSITION_NONE
  }

  override fun onLayoutCompleted(state: RecyclerView.State?) {
    super.onLayoutCompleted(state)
    Log.d(
      TAG,
      "shouldCenterPosition = $shouldCenterPosition, hasCenterPosition = $hasCenterPosition"
    )
    // 有要居中的position且还未居中,进行居中
    if (shouldCenterPosition < 0 || shouldCenterPosition == hasCenterPosition) {
      return
    }
    // The stored value is used as an index among the attached children; if no child exists at that
    // index, nothing moves.
    val view = getChildAt(shouldCenterPosition)
    if (null == view) {
      return
    }
    val width = getDecoratedMeasuredWidth(view)
    val height = getDecoratedMeasuredHeight(view)
    // 居中
    val paddingLeft: Int = width / 2
    // Example: a child measuring 200x100 is placed at left 100, top 100, right 300, bottom 200.
    layoutDecorated(view, paddingLeft, height, paddingLeft + width, height + height)
    hasCenterPosition = shouldCenterPosition
  }

  fun setCenterPosition(position: Int) {
    // This takes effect on the next layout pass, since no layout is requested here; a negative
    // value, including POSITION_NONE, turns the move off.
    shouldCenterPosition = position
  }

  companion object {
    private const val TAG = "CenterGridLayoutManager"
    const val POSITION_NONE = -1
  }
}
