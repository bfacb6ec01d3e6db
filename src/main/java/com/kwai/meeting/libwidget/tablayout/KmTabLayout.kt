/*
 * Horizontally scrolling tab strip: a vertical wrapper holds a row of inflated tab item views
 * above a 2dp strip carrying the indicator. tabList is kept in the same order as the row's
 * children. Every selection path (clicks, selectTab, a bound ViewPager) goes through onTabSelect,
 * which records currentSelect, notifies listeners, syncs the pager and scrolls the tab into view.
 * It then either slides the indicator after a post or recolours text tabs, depending on the
 * indicator type.
 */
package com.kwai.meeting.libwidget.tablayout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.half
import com.kwai.meeting.libwidget.R

class KmTabLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attrs, defStyle) {

    private val wrapLayout: LinearLayout = LinearLayout(context)
    private val tabsLayout: LinearLayout = LinearLayout(context)
    private val indicatorLayout: FrameLayout = FrameLayout(context)
    private val indicator: Indicator = Indicator(context)
    private var tabWidth: Int = 0
    private var indicatorWidth: Int = DEFAULT_INDICATOR_WIDTH
    /**
     * Stays at -1 until the first selection; getCurrentTab and layoutIndicator need a real index.
     */
    private var currentSelect: Int = -1
    private var listeners = mutableListOf<OnTabSelectListener>()
    /**
     * One animator is reused for every slide; its animated fraction, 0 to 1, drives translationX.
     */
    private val animator = ValueAnimator.ofFloat(1f)
    private var viewPager: ViewPager? = null

    private val tabList = mutableListOf<Tab>()

    companion object {
        const val DEFAULT_INDICATOR_WIDTH = 20
    }

    init {
        wrapLayout.orientation = LinearLayout.VERTICAL
        tabsLayout.orientation = LinearLayout.HORIZONTAL
        // Kept invisible until the first slide places it, so it is never shown at its initial
        // position.
        indicator.view.visibility = View.INVISIBLE

        // Weight 1 lets the tab row take all the height left after the fixed 2dp indicator strip.
        val tabParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        tabParams.weight = 1f
        wrapLayout.addView(tabsLayout, tabParams)
        val indicatorParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2.dp2Px)
        wrapLayout.addView(indicatorLayout, indicatorParams)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Fill viewport stretches the wrapper to at least the scroll view's width, so weighted
        // tabs share that width instead of collapsing.
        isFillViewport = true
        addView(wrapLayout, layoutParams)
        val params = FrameLayout.LayoutParams(indicatorWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        indicator.view.setBackgroundColor(Color.BLUE)
        indicatorLayout.addView(indicator.view, params)
    }

    fun addTab(tab: Tab) {
        addTab(tab, tabList.size)
    }

    fun addTab(tab: Tab, index: Int) {
        val tabItemView: View = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null)
        val contentLayout = tabItemView.findViewById<RelativeLayout>(R.id.tab_item_content_layout)
        contentLayout?.addView(tab.getView(), tab.layoutParams)
        // Throws if index is beyond the current size; the list and the row are inserted at the
        // same index to stay aligned.
        tabList.add(index, tab)
        // The index is looked up at click time, because later insertions shift the item's position
        // in the row.
        tabItemView.setOnClickListener { val i = tabsLayout.indexOfChild(it); onTabSelect(tabList[i], i) }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // A zero weight leaves the item at wrap-content width; any other weight shares the
        // leftover width.
        if (tab.weight != 0f) {
            params.weight = tab.weight
        }
        tabsLayout.addView(tabItemView, index, params)
        tab.onAttach()
    }

    fun getTab(index: Int): Tab? {
        val size = tabList.size
        return if (index < 0 || size <= index) null else tabList[index]
    }

    fun getTabList(): List<Tab> {
        return tabList
    }

    /**
     * Keeps the existing item view and its position, replacing only its content; onAttach is not
     * called here.
     */
    fun replaceTab(tab: Tab, index: Int) {
        tabList[index] = tab
        val tabItemView = tabsLayout.getChildAt(index)
        tabItemView.findViewById<RelativeLayout>(R.id.tab_item_content_layout)?.let {
            it.removeAllViews()
            it.addView(tab.getView(), tab.layoutParams)
            it.setOnClickListener { val i = tabsLayout.indexOfChild(tabItemView); onTabSelect(tabList[i], i) }
        }
        requestLayout()
    }

    /**
     * Extra tabs still select and notify listeners, but never move the slider indicator.
     */
    fun addExtraTab(tab: Tab, index: Int) {
        tab.tabType = TabType.Extra
        addTab(tab, index)
    }

    /**
     * fromUser defaults to false, which also makes the slider jump without animation.
     */
    fun selectTab(index: Int, fromUser: Boolean = false) {
        onTabSelect(tabList[index], index, fromUser)
    }

    /**
     * Needs a prior selection; while currentSelect is -1 the lookup throws.
     */
    fun getCurrentTab(): Tab {
        return tabList[currentSelect]
    }

    fun removeAllTabs() {
        tabsLayout.removeAllViews()
        tabList.clear()
        requestLayout()
    }

    /**
     * Pager changes feed into onTabSelect, and tab selections set the pager page, so the two stay
     * in step.
     */
    fun scrollWidthViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                    positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Skips the page that is already selected. onTabSelect sets currentSelect before
                // calling setCurrentItem, so a tab-driven page change arrives here equal and does
                // not loop.
                if (position != currentSelect) {
                    val tab = tabList[position]
                    onTabSelect(tab, position)
                }
            }
        })
    }

    private fun onTabSelect(tab: Tab, index: Int, fromUser: Boolean = true) {
        // Set before listeners run, so getCurrentTab inside a listener already returns the new
        // tab.
        this.currentSelect = index
        listeners.forEach {
            it.onTabSelect(tab, index, fromUser)
        }
        val currentTab = tabList[index]
        viewPager?.setCurrentItem(index, true)
        scrollToTab(currentTab)

        if (indicator.config.type == IndicatorConfig.IndicatorType.Slider) {
            if (currentTab.tabType != TabType.Extra) {
                // Posted so that layoutIndicator reads item bounds after any pending layout.
                post {
                    layoutIndicator(fromUser && !indicator.config.disableAnimation)
                }
            }
            // In Slider mode the selected text tab takes its selected colour and bold state, and
            // every other text tab takes its unselected ones.
            tabList.forEach { tab ->
                if (tab.tabType == TabType.Text) {
                    (tab as TextTab).run {
                        if (tab == currentTab) {
                            getView().paint.let {
                                it.isFakeBoldText = selectedBold
                            }
                            getView().setTextColor(selectedTextColor)
                        } else {
                            getView().paint.let {
                                it.isFakeBoldText = unselectedBold
                            }
                            getView().setTextColor(unSelectTextColor)
                        }
                    }
                }
            }
        } else {
            // In Highlight mode the selected text tab takes the config's highlight colour, and the
            // rest use selectedTextColor.
            tabList.forEach { tab ->
                if (tab.tabType == TabType.Text) {
                    (tab as TextTab).run {
                        if (tab == currentTab) {
                            getView().setTextColor(indicator.config.highlightColor)
                        } else {
                            getView().setTextColor(selectedTextColor)
                        }
                    }
                }
            }
        }
    }

    // Scrolls just enough to bring the tab fully into view
    private fun scrollToTab(tab: Tab) {
        // Compares screen positions. For example, a tab at 350 px that is 80 px wide ends at 430;
        // with the strip at 0 and 400 wide, the view scrolls right by 30.
        val location = IntArray(2)
        tab.getView().getLocationOnScreen(location)
        val left = location[0]
        val right = left + tab.getView().width

        this.getLocationOnScreen(location)
        val scrollerLeft = location[0]
        val scrollerRight = scrollerLeft + width
        if (right > scrollerRight) {
            this.scrollBy(right - scrollerRight, 0)
        } else if (left < scrollerLeft) {
            this.scrollBy(left - scrollerLeft, 0)
        }
    }

    // Centers the indicator under the selected tab, optionally animating from its current position
    private fun layoutIndicator(doAnimation: Boolean = true) {
        val curLeft = indicator.view.translationX

        val childAt = tabsLayout.getChildAt(currentSelect)
        // Before the first layout the view width is 0, so the configured width is used.
        val indicatorWidth = if (indicator.view.width != 0) indicator.view.width else indicator.config.width
        // nextLeft is the tab's left plus right passed through half, minus half the indicator
        // width, in row coordinates that match the indicator strip because both span the wrapper.
        val nextLeft = (childAt.left + childAt.right).half - (indicatorWidth).half
        val dx = nextLeft - curLeft

        // Scrolls the strip by the overflow: with nextLeft 500, indicator width 20, scrollX 0 and
        // width 400, it scrolls 120 to the right.
        if (nextLeft < scrollX || nextLeft + indicatorWidth > scrollX + width) {
            smoothScrollBy(if (nextLeft < scrollX) nextLeft - scrollX else nextLeft + indicatorWidth - scrollX - width, 0)
        }

        // The first placement, made while the view is still invisible, jumps directly instead of
        // sliding.
        if (doAnimation && indicator.view.visibility == View.VISIBLE) {
            // Listeners are cleared first so that an earlier slide's update closure, with its old
            // start and distance, no longer runs.
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.addUpdateListener {
                indicator.view.translationX = curLeft + it.animatedFraction * dx
            }
            animator.start()
        } else {
            indicator.view.translationX = nextLeft.toFloat()
        }
        indicator.view.visibility = View.VISIBLE
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        tabWidth = width
    }

    fun newTextTab(text: String, textSize: Float,
            width: Int = RelativeLayout.LayoutParams.WRAP_CONTENT,
            height: Int = RelativeLayout.LayoutParams.WRAP_CONTENT): TextTab {
        return TextTab.Builder(context)
                .width(width)
                .height(height)
                .text(text)
                .textSize(textSize)
                .build()
    }

    fun newImageTab(url: String,
            width: Int = RelativeLayout.LayoutParams.WRAP_CONTENT,
            height: Int = RelativeLayout.LayoutParams.WRAP_CONTENT): ImageTab {
        return ImageTab.Builder(context)
                .width(width)
                .height(height)
                .url(url)
                .build()
    }

    fun newImageTab(resId: Int,
            width: Int = RelativeLayout.LayoutParams.WRAP_CONTENT,
            height: Int = RelativeLayout.LayoutParams.WRAP_CONTENT): ImageTab {
        return ImageTab.Builder(context)
                .width(width)
                .height(height)
                .resId(resId)
                .build()
    }

    /**
     * Only Slider applies size and background. Highlight hides the view, and a later Slider config
     * does not make it visible again until a selection runs layoutIndicator.
     */
    fun setIndicatorConfig(config: IndicatorConfig) {
        val params = FrameLayout.LayoutParams(config.width, config.height)
        if (config.type == IndicatorConfig.IndicatorType.Slider) {
            indicator.view.layoutParams = params
            indicator.view.setBackgroundResource(config.bgRes)
            indicator.view.invalidate()
        } else {
            indicator.view.visibility = View.GONE
        }
        indicator.config = config
    }

    fun size() = tabList.size

    fun addOnTabSelectListener(listener: OnTabSelectListener) {
        listeners.add(listener)
    }

    fun removeOnTabSelectListener(listener: OnTabSelectListener) {
        listeners.remove(listener)
    }

    /**
     * Called on every selection, including repeats of the current tab and pager-driven changes.
     */
    interface OnTabSelectListener {
        fun onTabSelect(tab: Tab, index: Int, fromUser: Boolean)
    }
}
