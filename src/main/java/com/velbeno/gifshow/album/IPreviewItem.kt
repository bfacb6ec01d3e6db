/*
 * Maps a media item and its preview index to a MediaPreviewBaseItem, or to null.
 */
package com.velbeno.gifshow.album

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.album.widget.preview.MediaPreviewBaseItem

interface IPreviewItem {
    fun onGetPreviewItem(index: Int, media: ISelectableData): MediaPreviewBaseItem?
}
