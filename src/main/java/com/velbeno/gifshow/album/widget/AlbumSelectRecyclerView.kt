/*
 * A RecyclerView that, once an area is set, declines any touch gesture whose ACTION_DOWN lands
 * inside that rectangle. setPressUnInterceptArea stores the bounds in this view's coordinates and
 * switches on isNeedIntercept. From then on, dispatchTouchEvent checks the x and y of each down
 * event against those bounds, with every edge inclusive.
 */
package com.velbeno.gifshow.album.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class AlbumSelectRecyclerView : RecyclerView {

    private var mPressAreaLeft = 0f
    private var mPressAreaRight = 0f
    private var mPressAreaTop = 0f
    private var mPressAreaBottom = 0f

    /**
     * Stays false until setPressUnInterceptArea runs, and nothing here sets it back to false.
     */
    var isNeedIntercept = false

    companion object {
        private var TAG = "AlbumSelectRecyclerView"
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isNeedIntercept && ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.x
            val y = ev.y
            Log.d(TAG, "dispatchTouchEvent() called with: ev = [$x]   [$y]")
            if (x >= mPressAreaLeft && x <= mPressAreaRight && y >= mPressAreaTop && y <= mPressAreaBottom) {
                // Returning false on ACTION_DOWN means this view does not take the gesture, so its
                // later move and up events are not delivered here. For example, with bounds 0..100
                // by 0..50, a down at (40, 20) is declined.
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 设置不拦截按下事件的区域
     */
    fun setPressUnInterceptArea(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        Log.d(
            TAG,
            "setPressUnInterceptArea() called with: left = [$left], top = [$top], right = [$right], bottom = [$bottom]"
        )
        isNeedIntercept = true
        mPressAreaLeft = left
        mPressAreaRight = right

        mPressAreaTop = top
        mPressAreaBottom = bottom
    }

}
