package com.velbeno.gifshow.slider

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The thumb of the date slider: a label the user drags up and down its parent. It moves itself
 * within the parent's height and tells its listeners how far it went.
 */
class SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnSliderStateChangedListener {
        /**
         * @param dy how far the thumb moved, in pixels
         * @param yVelocity the drag speed in pixels per second
         */
        fun onSliding(dy: Float, yVelocity: Float)

        fun onSlidingStart()

        /**
         * @param scrollY where the thumb stopped, from the top of its track
         */
        fun onSlidingEnd(scrollY: Float)
    }

    val sliderStateListeners: MutableList<OnSliderStateChangedListener> = CopyOnWriteArrayList()

    var isSliding = false
        private set

    private var lastRawY = 0F
    private var velocityTracker: VelocityTracker? = null

    /**
     * How far the thumb can travel: its parent's height less its own.
     */
    val trackLength: Int
        get() = ((parent as? View)?.height ?: 0) - height

    /**
     * Puts the thumb at offset from the top of its track, kept on the track.
     */
    fun moveTo(offset: Float) {
        translationY = offset.coerceIn(0F, trackLength.coerceAtLeast(0).toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isSliding = true
                lastRawY = event.rawY
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                parent?.requestDisallowInterceptTouchEvent(true)
                sliderStateListeners.forEach { it.onSlidingStart() }
            }
            MotionEvent.ACTION_MOVE -> {
                val tracker = velocityTracker ?: return true
                tracker.addMovement(event)
                tracker.computeCurrentVelocity(1000)
                val before = translationY
                moveTo(before + event.rawY - lastRawY)
                lastRawY = event.rawY
                val dy = translationY - before
                if (dy != 0F) {
                    sliderStateListeners.forEach { it.onSliding(dy, tracker.yVelocity) }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isSliding = false
                velocityTracker?.recycle()
                velocityTracker = null
                sliderStateListeners.forEach { it.onSlidingEnd(translationY) }
            }
        }
        return true
    }
}
