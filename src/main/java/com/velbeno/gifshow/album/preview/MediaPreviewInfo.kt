/*
 * Pairs a media item with a mutable selection index, where any negative value means unselected. It
 * is Serializable so it can travel in the array that AlbumPreviewOptions stores through
 * KsAlbumOnceDataHub.
 */
package com.velbeno.gifshow.album.preview

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import java.io.Serializable

class MediaPreviewInfo(
  val media: ISelectableData,
  selectIndex: Int
) : Serializable {

  var selectIndex: Int = selectIndex
    private set

  val isSelected: Boolean
    get() = selectIndex >= 0

  val isRemove: Boolean
    get() = selectIndex < 0

  /**
   * Takes a one-based position, so select(1) stores 0.
   */
  fun select(index: Int) {
    selectIndex = index - 1
  }

  fun unSelect() {
    selectIndex = -1
  }

  fun decreaseSelectIndex() {
    --selectIndex
  }

  override fun toString(): String {
    return "MediaPreviewInfo(media=$media, selectIndex=$selectIndex)"
  }

  companion object {
    private const val serialVersionUID = 2006198728217390221L
  }
}
