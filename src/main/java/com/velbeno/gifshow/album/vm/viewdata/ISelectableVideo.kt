/*
 * Selectable video data with an optional thumbnail file, reporting VIDEO by default.
 */
package com.velbeno.gifshow.album.vm.viewdata

import java.io.File

interface ISelectableVideo : ISelectableData {

    val thumbnailFile: File?

    override fun getDataType(): DataType = DataType.VIDEO


}
