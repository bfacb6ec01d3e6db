package com.kwai.library.widget.popup.dialog.strategy

import com.kwai.library.widget.popup.common.config.IPopupConflictStrategy
import com.kwai.library.widget.popup.common.conflict.KwaiPopupConflictInternalManager
import com.kwai.library.widget.popup.common.priority.PopupQueueFactory
import com.kwai.library.widget.popup.dialog.KSDialog
import java.util.LinkedList
import java.util.Queue

/**
 * One dialog at a time per page: a dialog asked for while another shows waits, and waiting
 * dialogs show in arrival order as each one is dismissed.
 */
class DefaultDialogConflictStrategy : IPopupConflictStrategy<KSDialog> {

    override fun getPriority(): Int {
        return KwaiPopupConflictInternalManager.LEVEL_POPUP_DIALOG
    }

    /**
     * 3 (show now) when nothing shows, else 2 (queue).
     */
    override fun getEnqueueAction(newOne: KSDialog, isShowingListEmpty: Boolean): Int {
        return if (isShowingListEmpty) 3 else 2
    }

    override fun showQueue(list: List<KSDialog>) {
        if (list.any { it.isShowing }) {
            return
        }
        list.firstOrNull()?.show()
    }

    override fun getPopupString(popup: KSDialog): String {
        return popup.toString()
    }

    override fun getQueueFactory(): PopupQueueFactory<KSDialog> {
        return object : PopupQueueFactory<KSDialog> {
            override fun create(): Queue<KSDialog> = LinkedList()
        }
    }
}
