/*
 * Turns the camera state on in response to a boolean result: true either sets it directly when
 * forced or asks the conference repository to open the camera, and false only runs the optional
 * error callback.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.core.network.State
import io.reactivex.functions.Consumer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CameraToggleConsumer(
    private val viewModel: DeviceViewModel,
    private val force: Boolean,
    private val onError: (() -> Unit)?
) : Consumer<Boolean> {
    override fun accept(canShowDialog: Boolean) {
        if (canShowDialog) {
            // Forced mode marks the camera on without any repository request.
            if (force){
                viewModel._cameraState.set(true)
            }else{
                // Runs in viewModelScope, so collection stops when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.conferenceRepository.openCamera(viewModel.userRepository.getSelfUserInfo())
                        .map {
                            State.fromResource(it)
                        }
                        .collect {
                            // Only Success and Error change state; any other State value is
                            // ignored.
                            when (it) {
                                is State.Success -> {
                                    viewModel._cameraState.set(true)
                                }
                                is State.Error -> {
                                    viewModel._cameraState.set(false)
                                    viewModel._openCameraErrState.emit(it.message)
                                }
                                else -> {}
                            }
                        }
                }
            }
        } else{
            onError?.invoke()
        }
    }
}
