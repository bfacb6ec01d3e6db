/*
 * Reports page changes of a horizontally scrolling RecyclerView to one OnPageChangeListener. Every
 * scroll-state change is passed on, and when scrolling stops the horizontal offset divided by the
 * view's width, rounded, is reported as the selected page.
 */
package com.kwai.library.meeting.core.ui.indicator

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.hhl.recyclerviewindicator.OnPageChangeListener

/**
 * Follows a horizontally paged RecyclerView and reports the page it settles on: a page is as wide
 * as the list, [setPageColumn] columns of it.
 */
class CustomCirclePageIndicator(private val context: Context?) {
    private var recyclerView: RecyclerView? = null
    private var pageColumn = 1
    private var currentPage = 0
    private var listener: OnPageChangeListener? = null

    /**
     * One instance, so setRecyclerView can remove it from the previous list.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            listener?.onPageScrollStateChanged(newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val width = recyclerView.width
                // A list not yet laid out has width 0; no page is reported then.
                if (width > 0) {
                    // Width 1080 and offset 1700 give 1.57, page 2; offset 1600 gives 1.48, page
                    // 1.
                    val page = Math.round(recyclerView.computeHorizontalScrollOffset().toFloat() / width)
                    listener?.onPageSelected(page)
                }
            }
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setPageColumn(column: Int) {
        pageColumn = column
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }
}
