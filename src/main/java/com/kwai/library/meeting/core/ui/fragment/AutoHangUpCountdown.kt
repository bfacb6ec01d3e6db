/*
 * Formats a countdown number onto a TextView as the "known" string followed by the number in
 * parentheses, e.g. 5 gives "<known>(5)".
 */
package com.kwai.library.meeting.core.ui.fragment

import android.annotation.SuppressLint
import android.widget.TextView

import com.kwai.library.meeting.core.R
import com.velbeno.gifshow.util.CommonUtil

/**
 * Each call replaces the whole text, so the caller must invoke it once per tick with the remaining
 * count.
 */
internal class AutoHangUpCountdown(private val textView: TextView) : (Int) -> Unit {
    @SuppressLint("SetTextI18n")
    override fun invoke(countdown: Int) {
        textView.text = "${CommonUtil.string(R.string.known)}($countdown)"
    }
}
