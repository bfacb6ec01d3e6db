/*
 * Extends the public selection contract with the backing live data, the refusal status, the last
 * selected path, total duration and a sweep for missing files.
 */
package com.velbeno.gifshow.album.selected.interact

import androidx.lifecycle.MutableLiveData
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.livedata.ListLiveData

interface InternalAlbumSelectController : IAlbumSelectController {
    fun getSelectListLiveData(): ListLiveData<ISelectableData>
    fun getLastSelectPath(): String
    fun getSelectMediasTotalDuration(): Long
    fun getSelectItemStatus(): MutableLiveData<Pair<Int, String>>
    fun removeUnExistSelectedFiles(): Boolean
    fun hasSelectedVideo(): Boolean
}
