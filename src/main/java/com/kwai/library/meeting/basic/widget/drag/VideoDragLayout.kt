/*
 * Lets the user drag a single child with id drag_child_container around inside this layout, using
 * a ViewDragHelper. Touch events pass from onInterceptTouchEvent and onTouchEvent into the helper.
 * Its callback keeps the child inside bounds and, on release, slides it to the left or right side,
 * and computeScroll keeps that slide animating frame by frame. mLastX and mLastY hold the child's
 * target left and top. The drag callback, onLayout, toggleImmerseMode and calibrationPosition all
 * read and write them, and calibrationPosition pulls them back inside the drag margins.
 */
package com.kwai.library.meeting.basic.widget.drag

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.kwai.library.meeting.basic.R
import com.kwai.library.meeting.basic.dp
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.widget.NestedScrollFrameLayout
import kotlin.math.max
import kotlin.math.min

class VideoDragLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NestedScrollFrameLayout(context, attrs, defStyleAttr) {
  /**
   * Minimum margins and the heights kept clear for the top and bottom tool bars, converted through
   * the dp2Px and dp helpers.
   */
  companion object {
    val MIN_HORIZONTAL_MARGIN: Int = 6.dp2Px
    val MIN_VERTICAL_MARGIN: Int = 6.dp2Px
    val TOP_TOOLS_BAR_OVERLAP_HEIGHT: Int = 58.dp
    val BOTTOM_TOOLS_BAR_OVERLAP_HEIGHT: Int = 66.dp
  }

  private var mDragger: ViewDragHelper? = null
  /**
   * Target left and top of the child in this layout's coordinates. A zero in either one makes
   * onLayout reseed both.
   */
  private var mLastX = 0
  private var mLastY = 0

  private var mTopDragMargin = MIN_VERTICAL_MARGIN
  private var mBottomDragMargin = MIN_VERTICAL_MARGIN
  private var mLeftDragMargin = MIN_HORIZONTAL_MARGIN
  private var mRightDragMargin = MIN_HORIZONTAL_MARGIN

  //是否自动吸边
  private var inAttachMode = true

  //是否处于沉浸模式
  private var isInImmerseMode = false

  //是否因为configChange
  private var mDueToConfigurationChanged = false

  /**
   * Touch-down point on the child; it is reset to zero on ACTION_UP.
   */
  var downX = 0f
  var downY = 0f

  init {
    mDragger = ViewDragHelper.create(
      this, 1.0f,
      object : ViewDragHelper.Callback() {
        // Only the container can be picked up. Disallowing the parent's interception stops
        // ancestors from taking over the gesture once capture starts.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
          Log.d("MyDrag", "tryCaptureView ${child.id == R.id.drag_child_container}")
          if (child.id == R.id.drag_child_container) {
            parent.requestDisallowInterceptTouchEvent(true)
          }
          return (child.id == R.id.drag_child_container)
        }

        // Clamps the proposed left plus dx against 0 and width - child.width, so the drag margins
        // do not apply here. Example: width 1000, child 300, left 690, dx 20 gives 710 >= 700, so
        // 700 is returned and stored.
        override fun clampViewPositionHorizontal(
          child: View,
          left: Int,
          dx: Int
        ): Int {
          if (child.id != R.id.drag_child_container) {
            return mLastX
          }

          var result = left
          result = when {
            (left + dx) <= 0 -> {
              0
            }
            (left + dx) >= width - child.width -> {
              width - child.width
            }
            else -> {
              left
            }
          }

          mLastX = result
          Log.d("MyDrag", "clampViewPositionHorizontal mLastX=$mLastX")
          return mLastX
        }

        // Vertical clamping keeps the top and bottom drag margins. Example: height 2000, bottom
        // margin 18, child 400 gives bottomBound 1582, so a proposed top of 1590 with dy 5 returns
        // 1582.
        override fun clampViewPositionVertical(
          child: View,
          top: Int,
          dy: Int
        ): Int {
          if (child.id != R.id.drag_child_container) {
            return mLastY
          }
          val bottomBound = height - mBottomDragMargin - child.height
          val topBound = mTopDragMargin
          var result = top
          result = when {
            top + dy <= topBound -> {
              topBound
            }
            top + dy >= bottomBound -> {
              bottomBound
            }
            else -> {
              top
            }
          }

          mLastY = result
          Log.d("MyDrag", "clampViewPositionVertical mLastX=$mLastY")
          return mLastY
        }

        // Nonzero ranges tell the helper the child can move on both axes.
        override fun getViewHorizontalDragRange(child: View): Int {
          Log.d(
            "MyDrag", "getViewHorizontalDragRange return " + (measuredWidth - child.measuredWidth)
          )
          return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
          Log.d(
            "MyDrag", "getViewVerticalDragRange return " + (measuredHeight - child.measuredHeight)
          )
          return measuredHeight - child.measuredHeight
        }

        // On release the child snaps to whichever side its centre is on and keeps its current
        // vertical position. Example: width 1000, child 300 at x 100 has its centre at 250 < 500,
        // so it goes to the left margin. At x 500 its centre is 650, so it goes to 1000 - 300 -
        // right margin.
        override fun onViewReleased(
          releasedChild: View,
          xvel: Float,
          yvel: Float
        ) {
          if (releasedChild.id == R.id.drag_child_container) {
            val finalLeft: Int
            val finalTop = releasedChild.x.toInt()
            val finalRight = releasedChild.y.toInt()

            finalLeft =
                if (finalTop + releasedChild.measuredWidth / 2f < measuredWidth / 2f)
                  mLeftDragMargin
                else
                  measuredWidth - releasedChild.measuredWidth - mRightDragMargin

            mLastX = finalLeft
            mLastY = finalRight

            // Attach mode stays on only when the child is released exactly at the top or bottom
            // bound; toggleImmerseMode reads it to decide whether to re-snap vertically.
            inAttachMode = mLastY == mTopDragMargin || mLastY == this@VideoDragLayout.height -
                releasedChild.height -
                mBottomDragMargin

            mDragger?.smoothSlideViewTo(releasedChild, finalLeft, finalRight)
            Log.d("MyDrag", "onViewReleased smoothSlideViewTo $finalLeft, $finalRight")
            // Starts the frame loop that computeScroll continues until the slide ends.
            ViewCompat.postInvalidateOnAnimation(this@VideoDragLayout)
            parent.requestDisallowInterceptTouchEvent(false)
          }
        }
      }
    )
  }

  /**
   * Each frame, continueSettling moves the child one step of a smoothSlideViewTo, and another
   * frame is requested until settling finishes.
   */
  override fun computeScroll() {
    super.computeScroll()
    if (mDragger?.continueSettling(true) == true) {
      ViewCompat.postInvalidateOnAnimation(this@VideoDragLayout)
    }
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    val dragger = mDragger
    if (dragger != null) {
      dragger.findTopChildUnder(event.x.toInt(), event.y.toInt())
      // When the helper takes the gesture, ancestors are told not to intercept and the rest of the
      // events go to onTouchEvent.
      val intercept = dragger.shouldInterceptTouchEvent(event)
      if (intercept) {
        parent.requestDisallowInterceptTouchEvent(intercept)
      }
      if (intercept) {
        return true
      }
    }
    return super.onInterceptTouchEvent(event)
  }

  /**
   * Every event goes to the helper and is consumed, so this layout receives the whole gesture.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val dragger = mDragger
    Log.d("MyDrag", "onTouchEvent ${event.action}")
    val findTopChildUnder = mDragger?.findTopChildUnder(event.x.toInt(), event.y.toInt())
    if (findTopChildUnder?.id == R.id.drag_child_container) {
      if (event.action == MotionEvent.ACTION_DOWN) {
        downX = event.x
        downY = event.y
      } else if (event.action == MotionEvent.ACTION_UP) {
        downX = 0f
        downY = 0f
      }
    }
    if (dragger != null) {
      dragger.processTouchEvent(event)
      return true
    }

    return super.onTouchEvent(event)
  }

  /**
   * Reports true only while a drag or settle is in progress, so ancestors that ask whether this
   * view scrolls horizontally see it as busy during that time.
   */
  override fun canScrollHorizontally(direction: Int): Boolean {
    val dragger = mDragger
    return if (dragger != null) {
      dragger.getViewDragState() != ViewDragHelper.STATE_IDLE
    } else super.canScrollHorizontally(direction)
  }

  /**
   * The flag makes the next calibrationPosition reset the child to the top-right corner.
   */
  protected override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    mDueToConfigurationChanged = true
  }

  /**
   * Each margin is raised to at least its minimum; when the margins change, the child slides back
   * inside the new bounds. Example: a top margin of 0 is stored as MIN_VERTICAL_MARGIN.
   */
  fun setDragMargin(topMargin: Int, bottomMargin: Int, leftMargin: Int, rightMargin: Int) {
    val topMarginTmp = max(topMargin, MIN_VERTICAL_MARGIN)
    val bottomMarginTmp = max(bottomMargin, MIN_VERTICAL_MARGIN)
    val leftMarginTmp = max(leftMargin, MIN_HORIZONTAL_MARGIN)
    val rightMarginTmp = max(rightMargin, MIN_HORIZONTAL_MARGIN)
    if (mTopDragMargin == topMargin
      && mBottomDragMargin == bottomMargin
      && mLeftDragMargin == leftMarginTmp
      && mRightDragMargin == rightMarginTmp
    ) {
      return
    }
    mTopDragMargin = topMarginTmp
    mBottomDragMargin = bottomMarginTmp
    mLeftDragMargin = leftMarginTmp
    mRightDragMargin = rightMarginTmp
    calibrationPosition(true)
  }

  //是否进入沉浸模式
  fun toggleImmerseMode(enter: Boolean) {
    // The non-null assertion throws if the container is absent.
    val dragChildContainer = findViewById<View>(R.id.drag_child_container)!!
    isInImmerseMode = enter
    // Entering immersive mode with attach on snaps the child to the nearer margin, chosen by
    // comparing mLastY with half the height.
    if (enter) {
      if (inAttachMode) {
        val finalY = if (mLastY < (height / 2)) {
          mTopDragMargin
        } else {
          (height - dragChildContainer.height) - mBottomDragMargin
        }
        mLastY = finalY
        mDragger?.smoothSlideViewTo(dragChildContainer, mLastX, mLastY)
      }
    } else {
      // Leaving immersive mode moves the child out from under the tool bars. A top above the top
      // bar height moves down to that height. A bottom edge reaching the bottom bar moves up to
      // sit just above it. Example: height 2000, child 400 and bottom bar height B give mLastY =
      // 1600 - B.
      if (mLastY <= TOP_TOOLS_BAR_OVERLAP_HEIGHT) {
        mLastY = TOP_TOOLS_BAR_OVERLAP_HEIGHT
        mDragger?.smoothSlideViewTo(dragChildContainer, mLastX, mLastY)
        inAttachMode = true
      } else if (mLastY + dragChildContainer.height >=
          height -
          BOTTOM_TOOLS_BAR_OVERLAP_HEIGHT
      ) {
        mLastY =
            height - BOTTOM_TOOLS_BAR_OVERLAP_HEIGHT - (dragChildContainer.height)
        mDragger?.smoothSlideViewTo(dragChildContainer, mLastX, mLastY)
        inAttachMode = true
      }
    }
    ViewCompat.postInvalidateOnAnimation(this@VideoDragLayout)
  }

  override fun onLayout(
    changed: Boolean, left: Int, top: Int,
    right: Int, bottom: Int
  ) {
    super.onLayout(changed, left, top, right, bottom)
    // X is seeded with the right edge and Y with the top bar height. The calibration below then
    // pulls X back to width - child width - right margin, which places the child at the top right.
    if (mLastX == 0 || mLastY == 0) {
      mLastX = right
      // 避免第一次启动时顶部悬浮栏遮住
      mLastY = TOP_TOOLS_BAR_OVERLAP_HEIGHT
    }
    calibrationPosition(false)
  }

  /**
   * 矫正当前的位置
   *
   * true 平滑过渡
   * false 直接移动 无过渡
   */
  private fun calibrationPosition(smoothScroll: Boolean) {
    // Before the first measure there is no size to clamp against.
    if (width == 0 || height == 0) {
      return
    }

    Log.d("VideoDragLayout", "calibrationPosition($smoothScroll)")
    val dragChildContainer: View? = findViewById(R.id.drag_child_container)
    if (mDueToConfigurationChanged) {
      // 配置变化后重新贴靠右侧
      mLastX = width - dragChildContainer!!.measuredWidth - mRightDragMargin
      // 如果不在沉浸式模式下，顶部需要考虑留出头部信息栏的位置
      mLastY = mTopDragMargin + if (!isInImmerseMode) TOP_TOOLS_BAR_OVERLAP_HEIGHT else 0
      mDueToConfigurationChanged = false
    }
    // The bottom and right checks run before the top and left ones, so top and left decide when
    // the child doesn't fit. Example: height 500, margins 18, child 480: the bottom check gives
    // max(0, 2) = 2, and then 2 < 18 gives min(20, 18) = 18.
    if (mLastY + dragChildContainer!!.measuredHeight > height - mBottomDragMargin) {
      mLastY = max(0, height - mBottomDragMargin - dragChildContainer.measuredHeight)
    }
    if (mLastY < mTopDragMargin) {
      mLastY = min(height - dragChildContainer.measuredHeight, mTopDragMargin)
    }
    if (mLastX + dragChildContainer.measuredWidth > width - mRightDragMargin) {
      mLastX = max(0, width - mRightDragMargin - dragChildContainer.measuredWidth)
    }
    if (mLastX < mLeftDragMargin) {
      mLastX = min(width - dragChildContainer.measuredWidth, mLeftDragMargin)
    }
    if (smoothScroll) {
      mDragger?.smoothSlideViewTo(dragChildContainer, mLastX, mLastY)
      ViewCompat.postInvalidateOnAnimation(this@VideoDragLayout)
    } else {
      // A settle in progress is aborted so it cannot fight the direct offset, but an active finger
      // drag is left running.
      if (mDragger == null || mDragger?.viewDragState != ViewDragHelper.STATE_DRAGGING) {
        mDragger?.abort()
      }
      // The offset methods move by a delta, so the difference from the current left and top puts
      // the child at the target without a new layout pass.
      val dx = mLastX - dragChildContainer.left
      val dy = mLastY - dragChildContainer.top
      dragChildContainer.offsetLeftAndRight(dx)
      dragChildContainer.offsetTopAndBottom(dy)
    }
  }
}
