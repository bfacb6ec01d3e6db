/*
 * Applies the password switch's final state: it records hasPwd on the fragment's schedule as 1 or
 * 0 and shows or hides the password input.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding
import com.kwai.library.widget.button.SlipSwitchButton

internal class PasswordSwitchListener(private val binding: ConferenceScheduleEditFragmentLayoutBinding,
                                     private val fragment: ConferenceScheduleEditFragment)
    : SlipSwitchButton.OnSwitchSlipFinishListener {
    override fun onSwitchSlipFinish(button: SlipSwitchButton?, isChecked: Boolean) {
        fragment.scheduleInfo.hasPwd = if (isChecked) 1 else 0
        binding.passwordLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        // Only switching off touches the clear button; switching on leaves its visibility
        // unchanged.
        if (!isChecked) {
            binding.passwordClearImageView.visibility = View.GONE
        }
    }
}
