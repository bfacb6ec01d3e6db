/*
 * Zoomable host for a shared-screen render view that sizes its first child to the video's aspect
 * ratio and decides which drags it keeps. setVideoSize and onLayout both lead to
 * updateRenderViewSize, which sizes the child and resets the zoom range and scale. Touch handling
 * shares state: dispatchTouchEvent marks multi-finger gestures in inGestureMode, which
 * canScrollHorizontally then reports to parents as horizontal scrollability, while
 * onInterceptTouchEvent takes over any drag past the touch slop from the children.
 */
package com.kwai.library.meeting.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.kwai.library.meeting.basic.widget.zoom.ZoomLayout
import kotlin.math.abs
import kotlin.math.min

class ScreenShareZoomLayout : ZoomLayout {
    /**
     * 手势是处于缩放移动模式下
     */
    private var inGestureMode = false
    /**
     * Video dimensions in pixels; 0 means unknown, and the render view is left alone until both
     * are positive.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Coordinates of the last ACTION_DOWN, used as the origin for the slop checks.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {}

    /**
     * A move of at least the scaled touch slop on either axis from the down point is intercepted,
     * so children never see the drag; smaller moves fall through to the parent's decision.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(touchDownX - event.x) >= ViewConfiguration.get(context).scaledTouchSlop) {
                    Log.d("ZoomLayout", "onInterceptTouchEvent true")
                    return true
                }
                if (abs(touchDownY - event.y) >= ViewConfiguration.get(context).scaledTouchSlop) {
                    Log.d("ZoomLayout", "onInterceptTouchEvent true")
                    return true
                }
            }
        }
        Log.d("ZoomLayout", "onInterceptTouchEvent super")
        return super.onInterceptTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only a bounds change recomputes sizes, since the canvas dimensions come from width and
        // height.
        if (changed) {
            updateRenderViewSize()
        }
    }

    fun setVideoSize(width: Int, height: Int) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = height
            // Posted rather than run directly so the update happens on the view's message queue,
            // after any pending layout; unchanged sizes skip it.
            post(object : Runnable {
                override fun run() {
                    updateRenderViewSize()
                }
            })
        }
    }

    private fun updateRenderViewSize() {
        val canvasWidth = width
        val canvasHeight = height

        val renderView = getChildAt(0)
        if (null != renderView && canvasWidth > 0 && canvasHeight > 0 && videoWidth > 0 && videoHeight > 0) {
            val videoRatio = videoWidth.toFloat() / videoHeight

            // width of the video when fitted inside the canvas
            val fitWidth = if (videoRatio > canvasWidth.toFloat() / canvasHeight) {
                canvasWidth
            } else {
                (canvasHeight.toFloat() * videoRatio).toInt()
            }

            var renderWidth = 0
            var renderHeight = 0

            // The video's shorter side fills the canvas's shorter side. Example: canvas 1080x1920,
            // video 1920x1080, ratio about 1.78, so the height is 1080 and the width about 1920;
            // fitWidth is 1080 because the video ratio exceeds the canvas ratio 0.5625, giving a
            // minimum zoom near 0.56, at which the whole video fits the width.
            val minSize = min(canvasWidth, canvasHeight)
            when {
                videoRatio > 1 -> {
                    renderHeight = minSize
                    renderWidth = (minSize.toFloat() * videoRatio).toInt()
                }
                else -> {
                    renderWidth = minSize
                    renderHeight = (minSize.toFloat() / videoRatio).toInt()
                }
            }

            val layoutParams = LinearLayout.LayoutParams(renderWidth, renderHeight).apply {
                gravity = Gravity.CENTER
            }
            renderView.layoutParams = layoutParams
            setMinZoom(fitWidth.toFloat() / renderWidth)
            setMaxZoom(2f)
            // Scale is reset after the new limits so the view starts from the new range.
            resetScale()
        }
    }

    /**
     * True tells a parent that horizontal swipes belong here: during a multi-finger gesture, when
     * the parent class can still scroll, or when isZoomIn(0.25f) is true.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        if (isZoomable()) {
            val overScroll = super.canScrollHorizontally(direction)
            val zoomInWithinEffectiveRange = isZoomIn(0.25f)
            if (inGestureMode || overScroll) {
                return true
            }
            if (zoomInWithinEffectiveRange) {
                return true
            }

        }
        return super.canScrollHorizontally(direction)
    }

    override fun canScrollVertically(direction: Int): Boolean {
        if (isZoomable()) {
            // Vertical scrollability comes only from the parent class; gesture mode does not
            // affect it.
            val overScroll = super.canScrollVertically(direction)
            return overScroll
        }
        return super.canScrollVertically(direction)
    }

    /**
     * The flag is set before super dispatches the event, so canScrollHorizontally checks made
     * while this event is handled already see it; it clears on the last finger up or on cancel.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                inGestureMode = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                inGestureMode = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun isZoomable() = true
}
