/*
 * Item decoration for GridLayoutManager lists that splits the column gap and the outer start and
 * end margins across the cells of each row, so every cell with span size 1 gets the same total
 * horizontal inset. getItemOffsets reads span index, span size and row group from the span lookup,
 * then picks edge or inner values through the open hooks, which defer to an optional strategy.
 * Other layout managers leave the offsets untouched.
 */
package com.kwai.meeting.libwidget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *  KwaiGridSpaceItemDecoration - common decoration class
 *  add logic for set column and row space, to support to set space from
 *  any place(from outside or inner, such crop space of view layer)
 */
open class KwaiGridSpaceItemDecoration(
    private val hSpace: Int,
    private val start: Int,
    private val end: Int,
    private val vSpace: Int,
    private val top: Int,
    private val bottom: Int,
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
        if (lm is GridLayoutManager && adt != null) {
            // 总共的Span Count
            val spanCount = lm.spanCount
            val spanSizeLookup = lm.spanSizeLookup
            // 当前位置占用的Span Size
            var curPosSpanSize = spanSizeLookup.getSpanSize(position)
            // 当前Span Size所在的列索引
            val curPosSpanIndex = spanSizeLookup.getSpanIndex(position, spanCount)
            // Only an item in the first span gets the strategy's start value; other columns use
            // the constructor value in the formula.
            val rowStart = if (curPosSpanIndex == 0) {
                getRowStartSpace(position)
            } else {
                start
            }
            val rowEnd = if (curPosSpanIndex + curPosSpanSize == spanCount) {
                getRowEndSpace(position)
            } else {
                end
            }
            outRect.left = getLeft(spanCount, rowStart, rowEnd, hSpace, curPosSpanIndex)
            outRect.right =
                getRight(spanCount, rowStart, rowEnd, hSpace, curPosSpanIndex, curPosSpanSize)
            val totalPosCount = adt.itemCount
            val totalPosGroupIndex =
                spanSizeLookup.getSpanGroupIndex(totalPosCount - 1, spanCount)
            val curPosGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount)
            // Rows are span groups: the first row gets top, the row holding the last adapter item
            // gets bottom, and every other row gets the top hook's value, 0 by default, above and
            // vSpace below.
            outRect.top = if (curPosGroupIndex == 0) {
                top
            } else {
                getItemTopSpace(position)
            }
            outRect.bottom = if (curPosGroupIndex == totalPosGroupIndex) {
                bottom
            } else {
                getItemBottomSpace(position)
            }
        }
    }

    protected open fun getRowStartSpace(rowFirstPosition: Int): Int {
        return strategy?.getItemViewStartSpace(rowFirstPosition, start) ?: start
    }

    protected open fun getRowEndSpace(rowLastPosition: Int): Int {
        return strategy?.getItemViewEndSpace(rowLastPosition, end) ?: end
    }

    protected open fun getItemTopSpace(position: Int): Int {
        return strategy?.getItemViewTopSpace(position, 0) ?: 0
    }

    protected open fun getItemBottomSpace(position: Int): Int {
        return strategy?.getItemViewBottomSpace(position, vSpace) ?: vSpace
    }

    private fun getLeft(
        spanCount: Int,
        start: Int,
        end: Int,
        space: Int,
        columnIndex: Int
    ): Int {
        // Example with spanCount 3, start and end 0, space 30: columns 0, 1, 2 get left 0, 10, 20
        // and right 20, 10, 0, so each gap is 30 and each cell's insets sum to 20. Integer
        // division truncates, so space 10 gives gaps of 9.
        return ((space - end) * columnIndex + (spanCount - columnIndex) * start) / spanCount
    }

    private fun getRight(
        spanCount: Int,
        start: Int,
        end: Int,
        space: Int,
        columnIndex: Int,
        spanSize: Int
    ): Int {
        return ((spanCount - columnIndex - spanSize) * (space - start) + end * (columnIndex + spanSize)) / spanCount
    }
}
