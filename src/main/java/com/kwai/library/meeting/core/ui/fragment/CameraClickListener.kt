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
 * Camera button handler in the participant dialog: acts on the dialog's participant and always
 * dismisses the dialog afterwards.
 */
internal class CameraClickListener(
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
        // The participant may have left after the dialog opened; in that case nothing is sent, and
        // the dialog is only closed.
        if (!dialogStyle.fragment.isParticipantExist(dialogStyle.data)) {
            dialog.dismiss()
        } else {
            // The logged state is the inverse of the current camera state, for example cameraState
            // true gives {"state":"0"}.
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("MEMBER_CAMERA_BUTTON")
                    .params(
                        "{\"state\":\"" + (if (dialogStyle.data.cameraState) 0 else 1) + "\"}"
                    )
                    .type(1)
                    .build(),
                PageTag.builder()
                    .pageName("MANAGE_MEMBER")
                    .build(dialogStyle.fragment.requireActivity() as Activity)
            )
            // The own camera goes through the device view model, which receives the host or
            // co-host role and the allowUnMuteVideo flag.
            if (dialogStyle.fragment.participantViewModel.isSelf(dialogStyle.data)) {
                dialogStyle.fragment.deviceViewModel.tryToggleCameraState(
                    dialogStyle.fragment.requireActivity() as Activity,
                    !dialogStyle.data.cameraState,
                    false,
                    dialogStyle.fragment.participantViewModel.selfUserInfo.isHostOrCoHost(),
                    dialogStyle.fragment.conferenceViewModel.allowUnMuteVideo(),
                )
            } else if (dialogStyle.data.cameraState) {
                // Another participant's camera is on, so this click closes it.
                dialogStyle.fragment.conferenceViewModel.closeCamera(dialogStyle.data)
            } else if (dialogStyle.data.phoneCallState == 1) {
                // While phoneCallState is 1, no open request is sent; a toast naming the
                // participant is shown instead.
                ToastUtil.info(CommonUtil.string(R.string.phone_now, dialogStyle.data.displayName))
            } else {
                dialogStyle.fragment.conferenceViewModel.openCamera(dialogStyle.data)
            }
            // Reached after every branch above, so the dialog never stays open after an action.
            dialog.dismiss()
        }
    }
}
