/*
 * Declares how a popup type gives its priority, picks an enqueue action against the showing list,
 * logs queues and supplies a queue factory.
 */
package com.kwai.library.widget.popup.common.config

import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.priority.PopupQueueFactory

interface IPopupConflictStrategy<P : Popup> {
    fun getPriority(): Int

    fun getEnqueueAction(newOne: P, isShowingListEmpty: Boolean): Int

    fun showQueue(list: List<P>)

    fun getPopupString(popup: P): String

    fun getQueueFactory(): PopupQueueFactory<P>
}
