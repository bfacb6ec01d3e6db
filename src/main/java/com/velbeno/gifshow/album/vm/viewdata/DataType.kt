/*
 * Kinds an album item reports through getDataType: image, video or custom.
 */
package com.velbeno.gifshow.album.vm.viewdata

enum class DataType {
    IMAGE,
    VIDEO,
    CUSTOM
}
