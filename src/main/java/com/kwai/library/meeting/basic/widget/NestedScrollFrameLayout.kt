/*
 * Keeps an ancestor ViewPager2 from taking drags that an inner scrollable view can handle. On each
 * intercepted event it finds the nearest ViewPager2 ancestor and checks whether the inspected view
 * can scroll along the pager's orientation; that view is either set explicitly or defaults to the
 * first child. It then toggles the parent's requestDisallowInterceptTouchEvent flag: the flag is
 * set on ACTION_DOWN, and on ACTION_MOVE past the touch slop it is kept or released according to
 * the gesture's direction. The layout's own intercept result is always FrameLayout's default.
 */
package com.kwai.library.meeting.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 解决父辈是ViewPager2，子view是非ViewPager2也支持滑动的场景，例：聊天滚动listView，每页的外部Layout
 */
open class NestedScrollFrameLayout : FrameLayout {
  private var initialX = 0f
  private var initialY = 0f
  private var touchSlop = 0
  private var inspectView: View? = null

  constructor(context: Context) : super(context) {
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop
  }

  private fun getParentViewPager(): ViewPager2? {
    // Walks up the ancestor chain and returns null when no ViewPager2 sits above this view.
    var v: View? =
      parent as? View ?: return null
    while (true) {
      if (null == v || v is ViewPager2) {
        break
      }
      v = v.parent as? View
    }
    return v as? ViewPager2
  }

  /**
   * 目标view(一般为ScrollView)
   * @param view
   */
  fun setInspectView(view: View) {
    inspectView = view
  }

  private fun canChildScroll(orientation: Int, delta: Float): Boolean {
    // The check runs against the drag: a finger moving by +1 (right or down) tests direction -1,
    // meaning whether the content can scroll back toward its start.
    val direction = -delta.sign.toInt()
    // The first child is cached only once one is found; with no children the field stays null and
    // both orientation checks return false.
    if (inspectView == null) {
      inspectView = if (childCount > 0) {
        getChildAt(0)
      } else {
        null
      }
    }
    return when (orientation) {
      ViewPager2.ORIENTATION_HORIZONTAL ->
        if (inspectView != null) {
          inspectView!!.canScrollHorizontally(direction)
        } else {
          false
        }

      ViewPager2.ORIENTATION_VERTICAL ->
        if (inspectView != null) {
          inspectView!!.canScrollVertically(direction)
        } else {
          false
        }

      else -> throw IllegalArgumentException()
    }
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    handleInterceptTouchEvent(e)
    return super.onInterceptTouchEvent(e)
  }

  @Suppress("WeakerAccess")
  private fun handleInterceptTouchEvent(e: MotionEvent) {
    val parentViewPager = getParentViewPager() ?: return
    val orientation = parentViewPager.orientation
    // If the child cannot scroll either way, this layout leaves the parent's flag as it is.
    if (!canChildScroll(
        orientation,
        -1f
      ) && !canChildScroll(
        orientation,
        1f
      )
    ) {
      return
    }
    if (e.action == MotionEvent.ACTION_DOWN) {
      initialX = e.x
      initialY = e.y
      // Claiming the gesture on down keeps the pager from intercepting before the drag direction
      // is known.
      parent.requestDisallowInterceptTouchEvent(true)
      Log.d("MyDrag", "##down##, requestDisallowInterceptTouchEvent true")
    } else if (e.action == MotionEvent.ACTION_MOVE) {
      val dx = e.x - initialX
      val dy = e.y - initialY
      val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

      // the offset along the ViewPager2 orientation is weighted by half
      val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
      val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
      // Moves within the slop change nothing. Example with a horizontal pager and touchSlop 8: dx
      // 40 and dy 12 give scaledDx 20 and scaledDy 12, so the drag counts as running along the
      // pager, and whether the child keeps it is decided by canChildScroll with dx.
      if (scaledDx > touchSlop || scaledDy > touchSlop) {
        if (isVpHorizontal == (scaledDy > scaledDx)) {
          // Gesture is perpendicular to the pager, allow parents to intercept
          parent.requestDisallowInterceptTouchEvent(false)
        } else if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
          // Child can scroll in the direction of touch, prevent parent from intercepting
          parent.requestDisallowInterceptTouchEvent(true)
          Log.d("MyDrag", "##move##, requestDisallowInterceptTouchEvent true")
        } else {
          // Child cannot scroll in the direction of touch, allow parent to intercept
          parent.requestDisallowInterceptTouchEvent(false)
          Log.d("MyDrag", "##move##, requestDisallowInterceptTouchEvent false")
        }
      }
    }
  }
}
