/*
 * Callback receiving the whole updated list of MediaPreviewInfo entries.
 */
package com.velbeno.gifshow.album.preview

interface IPreviewSelectListener {
  fun onMediaListChanged(
    list: ArrayList<MediaPreviewInfo>
  )
}
