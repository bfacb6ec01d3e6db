/*
 * Shows an info toast with the text of each common toast message posted to the observed LiveData.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.Observer

import com.kwai.library.meeting.core.data.im.ImCommonToastMessage
import com.kwai.library.widget.popup.toast.ToastUtil

class OtherToastObserver : Observer<ImCommonToastMessage> {
    override fun onChanged(t: ImCommonToastMessage?) {
        // A null value is skipped, so clearing the LiveData shows nothing.
        t?.apply {
            ToastUtil.info(toast)
        }
    }
}
