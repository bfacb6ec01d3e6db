/*
 * When the camera is marked open, this asks the conference repository to open it again for the
 * current user. On a video-stream-limit error it marks the camera closed and passes the error
 * message to the open-camera error flow.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * 检查打开相机受限状态
 */
internal class CheckCameraLimitStateAction(private val model: DeviceViewModel) {

    suspend fun run() {
        if (model._cameraState.get() == true) {
            model.conferenceRepository.openCamera(model.userRepository.getSelfUserInfo())
                .map { State.fromResource(it) }
                .collect {
                    // Successes and errors with any other code leave the state unchanged.
                    if (it is State.Error && it.errorCode == DeviceViewModel.ERR_CODE_LIMIT_VIDEO_STREAM) {
                        model._cameraState.set(false)
                        model._openCameraErrState.emit(it.message)
                    }
                }
        }
    }
}
