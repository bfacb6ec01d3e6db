/*
 * Dialog button handler that sends a hand-raise request and shows an info toast, but only for a
 * participant who is neither host nor co-host in a conference that does not allow unmuting.
 */
package com.kwai.library.meeting.core.viewmodels

import android.view.View
import androidx.lifecycle.viewModelScope
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class RaiseHandButtonCallback(private val owner: MicrophoneToggleConsumer): KSDialogInterface.ButtonCallback{
    override fun onClick(dialog: KSDialog, which: View) {
        // Only participants who may not unmute themselves have to raise a hand
        if (!owner.viewModel.userRepository.getSelfUserInfo().isHostOrCoHost
            && owner.viewModel.conferenceRepository.getConferenceConfig().allowUnmute != 1
        ) {
            owner.viewModel.viewModelScope.launch {
                owner.viewModel.conferenceRepository.controlHandRaise()
                    .collect {
                    }
            }
            // Shown right after the request is launched, without waiting for its result.
            ToastUtil.info("申请成功，已通知主持人")
        }
    }
}
