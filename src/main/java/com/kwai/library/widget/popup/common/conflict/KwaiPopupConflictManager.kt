/*
 * Wraps a priority and a show action into a conflict callback. The popup shows at once when the
 * internal manager admits it, or later through continueToShow. The show action receives a dismiss
 * handle that must be called to release the slot and show the next popup.
 */
package com.kwai.library.widget.popup.common.conflict

import androidx.fragment.app.FragmentActivity

object KwaiPopupConflictManager {

    public interface PopupShowRunnable {
        fun onShow(dismissCallback: PopupDismissRunnable)
    }

    public interface PopupDismissRunnable {
        fun onDismiss()
    }

    @JvmStatic
    fun showPopupWithPriority(activity: FragmentActivity, priority: Int, runnable: PopupShowRunnable) {
        val callback = object : KwaiPopupConflictPriorityCallback {
            override fun getPriority(): Int {
                return priority
            }

            override fun continueToShow() {
                // Reached from consumeNext on the main thread after the popup that held the slot
                // is removed.
                showNow(runnable, activity, this)
            }
        }
        if (KwaiPopupConflictInternalManager.checkPopupShowNow(activity, callback)) {
            showNow(runnable, activity, callback)
        }
    }

    private fun showNow(
        runnable: PopupShowRunnable,
        activity: FragmentActivity,
        callback: KwaiPopupConflictPriorityCallback
    ) {
        runnable.onShow(
            object : PopupDismissRunnable {
                override fun onDismiss() {
                    KwaiPopupConflictInternalManager.removePopupAndShowNext(
                        activity,
                        callback
                    )
                }
            }
        )
    }
}
