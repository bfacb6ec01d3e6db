/*
 * Switches the camera only while the model marks it open; otherwise it shows a toast asking the
 * user to open it.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.R
import com.kwai.library.widget.popup.toast.ToastUtil

internal class SwitchCameraAction(private val model: DeviceViewModel) {

    suspend fun run() {
        // A null state counts as closed.
        if (model._cameraState.get() == true) {
            model.deviceRepository.switchCamera()
        } else {
            ToastUtil.info(R.string.please_open_camera)
        }
    }
}
