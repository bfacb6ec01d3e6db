/*
 * Registration and removal of listeners that receive selection change events.
 */
package com.velbeno.gifshow.album.selected.interact

interface IAlbumSelectListenerContainer {
    fun registerSelectListener(listener: AlbumSelectListener)
    fun unRegisterSelectListener(listener: AlbumSelectListener)
    fun clearSelectListeners()
}
