/*
 * Declares the callbacks a preview screen reports to its host as items are shown, tapped, started
 * and closed.
 */
package com.velbeno.gifshow.album.preview

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

interface IPreviewActionListener {
  fun onPreviewItem(
    pos: Int,
    item: ISelectableData
  )

  /**
   * 单击预览经
   */
  fun onClickPreviewFragment(
    clearScreen: Boolean
  )

  /**
   * 处理关闭事件
   */
  fun onClose()

  fun onPreviewStart()
}
