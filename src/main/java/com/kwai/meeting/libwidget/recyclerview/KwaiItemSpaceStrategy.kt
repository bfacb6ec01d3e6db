/*
 * Per-position spacing hooks used by the space decorations; each method returns the default it is
 * passed, so subclasses override only the sides and positions they change, using the held adapter.
 */
package com.kwai.meeting.libwidget.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * KwaiItemSpaceStrategy -
 * @param adapter view holder adapter
 */
open class KwaiItemSpaceStrategy(protected val adapter: RecyclerView.Adapter<*>) {

    open fun getItemViewStartSpace(position: Int, defaultValue: Int): Int {
        return defaultValue
    }

    open fun getItemViewEndSpace(position: Int, defaultValue: Int): Int {
        return defaultValue
    }

    open fun getItemViewTopSpace(position: Int, defaultValue: Int): Int {
        return defaultValue
    }

    open fun getItemViewBottomSpace(position: Int, defaultValue: Int): Int {
        return defaultValue
    }
}
