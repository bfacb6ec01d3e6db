/*
 * Dialog button handler that sends a hand-lower request through the owning consumer's view model;
 * the request's flow is collected only to run it, and every emitted value is discarded.
 */
package com.kwai.library.meeting.core.viewmodels

import android.view.View
import androidx.lifecycle.viewModelScope
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.dialog.KSDialogInterface
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class LowerHandButtonCallback(private val owner: MicrophoneToggleConsumer) : KSDialogInterface.ButtonCallback {
    override fun onClick(dialog: KSDialog, which: View) {
        owner.viewModel.viewModelScope.launch {
            owner.viewModel.conferenceRepository.controlHandLower()
                .collect {
                }
        }
    }
}
