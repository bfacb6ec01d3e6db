/*
 * Gives a java.util.ArrayList view of an ISelectableData list for callers that need that concrete
 * type.
 */
package com.velbeno.gifshow.album.util

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

fun List<ISelectableData>.toJavaArrayList(): java.util.ArrayList<ISelectableData> {
    // The same instance is returned when it already is an ArrayList, so changes through the result
    // affect the caller's list. Any other list is copied in order.
    return if (this is java.util.ArrayList<ISelectableData>) {
        this
    } else {
        val result = java.util.ArrayList<ISelectableData>()
        for (d in this) {
            result.add(d)
        }
        result
    }
}
