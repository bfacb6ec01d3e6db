package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.sp2Px
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel of text items: the selected one sits in the middle, [VISIBLE_HALF] items show
 * above and below it, and a vertical drag turns the wheel one item per item height.
 */
abstract class WheelPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val VISIBLE_HALF = 2
    }

    private var items: List<String> = emptyList()
    private val itemHeight = 40.dp2Px
    private var scrollOffset = 0f
    private var lastY = 0f

    var selectedItemPosition = 0
        set(value) {
            field = if (items.isEmpty()) 0 else value.coerceIn(0, items.size - 1)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 16.sp2Px
        textAlign = Paint.Align.CENTER
    }
    private val textColor = Color.rgb(0x99, 0x99, 0x99)
    var selectedTextColor = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    protected fun setItems(items: List<String>) {
        this.items = items
        selectedItemPosition = selectedItemPosition
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = items.maxOfOrNull { paint.measureText(it) } ?: 0f
        val width = textWidth.toInt() + 16.dp2Px + paddingLeft + paddingRight
        val height = itemHeight * (2 * VISIBLE_HALF + 1) + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        val baseline = -(paint.descent() + paint.ascent()) / 2
        for (offset in -VISIBLE_HALF - 1..VISIBLE_HALF + 1) {
            val position = selectedItemPosition + offset
            if (position < 0 || position >= items.size) {
                continue
            }
            val y = centerY + offset * itemHeight + scrollOffset
            paint.color = if (offset == 0 && abs(scrollOffset) < itemHeight / 2f) selectedTextColor else textColor
            canvas.drawText(items[position], centerX, y + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                scrollOffset += event.y - lastY
                lastY = event.y
                // Whole items moved past the middle change the selection; the rest stays as offset.
                val steps = (scrollOffset / itemHeight).toInt()
                if (steps != 0) {
                    val target = (selectedItemPosition - steps).coerceIn(0, maxOf(0, items.size - 1))
                    scrollOffset = if (target == selectedItemPosition - steps) scrollOffset - steps * itemHeight else 0f
                    selectedItemPosition = target
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selectedItemPosition -= (scrollOffset / itemHeight).roundToInt()
                scrollOffset = 0f
                invalidate()
            }
        }
        return true
    }
}
