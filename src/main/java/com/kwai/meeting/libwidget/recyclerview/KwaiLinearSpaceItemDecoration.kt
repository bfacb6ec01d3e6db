package com.kwai.meeting.libwidget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * KwaiLinearSpaceItemDecoration - common decoration class
 * add logic for linear layout manager, to support to set space from
 * any place(from outside or inner, such crop space of view layer)
 * @param space bottom or end space
 * @param enableLoop first and last position space is enable or not
 * @param start start space
 * @param end end space
 * @param top top space
 * @param bottom bottom space
 * @param strategy space strategy
 */
open class KwaiLinearSpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val enableLoop: Boolean = false,
    private val start: Int = 0,
    private val end: Int = 0,
    private val top: Int = 0,
    private val bottom: Int = 0,
    private val strategy: KwaiItemSpaceStrategy? = null
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lm = parent.layoutManager
        val adt = parent.adapter
        val position = parent.getChildAdapterPosition(view)
        if (adt != null && lm is LinearLayoutManager) {
            val maxPos = adt.itemCount - 1
            if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
                // In horizontal lists the first item gets start on its left and the rest get 0.
                // Each item gets space on its right, except the last, which gets end. Top and
                // bottom are the same for every item.
                val startSpace = if (isFirst(position)) start else 0
                val endSpace = if (isLast(position, maxPos)) end else space
                outRect.left = getItemStartSpace(position, startSpace)
                outRect.right = getItemEndSpace(position, endSpace)
                outRect.top = getItemTopSpace(position, top)
                outRect.bottom = getItemBottomSpace(position, bottom)
            } else {
                // Vertical lists mirror this. Left and right are constant, top applies only to the
                // first item, space goes between items, and bottom applies to the last.
                outRect.left = getItemStartSpace(position, start)
                outRect.right = getItemEndSpace(position, end)
                val topSpace = if (isFirst(position)) top else 0
                val bottomSpace = if (isLast(position, maxPos)) bottom else space
                outRect.top = getItemTopSpace(position, topSpace)
                outRect.bottom = getItemBottomSpace(position, bottomSpace)
            }
        }
    }

    /**
     * With enableLoop set, no item counts as first or last. So start/top are never applied, and
     * the last item gets space instead of end/bottom.
     */
    private fun isFirst(position: Int): Boolean {
        return !enableLoop && position == 0
    }

    private fun isLast(position: Int, lastPos: Int): Boolean {
        return !enableLoop && position == lastPos
    }

    /**
     * The strategy, if set, may replace the computed value per position.
     */
    protected open fun getItemStartSpace(position: Int, defaultValue: Int): Int {
        return strategy?.getItemViewStartSpace(position, defaultValue) ?: defaultValue
    }

    protected open fun getItemEndSpace(position: Int, defaultValue: Int): Int {
        return strategy?.getItemViewEndSpace(position, defaultValue) ?: defaultValue
    }

    protected open fun getItemTopSpace(position: Int, defaultValue: Int): Int {
        return strategy?.getItemViewTopSpace(position, defaultValue) ?: defaultValue
    }

    protected open fun getItemBottomSpace(position: Int, defaultValue: Int): Int {
        return strategy?.getItemViewBottomSpace(position, defaultValue) ?: defaultValue
    }
}
