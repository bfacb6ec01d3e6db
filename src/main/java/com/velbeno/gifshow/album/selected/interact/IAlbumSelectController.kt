/*
 * Public contract for an album page's selection. It covers opening a preview of a media list,
 * selecting, unselecting, reordering and replacing entries, and querying the list and its
 * placeholder slots. Adds return whether the item ended up selected; an implementation may refuse
 * them, as AlbumSelectControllerImpl does through its filters. Listener registration is inherited,
 * so callers can follow changes without holding the list.
 */
package com.velbeno.gifshow.album.selected.interact

import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.preview.IPreviewActionListener
import com.velbeno.gifshow.album.preview.IPreviewPosChangeListener
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

interface IAlbumSelectController : IAlbumSelectListenerContainer {
    /**
     * Fragment前往预览功能
     */
    @Throws(IllegalArgumentException::class)
    fun showPreview(
        fromFragment: Fragment,
        index: Int,
        mediaList: List<ISelectableData>?,
        @AlbumConstants.AlbumMediaType tabType: Int,
        shareViewInfo: ShareViewInfo? = null,
        previewPosChangeListener: IPreviewPosChangeListener? = null,
        previewActionListener: IPreviewActionListener? = null
    )

    /**
     * 外界调用该函数直接选中此item，并移动到最后
     *
     * @param item 被选中的元素
     * @return true表示此项在后续的选中状态，false表示去掉选中
     */
    fun toggleSelectItem(item: ISelectableData): Boolean

    /**
     * 同上，移动位置可以指定，如果指定位置超出最大长度，则还是添加至最后
     */
    fun changeSelectItem(item: ISelectableData, position: Int = 0, isAdd: Boolean = true): Boolean
    fun swapSelectItem(from: Int, to: Int)
    /**
     * Two overloads: the item form finds the item's position first, while the index form removes
     * whatever is at that position.
     */
    fun removeSelectItem(item: ISelectableData): Boolean
    fun addSelectItem(item: ISelectableData): Boolean
    fun removeSelectItem(index: Int): Boolean
    fun getSelectedMedias(): List<ISelectableData>
    fun isSelectable(): Boolean
    fun getSelectedIndex(item: ISelectableData): Int
    fun setSelectedList(list: List<ISelectableData>)
    fun findFirstEmptyItem(startPosition: Int): Pair<Int, ISelectableData?>
    fun clearSelectMedias()
}
