/*
 * An ordered set of filters consulted for select, click and display decisions. Each check walks
 * the filters in set order and returns the first nonzero code, or 0 when none refuses or none was
 * added. The select and click checks also record the refusing filter's alert. That alert is
 * cleared at the start of each check, so it reflects only the latest check. The set is created on
 * the first add as a CopyOnWriteArraySet, so a filter added twice is kept once and a check
 * iterates over a snapshot.
 */
package com.velbeno.gifshow.album.selected.interact

import com.velbeno.gifshow.album.selected.IMediaSelectableFilter
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 本地文件（视频或图像）过滤器
 */
class MediaFilterList : Serializable {
    private var filters: MutableSet<IMediaSelectableFilter>? = null
    private var nonselectableAlert: String? = null

    fun getFilters() = filters

    fun getNonselectableAlert() = nonselectableAlert

    fun add(filter: IMediaSelectableFilter) {
        if (filters == null) {
            filters = CopyOnWriteArraySet()
        }
        filters?.add(filter)
    }

    /**
     * 是否可以被选择，即能否被加入到已经选中的媒体列表
     */
    fun isSelectable(media: ISelectableData?, selectedList: List<ISelectableData>?): Int {
        // Reset first, so an allowed result leaves no alert behind from an earlier refusal.
        nonselectableAlert = null
        return filters?.let {
            for (filter in it) {
                filter.isSelectable(media, selectedList).takeIf { it != 0 }?.let {
                    nonselectableAlert = filter.nonselectableAlert()
                    return@isSelectable it
                }
            }
            return@let 0
        } ?: let {
            return 0
        }
    }

    /**
     * 是否可以点击
     */
    fun isClickable(media: ISelectableData): Int {
        // Shares nonselectableAlert with isSelectable, so whichever of the two ran last decides
        // the alert.
        nonselectableAlert = null
        return filters?.let {
            for (filter in it) {
                filter.isClickable(media).takeIf { it != 0 }?.let {
                    nonselectableAlert = filter.nonselectableAlert()
                    return@isClickable it
                }
            }
            return@let 0
        } ?: let {
            return 0
        }
    }

    /**
     * Fragment显示此Cell的策略，0表示可以显示，其它值表示不可显示的原因
     */
    fun isDisplay(media: ISelectableData?): Int {
        // Unlike the other two checks, this one leaves nonselectableAlert as it was.
        filters?.let {
            for (filter in it) {
                filter.isDisplay(media).takeIf { it != 0 }?.let {
                    return it
                }
            }
        }

        return 0
    }
}
