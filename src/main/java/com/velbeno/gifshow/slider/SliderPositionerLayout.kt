package com.velbeno.gifshow.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.AlbumLogger

/**
 * The date slider over the album grid: a [SliderView] thumb on the right edge that follows the
 * grid's scrolling and shows the date of the rows in view, and, dragged, scrolls the grid. While
 * it is dragged the years (or months) are written along its track. The two are joined by a
 * [TransformRule], set up once the layout has its height.
 */
class SliderPositionerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SliderView.OnSliderStateChangedListener {

    interface OnSliderLayoutReadyCallback {
        fun onLayoutReady()
    }

    val slider: SliderView = SliderView(context)
    var onSliderLayoutReadyCallback: OnSliderLayoutReadyCallback? = null

    private val rule = TransformRule()
    private var recyclerView: RecyclerView? = null
    private var itemSize = 0
    private var columnCount = 0
    private var timeList: List<Long> = emptyList()
    private var ready = false
    private var dateText: String? = null
    private var ruleOffset = 0F
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ksa_slider_label)
        textAlign = Paint.Align.RIGHT
        textSize = resources.displayMetrics.density * 12
        setShadowLayer(resources.displayMetrics.density * 2, 0F, 0F, Color.BLACK)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (ready) {
                syncWithGrid(recyclerView)
            }
        }
    }

    init {
        setWillNotDraw(false)
        slider.visibility = View.INVISIBLE
        slider.gravity = Gravity.CENTER
        slider.setBackgroundResource(R.drawable.ksa_slider_thumb)
        slider.setTextColor(ContextCompat.getColor(context, R.color.ksa_slider_text))
        val padding = (resources.displayMetrics.density * 8).toInt()
        slider.setPadding(padding, padding, padding, padding)
        slider.sliderStateListeners.add(this)
        addView(slider, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
    }

    /**
     * Joins the slider to the grid: items of itemSize in columnCount columns, whose times (in
     * seconds, in grid order) are timeList; the track shows years or months by sliderType.
     */
    fun bind(recyclerView: RecyclerView, @AlbumConstants.SliderType sliderType: Int, itemSize: Int, columnCount: Int, timeList: List<Long>) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        this.itemSize = itemSize
        this.columnCount = columnCount
        this.timeList = timeList
        rule.showType = sliderType
        ready = false
        ruleOffset = 0F
        recyclerView.addOnScrollListener(scrollListener)
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val recycler = recyclerView ?: return
        val track = slider.trackLength
        if (track <= 0 || recycler.height <= 0 || timeList.isEmpty()) {
            return
        }
        if (!ready) {
            ready = true
            rule.init(itemSize, columnCount, track, recycler.height, slider.height, timeList)
            showDate(rule.getDateTextByRecyclerScrolled(0F))
            // A grid that fits in its view needs no slider.
            if (rule.sliderTransformRecycler(1F) > 0) {
                slider.visibility = View.VISIBLE
                AlbumLogger.logSliderShow()
            }
            onSliderLayoutReadyCallback?.onLayoutReady()
        } else if (changed) {
            rule.resetScrollRange(recycler.height, track)
        }
    }

    /**
     * Moves the thumb to where the grid is scrolled now, e.g. after the grid was scrolled to a
     * medium before the slider was laid out.
     */
    fun adjustSliderOffset() {
        recyclerView?.let { syncWithGrid(it) }
    }

    /**
     * The rule counts scroll deltas, so it is handed the change of the grid's offset (kept within
     * the rule's range) since the last call; jumps such as scrollToPosition count too.
     */
    private fun syncWithGrid(recycler: RecyclerView) {
        val maxOffset = rule.sliderTransformRecycler(slider.trackLength.toFloat())
        val offset = recycler.computeVerticalScrollOffset().toFloat().coerceAtMost(maxOffset)
        showDate(rule.getDateTextByRecyclerScrolled(offset - ruleOffset))
        ruleOffset = offset
        if (!slider.isSliding) {
            slider.moveTo(rule.recyclerTransformSlider(offset))
        }
    }

    private fun showDate(date: String?) {
        date ?: return
        dateText = date
        slider.text = DateFormatHelper.formatDateText(context, date)
    }

    override fun onSlidingStart() {
        AlbumLogger.logSliderClick()
        invalidate()
    }

    override fun onSliding(dy: Float, yVelocity: Float) {
        val recycler = recyclerView ?: return
        val target = rule.sliderTransformRecycler(slider.translationY)
        recycler.scrollBy(0, (target - recycler.computeVerticalScrollOffset()).toInt())
    }

    override fun onSlidingEnd(scrollY: Float) {
        dateText?.let { AlbumLogger.logSlideEnd(it) }
        invalidate()
    }

    /**
     * While the thumb is dragged, each year (or month) is written beside the track where its
     * media begin.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!ready || !slider.isSliding) {
            return
        }
        val x = slider.left - labelPaint.textSize
        rule.descDatePositionList.forEach { (label, position) ->
            val text = if (rule.showType == AlbumConstants.ALBUM_SLIDER_TYPE_MONTH) {
                context.getString(R.string.ksalbum_quick_locator_xmonth, label.toInt())
            } else {
                label
            }
            canvas.drawText(text, x, position + slider.height / 2F, labelPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            it.addOnScrollListener(scrollListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recyclerView?.removeOnScrollListener(scrollListener)
    }
}
