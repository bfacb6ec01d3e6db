package com.velbeno.gifshow.base.livedata

/**
 * The kind of the last change a [ListHolder] recorded.
 */
enum class UpdateType {
    ADD,
    ADD_ALL,
    CHANGE,
    CHANGE_ALL,
    REMOVE,
    REMOVE_AT,
    SWAP,
    STATE_CHANGE
}
