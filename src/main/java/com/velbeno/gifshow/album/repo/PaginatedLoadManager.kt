/*
 * Pages media from an IAssetsLoader into an AlbumAssetAdapter as a RecyclerView scrolls. Downward
 * scrolls near the end post showNextPageIfNeed, which loads the next range starting at the
 * adapter's media count; an empty load sets loadAllFinish and fires onLoadFinishCallback.
 * showAllPageIfNeed loads every remaining page and then stops paging.
 */
package com.velbeno.gifshow.album.repo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.gifshow.album.home.adapter.AlbumAssetAdapter
import com.velbeno.gifshow.models.QMedia

class PaginatedLoadManager constructor(
    private val pageSize: Int,
    private val columnCount: Int,
    private val assetAdapter: AlbumAssetAdapter,
    private val loader: IAssetsLoader?,
    private val triggerLoadNextLastColumn: Int = 3,
): RecyclerView.OnScrollListener() {
    private var recyclerView: RecyclerView? = null
    private val TAG = "PaginatedLoadManager"
    var enablePaginatedLoad = true
    var loadAllFinish = false
    var onLoadFinishCallback: LoadFinishCallback ?= null

    interface LoadFinishCallback {
        fun onLoadFinish()
    }
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.recyclerView = recyclerView
        if (dy > 0) {
            // A layout manager that is not a LinearLayoutManager or a subclass makes this cast
            // throw.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (checkNeedShowMore(lastVisibleItem)) {
                // Posting runs the load after this scroll callback returns.
                recyclerView.post { showNextPageIfNeed() }
            }
        }
    }
    
    fun showNextPageIfNeed () {
        if (!enablePaginatedLoad) {
            return
        }
        val index = assetAdapter.qMediasCount
        // With pageSize 60, 120 loaded and 150 total, this loads 120..149.
        val loadToPos = if (index + pageSize >= getMediaCount()) {
            getMediaCount() - 1
        } else {
            index + pageSize - 1
        }
        loadAllFinish = loadInternal(index, loadToPos) == 0
        if (loadAllFinish) {
            onLoadFinishCallback?.onLoadFinish()
        }
    }

    fun showAllPageIfNeed () {
        if (loadAllFinish) {
            return
        }
        while (!loadAllFinish) {
            val index = assetAdapter.qMediasCount
            val loadToPos = if (index + pageSize >= getMediaCount()) {
                getMediaCount() - 1
            } else {
                index + pageSize - 1
            }
            loadAllFinish = loadInternal(index, loadToPos) == 0
            if (loadAllFinish) {
                onLoadFinishCallback?.onLoadFinish()
            }
        }
        enablePaginatedLoad = false
    }

    // Loads more once the last visible item is within the last few rows of the adapter
    private fun checkNeedShowMore(visPosition: Int): Boolean {
        val itemCount = assetAdapter.itemCount
        // With 100 items, 4 columns and the default 3 rows, positions above 88 trigger loading.
        if (visPosition > itemCount - triggerLoadNextLastColumn * columnCount) {
            return true
        }
        return false
    }
    
    // Returns the number of loaded items; 0 means nothing more to load
    private fun loadInternal(startPos: Int, endPos: Int): Int {
        // Returns 0 without querying the loader unless endPos is at least startPos.
        return if (startPos <= endPos) {
            val list = loader?.syncLoadMediaList(startPos, endPos)
            if (list != null) {
                assetAdapter.addQMediaList(list.filterIsInstance<QMedia>())
                // The list size counts any entries filtered out as non-QMedia.
                list.size
            } else {
                0
            }
        } else {
            0
        }
    }

    private fun getMediaCount(): Int {
        var count: Int = 0
        if (loader != null) {
            // Without a loader the total is 0, so every range is empty and loading finishes at
            // once.
            count = loader.mediasCount
        }
        return count
    }
}
