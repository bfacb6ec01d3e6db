/*
 * Clears the password field when invoked as a click handler and ignores the clicked view; any
 * TextWatcher on the field then sees the empty text.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.ImageView
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding

private class ClearPasswordAction(private val binding: ConferenceScheduleEditFragmentLayoutBinding): (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        binding.passwordEditText.setText("")
    }
}
