/*
 * Click listener that runs a SwitchCameraAction for the view model inside viewModelScope, so each
 * click starts a new coroutine.
 */
package com.kwai.library.meeting.core.viewmodels

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SwitchCameraOnClickListener(private val viewModel: DeviceViewModel): View.OnClickListener{
    override fun onClick(v: View?) {
        viewModel.viewModelScope.launch {
            SwitchCameraAction(viewModel).run()
        }
    }
}
