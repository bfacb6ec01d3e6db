/*
 * Span sizes for the asset grid: rows of view type 4 or 5 fill every column, everything else takes
 * one cell.
 */
package com.velbeno.gifshow.album.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class AssetSpanSizeLookup(private val thisApply: RecyclerView, private val fragment: AlbumAssetFragment,
                                   private val spacing: Int, private val columnsTotalWidth: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // view types 5 and 4 take the whole row
        return when (thisApply.adapter?.getItemViewType(position)) {
            // With 4 columns a type 4 item spans 4; with no adapter the type is null and falls to
            // 1.
            5, 4 -> fragment.mColumnCount
            else -> 1
        }
    }
}
