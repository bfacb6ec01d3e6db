/*
 * Keeps the preview pages as MediaPreviewBaseItem objects in one list and serves them to a
 * ViewPager. Each item builds its page view on its first instantiateItem and keeps it in pageView
 * for reuse. setCurrentSelect tracks the page on screen, and play, pause and resume go only to
 * that item. Removal renumbers the remaining items, and getItemPosition then drops the removed
 * page.
 */
package com.velbeno.gifshow.album.preview

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.album.widget.preview.ImagePreviewItem
import com.velbeno.gifshow.album.widget.preview.MediaPreviewBaseItem
import com.velbeno.gifshow.album.widget.preview.VideoSdkPlayerPreviewItem

/**
 * Pages of the media preview, one MediaPreviewBaseItem per previewed medium. The host's
 * IPreviewItem may supply a page; otherwise pictures get an ImagePreviewItem and videos a
 * VideoSdkPlayerPreviewItem.
 */
class MediaPreviewAdapter(private val mFragment: MediaPreviewFragment, private val mViewModel: MediaPreviewViewModel) : PagerAdapter() {

    private val mItems = ArrayList<MediaPreviewBaseItem>()

    var currentSelectItem: MediaPreviewBaseItem? = null
        private set

    override fun getCount(): Int = mItems.size

    fun getItem(position: Int): MediaPreviewBaseItem? = mItems.getOrNull(position)

    fun addAll(list: List<MediaPreviewInfo>) {
        // Each item's index is the list size when it is created, so a second batch continues the
        // numbering: with 3 items, adding 2 gives indexes 3 and 4.
        list.forEach { info -> mItems.add(createItem(mItems.size, info.media)) }
        notifyDataSetChanged()
    }

    private fun createItem(index: Int, media: ISelectableData): MediaPreviewBaseItem =
        mViewModel.previewItem?.onGetPreviewItem(index, media)
            ?: if (media.isVideoType) VideoSdkPlayerPreviewItem(index, media) else ImagePreviewItem(index, media)

    fun removeItem(index: Int) {
        if (index !in mItems.indices) {
            return
        }
        val item = mItems.removeAt(index)
        // The removed item is released and cleared as the current selection. The rest are then
        // renumbered so each index matches its position again: removing 1 from items 0, 1, 2 turns
        // the old 2 into 1.
        item.release()
        if (currentSelectItem === item) {
            currentSelectItem = null
        }
        mItems.forEachIndexed { i, it -> it.index = i }
        notifyDataSetChanged()
    }

    fun clearData() {
        mItems.clear()
        currentSelectItem = null
        notifyDataSetChanged()
    }

    fun setCurrentSelect(position: Int) {
        val item = getItem(position)
        // Comparing by identity keeps a repeated selection of the same page from calling
        // onUnSelected and onSelected again; a position out of range selects null.
        if (item !== currentSelectItem) {
            currentSelectItem?.onUnSelected()
            currentSelectItem = item
            item?.onSelected()
        }
    }

    fun currentItemPlay() {
        currentSelectItem?.play()
    }

    fun onResume() {
        currentSelectItem?.play()
    }

    fun onPause() {
        currentSelectItem?.pause()
    }

    fun releasePlayers() {
        mItems.forEach { it.release() }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = mItems[position]
        val page = item.pageView ?: item.createView(container, mFragment, mViewModel)
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val item = obj as MediaPreviewBaseItem
        item.pageView?.let { container.removeView(it) }
        item.release()
        item.unbind()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as MediaPreviewBaseItem).pageView === view

    /**
     * A removed item has no position any more, so its page is dropped; the others stay.
     */
    override fun getItemPosition(obj: Any): Int {
        val index = mItems.indexOf(obj)
        return if (index < 0) POSITION_NONE else index
    }
}
