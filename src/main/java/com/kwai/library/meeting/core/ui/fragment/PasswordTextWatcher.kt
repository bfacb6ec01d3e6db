/*
 * Keeps the schedule's password in step with the password field after every edit, and shows the
 * clear button only while the field holds text.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding

private class PasswordTextWatcher(private val binding: ConferenceScheduleEditFragmentLayoutBinding,
                                  private val fragment: ConferenceScheduleEditFragment)
    : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable stores null rather than an empty string.
        fragment.scheduleInfo.pwd = s?.toString()
        binding.passwordClearImageView.visibility = if (s != null && s.length > 0) View.VISIBLE else View.GONE
    }

    /**
     * Only the after-change callback is needed; the other two are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
