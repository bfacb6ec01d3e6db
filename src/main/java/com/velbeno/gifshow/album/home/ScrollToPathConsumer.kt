/*
 * Handles a path's looked-up position: a real position scrolls the grid there and hides loading;
 * -1 ends in an error log once all pages are loaded, otherwise loads the next page and posts
 * ScrollToPathRetry.
 */
package com.velbeno.gifshow.album.home

import com.velbeno.gifshow.album.util.ThreadUtils
import com.velbeno.utility.Log
import io.reactivex.functions.Consumer

internal class ScrollToPathConsumer(val fragment: AlbumAssetFragment, val path: String) : Consumer<Int> {
    override fun accept(position: Int?) {
        Log.d("AlbumAssetFragment", "scrollToPath QMediaPosition: $position")
        if (position != -1) {
            val recyclerHeight = fragment.viewBinder.mQMediaRecycler?.height ?: 0
            // A recycler height of 0 skips both the scroll and hideLoading.
            if (recyclerHeight != 0 && position != -1) {
                fragment.mPaginatedLoadManager.showNextPageIfNeed()
                fragment.internalScrollToPosition(position!!, recyclerHeight, fragment.mItemSize)
                fragment.onScrolledToPathEnd()
                fragment.hideLoading()
            }
        } else {
            // The retry loop stops only here or when a position is found.
            if (fragment.mPaginatedLoadManager.loadAllFinish) {
                Log.e("AlbumAssetFragment", "getQMediaPositionByPath not found the path=$path")
                fragment.hideLoading()
            } else {
                // path not in the loaded pages yet: load more and retry
                fragment.mPaginatedLoadManager.showNextPageIfNeed()
                ThreadUtils.mainThread().post(ScrollToPathRetry(this))
            }
        }
    }
}
