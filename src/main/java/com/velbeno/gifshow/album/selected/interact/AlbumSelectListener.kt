/*
 * Callbacks for selection changes; each index is a position in the selected list, and onChangeAll
 * reports a replacement of the whole list.
 */
package com.velbeno.gifshow.album.selected.interact

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

interface AlbumSelectListener {
    fun onItemAdded(data: ISelectableData)
    fun onItemRemoved(data: ISelectableData, index: Int)
    fun onItemSwapped(fromIndex: Int, toIndex: Int)
    fun onChangeAll(list: List<ISelectableData>?)
}
