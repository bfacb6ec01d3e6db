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

/**
 * Kick-out button handler: opens a confirmation dialog and closes the participant dialog, unless
 * the participant has already left.
 */
internal class `ParticipantJoinedListFragment$showParticipantDialog$1$$special$$inlined$let$lambda$2`(
    showParticipantDialog: `ParticipantJoinedListFragment$showParticipantDialog$1`,
    refreshAudioStateView: `ParticipantJoinedListFragment$showParticipantDialog$1$3`,
    refreshControlMicView: `ParticipantJoinedListFragment$showParticipantDialog$1$2`,
    refreshHostSetView: `ParticipantJoinedListFragment$showParticipantDialog$1$1`,
    refreshVideoStateView: `ParticipantJoinedListFragment$showParticipantDialog$1$4`,
    dialog: KSDialog,
    refreshCoHostStateView: `ParticipantJoinedListFragment$showParticipantDialog$1$5`,
) :
    View.OnClickListener {
    val dialog: KSDialog

    val refreshAudioStateView: `ParticipantJoinedListFragment$showParticipantDialog$1$3`

    val refreshCoHostStateView: `ParticipantJoinedListFragment$showParticipantDialog$1$5`

    val refreshControlMicView: `ParticipantJoinedListFragment$showParticipantDialog$1$2`

    val refreshHostSetView: `ParticipantJoinedListFragment$showParticipantDialog$1$1`

    val refreshVideoStateView: `ParticipantJoinedListFragment$showParticipantDialog$1$4`

    val showParticipantDialog: `ParticipantJoinedListFragment$showParticipantDialog$1`

    init {
        this.dialog = dialog
        this.showParticipantDialog = showParticipantDialog
        this.refreshCoHostStateView = refreshCoHostStateView
        this.refreshHostSetView = refreshHostSetView
        this.refreshAudioStateView = refreshAudioStateView
        this.refreshVideoStateView = refreshVideoStateView
        this.refreshControlMicView = refreshControlMicView
    }

    public override fun onClick(view: View?) {
        // If the participant has already left, no confirmation is shown and only the participant
        // dialog is closed.
        if (showParticipantDialog.`this$0`.isParticipantExist(showParticipantDialog.`$data`)) {
            // Built on the activity rather than on the participant dialog, so the confirmation
            // stays on screen after that dialog is dismissed.
            KSDialog.Builder(showParticipantDialog.`this$0`.requireActivity() as Activity)
                .setTitleText(R.string.kick_out_conference)
                .setContentText(R.string.kick_out_content, showParticipantDialog.`$data`.displayName)
                .setPositiveText(R.string.kick_out_conference)
                .setNegativeText(R.string.cancel)
                .onPositive(object : KSDialogInterface.ButtonCallback {
                    public override fun onClick(dialog: KSDialog?, view: View?) {
                        // The participant may have left while the confirmation was shown.
                        if (showParticipantDialog.`this$0`.isParticipantExist(showParticipantDialog.`$data`)) {
                            showParticipantDialog.`this$0`.conferenceViewModel.kickOut(showParticipantDialog.`$data`)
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
                    .build(showParticipantDialog.`this$0`.requireActivity() as Activity)
            )
        } else {
            // The participant is gone, so there is nothing to kick out.
            dialog.dismiss()
        }
    }
}
