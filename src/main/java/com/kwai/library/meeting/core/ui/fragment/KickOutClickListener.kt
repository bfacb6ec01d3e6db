package com.kwai.library.meeting.core.ui.fragment

import android.app.Activity
import android.view.View
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface
import com.velbeno.gifshow.util.CommonUtil

/**
 * Kick-out button handler: opens a confirmation dialog and closes the participant dialog, unless
 * the participant has already left.
 */
internal class KickOutClickListener(
    dialogStyle: ParticipantDialogAdjustStyle,
    refreshAudioStateView: MicrophoneLayoutBinder,
    refreshControlMicView: ControlMicLayoutBinder,
    refreshHostSetView: HostSetLayoutBinder,
    refreshVideoStateView: CameraLayoutBinder,
    dialog: KSDialog,
    refreshCoHostStateView: CoHostLayoutBinder,
) :
    View.OnClickListener {
    val dialog: KSDialog

    val refreshAudioStateView: MicrophoneLayoutBinder

    val refreshCoHostStateView: CoHostLayoutBinder

    val refreshControlMicView: ControlMicLayoutBinder

    val refreshHostSetView: HostSetLayoutBinder

    val refreshVideoStateView: CameraLayoutBinder

    val dialogStyle: ParticipantDialogAdjustStyle

    init {
        this.dialog = dialog
        this.dialogStyle = dialogStyle
        this.refreshCoHostStateView = refreshCoHostStateView
        this.refreshHostSetView = refreshHostSetView
        this.refreshAudioStateView = refreshAudioStateView
        this.refreshVideoStateView = refreshVideoStateView
        this.refreshControlMicView = refreshControlMicView
    }

    public override fun onClick(view: View?) {
        // If the participant has already left, no confirmation is shown and only the participant
        // dialog is closed.
        if (dialogStyle.fragment.isParticipantExist(dialogStyle.data)) {
            // Built on the activity rather than on the participant dialog, so the confirmation
            // stays on screen after that dialog is dismissed.
            KSDialog.Builder(dialogStyle.fragment.requireActivity() as Activity)
                .setTitleText(R.string.kick_out_conference)
                .setContentText(CommonUtil.string(R.string.kick_out_content, dialogStyle.data.displayName))
                .setPositiveText(R.string.kick_out_conference)
                .setNegativeText(R.string.cancel)
                .onPositive(object : KSDialogInterface.ButtonCallback {
                    public override fun onClick(dialog: KSDialog?, view: View?) {
                        // The participant may have left while the confirmation was shown.
                        if (dialogStyle.fragment.isParticipantExist(dialogStyle.data)) {
                            dialogStyle.fragment.conferenceViewModel.kickOut(dialogStyle.data)
                        }
                        // This dialog is the callback parameter, the confirmation itself, which
                        // may be null; the captured participant dialog is already gone.
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                })
                .applyCustomSimpleDialogStyle()
                .setAddToWindow(true)
                .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
            // Closes the participant dialog right after the confirmation is shown, so the kick-out
            // depends only on the confirmation callback.
            dialog.dismiss()
            // Logged when the confirmation opens, so the event is recorded even if the user then
            // cancels.
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("REMOVE_MEMBER_BUTTON")
                    .type(1)
                    .build(),
                PageTag.builder()
                    .pageName("MANAGE_MEMBER")
                    .build(dialogStyle.fragment.requireActivity() as Activity)
            )
        } else {
            // The participant is gone, so there is nothing to kick out.
            dialog.dismiss()
        }
    }
}
