/*
 * Callback for a changed preview position, implementable as a Kotlin lambda.
 */
package com.velbeno.gifshow.album.preview

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

fun interface IPreviewPosChangeListener {
  fun onPreviewPosChanged(
    pos: Int,
    media: ISelectableData
  )
}
