package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import com.kwai.library.meeting.basic.Utils

/**
 * Hide keyboard while the view loses focus.
 */
internal object HideKeyboardOnFocusLost : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Only losing focus hides the keyboard; gaining focus does nothing.
        if (!hasFocus) {
            Utils.hideKeyboard(v)
        }
    }
}
