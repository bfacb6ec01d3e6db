/*
 * Grid layout manager for the asset list that widens the off-screen layout area.
 */
package com.velbeno.gifshow.album.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.gifshow.album.widget.NpaGridLayoutManager

internal class AssetGridLayoutManager(private val thisApply: RecyclerView, context: Context, spacingCount: Int, private val fragment: AlbumAssetFragment,
                            private val spacing: Int, private val columnsTotalWidth: Int) : NpaGridLayoutManager(context, spacingCount) {
    /**
     * Five column widths: 1080 across 4 columns gives 270 * 5 = 1350; mColumnCount must be nonzero
     * or the division throws.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
        return (columnsTotalWidth / fragment.mColumnCount) * 5
    }
}
