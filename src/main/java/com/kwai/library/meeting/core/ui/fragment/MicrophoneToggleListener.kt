/*
 * Forwards microphone toggle changes to the device view model. It passes the host state, the
 * unmute permission and whether the user has a raised hand. While the view model's popup is shown,
 * host lower-hand messages are collected, and the popup closes when one targets this user.
 * Dismissing the popup cancels that collection. The final lambda unchecks the toggle when the view
 * model calls it.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.CompoundButton

import androidx.lifecycle.lifecycleScope

import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.widget.popup.common.Popup
import com.kwai.library.widget.popup.common.PopupInterface

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

internal class MicrophoneToggleListener(
    private val binding: FragmentMeetingPageBinding,
    private val fragment: MeetingFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A new local holder is made on each toggle, so each popup's onShow and onDismiss share
        // only their own job.
        var imHostLowerHandJob: Job? = null
        // A raiseHand value of 1 is treated as a raised hand; any other value counts as not
        // raised.
        binding.deviceViewModel!!.tryToggleMicrophoneState(
            fragment.requireActivity(),
            isChecked,
            fragment.participantViewModel.selfUserInfo.isHostOrCoHost(),
            binding.conferenceViewModel!!.allowUnMute(),
            fragment.participantViewModel.selfUserInfo.raiseHand == 1,
            object : PopupInterface.OnVisibilityListener {
                override fun onShow(popup: Popup) {
                    super.onShow(popup)
                    // launchWhenStarted pauses collection while the fragment is below STARTED. The
                    // Job is kept so onDismiss can stop it.
                    imHostLowerHandJob = fragment.lifecycleScope.launchWhenStarted {
                        fragment.imViewModel.imHostLowerHandFlow
                            .collect(object : FlowCollector<ImHostLowerHandMessage> {
                                override suspend fun emit(value: ImHostLowerHandMessage) {
                                    // Messages about other users are ignored. The popup closes
                                    // only when the lowered hand is this user's.
                                    if (value.hasLowerHand(fragment.participantViewModel.selfUserId)) {
                                        popup.dismiss()
                                    }
                                }
                            })
                    }
                }

                override fun onDismiss(popup: Popup, dismissType: Int) {
                    super.onDismiss(popup, dismissType)
                    // The safe call covers a dismissal before onShow set the job, when it is still
                    // null.
                    imHostLowerHandJob?.cancel()
                }
            },
            { binding.microphoneStateToggleButton.isChecked = false }
        )
    }
}
