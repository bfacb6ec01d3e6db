/*
 * Forwards camera toggle changes to the device view model with the fragment's activity, host state
 * and video-unmute permission, and lets the view model turn the toggle back off.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.CompoundButton

import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding

internal class CameraToggleListener(
    private val binding: FragmentMeetingPageBinding,
    private val fragment: MeetingFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The `!!` on both binding view models means they must be bound before the first toggle
        // event. The final lambda unchecks the button when the view model calls it, and that fires
        // this listener again with false.
        binding.deviceViewModel!!.tryToggleCameraState(
            fragment.requireActivity(),
            isChecked,
            false, fragment.participantViewModel.selfUserInfo.isHostOrCoHost(),
            binding.conferenceViewModel!!.allowUnMuteVideo(),
            { binding.cameraToggleButton.isChecked = false }
        )
    }
}
