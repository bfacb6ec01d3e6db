package com.velbeno.gifshow.album.selected

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import java.io.Serializable

/**
 * One selection rule. Each check returns 0 to allow the media and another code to refuse it;
 * nonselectableAlert is the text shown for the last refusal.
 */
abstract class IMediaSelectableFilter : Serializable {
    /**
     * Whether the media may join the selected list.
     */
    open fun isSelectable(media: ISelectableData?, selectedList: List<ISelectableData>?): Int = 0

    open fun isClickable(media: ISelectableData): Int = 0

    /**
     * Whether the grid shows the media at all.
     */
    open fun isDisplay(media: ISelectableData?): Int = 0

    open fun nonselectableAlert(): String? = null
}
