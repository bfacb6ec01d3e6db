package com.kwai.library.meeting.core.ui.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The page dots of the meeting screen: one dot for the main stage, then one for each page of the
 * participant gallery. The meeting pager reports through [mainProxy], the gallery through
 * [participantsProxy].
 */
class MeetingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * What a pager tells the indicator: its current page, and its page count with the current one.
     */
    interface IndicatorProxy {
        fun onPositionChanged(position: Int)
        fun onSizeChanged(count: Int, position: Int)
    }

    private var mainPosition = 0
    private var participantsCount = 0
    private var participantsPosition = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    private val gap = 8 * resources.displayMetrics.density

    val mainProxy = object : IndicatorProxy {
        override fun onPositionChanged(position: Int) {
            mainPosition = position
            invalidate()
        }

        override fun onSizeChanged(count: Int, position: Int) {
            mainPosition = position
            invalidate()
        }
    }

    val participantsProxy = object : IndicatorProxy {
        override fun onPositionChanged(position: Int) {
            participantsPosition = position
            invalidate()
        }

        override fun onSizeChanged(count: Int, position: Int) {
            participantsCount = count
            participantsPosition = position
            invalidate()
        }
    }

    /** The dot of the page on screen: the main stage, or the gallery page after it. */
    val selectedDot: Int
        get() = if (mainPosition == 0) 0 else 1 + participantsPosition

    val dotCount: Int
        get() = 1 + maxOf(participantsCount, 1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (dotCount * 2 * radius + (dotCount - 1) * gap).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = dotCount * 2 * radius + (dotCount - 1) * gap
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until dotCount) {
            paint.color = if (i == selectedDot) Color.WHITE else Color.GRAY
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }
}
