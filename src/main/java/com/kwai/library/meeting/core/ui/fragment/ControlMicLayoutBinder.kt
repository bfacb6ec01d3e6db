/*
 * Shows a row only to a host or co-host, and only for another participant whose raiseHand is 1. A
 * click calls controlHandPost with 0 for that participant and closes the dialog.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.widget.popup.dialog.KSDialog

internal class ControlMicLayoutBinder(
  internal val dialogStyle: ParticipantDialogAdjustStyle,
  private val dialog: KSDialog,
) : Function1<View, Unit> {

  override fun invoke(controlMicLayout: View) {
    controlMicLayout.visibility = (if (dialogStyle.fragment.participantViewModel.selfUserInfo.isHostOrCoHost() &&
      dialogStyle.data.raiseHand == 1 &&
      !dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data.userId)
    ) View.VISIBLE else View.GONE)
    // The listener is attached even when the row is GONE, and it can only fire while the row is
    // visible.
    controlMicLayout.clickWithTrigger {
      dialogStyle.fragment.conferenceViewModel.controlHandPost(0, dialogStyle.data)
      dialog.dismiss()
    }
  }
}
