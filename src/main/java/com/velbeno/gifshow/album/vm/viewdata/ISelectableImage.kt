/*
 * Selectable data that reports IMAGE as its data type by default.
 */
package com.velbeno.gifshow.album.vm.viewdata

/**
 *
 *
 * 实现了 ISelectableData 且是图片类型的数据
 *
 */
interface ISelectableImage: ISelectableData {

    override fun getDataType(): DataType = DataType.IMAGE
}
