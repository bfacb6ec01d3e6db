/*
 * Reacts to focus changes on the password field: losing focus hides the keyboard, and gaining it
 * shows the clear button only for non-empty text and moves the cursor to the end.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding

private class PasswordFocusListener(private val binding: ConferenceScheduleEditFragmentLayoutBinding): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            Utils.hideKeyboard(view)
        } else {
            // For example, a three-character password shows the clear button and puts the cursor
            // at index 3.
            binding.passwordClearImageView.visibility =
                    if (binding.passwordEditText.text.length > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            binding.passwordEditText.setSelection(binding.passwordEditText.text?.length ?: 0)
        }
    }
}
