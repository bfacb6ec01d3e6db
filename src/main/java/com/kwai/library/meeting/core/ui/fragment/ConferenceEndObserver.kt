/*
 * Reacts to a kick-off message by showing a dialog that cannot be cancelled, explaining why the
 * user left the meeting. The fragment leaves at once, before the dialog gets any answer. The known
 * button calls the fragment's hangup and logs a task event. When the conference has ended, the
 * fragment also starts an automatic hang-up on that button. Display and click are each logged
 * under the MEETING_ROOM page.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImKickOffMessage
import com.kwai.library.meeting.core.data.im.KickOffReason
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface

internal class ConferenceEndObserver(
    private val fragment: MeetingFragment,
) : Observer<ImKickOffMessage> {
    override fun onChanged(message: ImKickOffMessage?) {
        // Picks the content text resource from the kick-off reason. A null message or any other
        // reason falls to the else branch.
        val key = when (message?.reason) {
            KickOffReason.CONFERENCE_END -> {
                R.string.conference_end
            }
            KickOffReason.KICK_OUT -> {
                R.string.kicked_out_tip
            }
            KickOffReason.USER_OUT_BY_OTHER_DEVICE -> {
                R.string.user_out_by_other_device
            }
            else -> {
                0
            }
        }
        // The show event is logged before the dialog is built, so it is recorded even if building
        // or showing fails.
        MeetingLog.logAddElementShowEvent(
            fragment.requireActivity(),
            "MEETING_ROOM",
            "HOST_REMOVE_NOTIFY__POPUPS"
        )
        applyCustomSimpleDialogStyle(
            KSDialog.Builder(fragment.requireActivity())
                .setContentText(key)
                .setPositiveText(R.string.known)
                .onPositive(object : KSDialogInterface.ButtonCallback {
                    // Because the dialog cannot be cancelled, this click is the only dismissal
                    // path that calls hangup.
                    override fun onClick(dialog: KSDialog, v: View) {
                        fragment.hangup()
                        MeetingLog.logAddTaskEvent(
                            fragment.requireActivity(),
                            "MEETING_ROOM",
                            "HOST_REMOVE_NOTIFY_BUTTON"
                        )
                    }
                }).setAddToWindow(true)
        )
            .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
            .setCancelable(false)
            .show(object : PopupInterface.OnVisibilityListener {
                // The view is found only after the popup is shown, since popupView is not inflated
                // before then.
                override fun onShow(popup: Popup) {
                    super.onShow(popup)
                    if (message?.reason == KickOffReason.CONFERENCE_END) {
                        //结束会议时，自动退出会议
                        val textView =
                            popup.popupView!!.findViewById<TextView>(R.id.positive)!!
                        // Only CONFERENCE_END gets the automatic hang-up. The positive button's
                        // TextView is passed so the fragment can update it.
                        fragment.autoHangUp(textView)
                    }
                }
            })

        // Runs right after show(), so leaving does not wait for the user to tap the dialog.
        fragment.conferenceViewModel.leaveImmediately()
    }
}
