/*
 * Contract for a prioritized popup that can be resumed when its turn comes.
 */
package com.kwai.library.widget.popup.common.conflict

interface KwaiPopupConflictPriorityCallback {
    fun getPriority(): Int
    fun continueToShow()
}
