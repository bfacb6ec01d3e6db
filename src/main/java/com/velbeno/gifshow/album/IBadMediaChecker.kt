/*
 * Tests one selectable item for bad media info; implementations are Serializable.
 */
package com.velbeno.gifshow.album

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

import java.io.Serializable

interface IBadMediaChecker : Serializable {
    fun isBadMediaInfo(item: ISelectableData): Boolean
}
