/*
 * Opens the local camera through the device repository, then reports the open to the conference
 * repository for the current user, logging each resource that flow emits.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.logger.KwaiLog
import kotlinx.coroutines.flow.collect

internal class OpenCameraAction(private val model: DeviceViewModel) {

    suspend fun run() {
        val deviceRepository = model.deviceRepository
        // Runs before the conference request, and no conference result is checked here.
        deviceRepository.openCamera()

        val conferenceRepository = model.conferenceRepository
        conferenceRepository.openCamera(model.userRepository.getSelfUserInfo())
            .collect { resource ->
                KwaiLog.dm("LOG_MODULE_DEVICE", "CAMERA_STATE", "openCamera: $resource")
            }
    }
}
