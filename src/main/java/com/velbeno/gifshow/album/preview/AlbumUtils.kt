package com.velbeno.gifshow.album.preview

import com.velbeno.gifshow.util.CommonUtil

/**
 * Grid cell sizes: the screen width split into equal columns.
 */
object AlbumUtils {

    class ItemSize(@JvmField val mItemSize: Int, @JvmField val mItemHeight: Int)

    /**
     * ratio is width over height, so 1f gives square cells.
     */
    @JvmStatic
    fun getItemSize(columnCount: Int, ratio: Float): ItemSize {
        val itemSize = CommonUtil.getScreenWidth() / columnCount.coerceAtLeast(1)
        val itemHeight = if (ratio > 0f) (itemSize / ratio).toInt() else itemSize
        return ItemSize(itemSize, itemHeight)
    }
}
