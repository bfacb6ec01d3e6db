/*
 * Holds the registered select listeners and passes each change event to all of them in
 * registration order. The controller calls these methods right after it changes the list, so
 * listeners see the updated selection. A listener registered twice receives every event twice, and
 * unregistering it removes one entry.
 */
package com.velbeno.gifshow.album.selected.interact

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

class AlbumSelectListenerDelegate : IAlbumSelectListenerContainer, AlbumSelectListener {

    private val selectListeners: MutableList<AlbumSelectListener> by lazy {
        mutableListOf()
    }

    override fun registerSelectListener(listener: AlbumSelectListener) {
        selectListeners.add(listener)
    }

    override fun unRegisterSelectListener(listener: AlbumSelectListener) {
        selectListeners.remove(listener)
    }

    override fun clearSelectListeners() {
        selectListeners.clear()
    }

    override fun onItemAdded(data: ISelectableData) {
        selectListeners.forEach {
            it.onItemAdded(data)
        }
    }

    override fun onItemRemoved(data: ISelectableData, index: Int) {
        selectListeners.forEach {
            it.onItemRemoved(data, index)
        }
    }

    override fun onItemSwapped(fromIndex: Int, toIndex: Int) {
        selectListeners.forEach {
            it.onItemSwapped(fromIndex, toIndex)
        }
    }

    override fun onChangeAll(list: List<ISelectableData>?) {
        selectListeners.forEach {
            it.onChangeAll(list)
        }
    }
}
