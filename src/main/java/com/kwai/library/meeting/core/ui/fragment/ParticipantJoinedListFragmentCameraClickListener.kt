package com.kwai.library.meeting.core.ui.fragment

import android.app.Activity
import android.view.View
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.core.R
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil

/**
 * Camera button handler in the participant dialog: acts on the participant in `$data` and always
 * dismisses the dialog afterwards.
 */
internal class `ParticipantJoinedListFragment$showParticipantDialog$1$$special$$inlined$let$lambda$1`(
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
        // The participant may have left after the dialog opened; in that case nothing is sent, and
        // the dialog is only closed.
        if (!showParticipantDialog.`this$0`.isParticipantExist(showParticipantDialog.`$data`)) {
            dialog.dismiss()
        } else {
            // The logged state is the inverse of the current camera state, for example cameraState
            // true gives {"state":"0"}.
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("MEMBER_CAMERA_BUTTON")
                    .params(
                        "{\"state\":\"" + (if (showParticipantDialog.`$data`.cameraState) 0 else 1) + "\"}"
                    )
                    .type(1)
                    .build(),
                PageTag.builder()
                    .pageName("MANAGE_MEMBER")
                    .build(showParticipantDialog.`this$0`.requireActivity() as Activity)
            )
            // The own camera goes through the device view model, which receives the host or
            // co-host role and the allowUnMuteVideo flag.
            if (showParticipantDialog.`this$0`.participantViewModel.isSelf(showParticipantDialog.`$data`)) {
                showParticipantDialog.`this$0`.deviceViewModel.tryToggleCameraState(
                    showParticipantDialog.`this$0`.requireActivity() as Activity,
                    !showParticipantDialog.`$data`.cameraState,
                    false,
                    showParticipantDialog.`this$0`.participantViewModel.selfUserInfo.isHostOrCoHost(),
                    showParticipantDialog.`this$0`.conferenceViewModel.allowUnMuteVideo(),
                )
            } else if (showParticipantDialog.`$data`.cameraState) {
                // Another participant's camera is on, so this click closes it.
                showParticipantDialog.`this$0`.conferenceViewModel.closeCamera(showParticipantDialog.`$data`)
            } else if (showParticipantDialog.`$data`.phoneCallState == 1) {
                // While phoneCallState is 1, no open request is sent; a toast naming the
                // participant is shown instead.
                ToastUtil.info(CommonUtil.string(R.string.phone_now, showParticipantDialog.`$data`.displayName))
            } else {
                showParticipantDialog.`this$0`.conferenceViewModel.openCamera(showParticipantDialog.`$data`)
            }
            // Reached after every branch above, so the dialog never stays open after an action.
            dialog.dismiss()
        }
    }
}
