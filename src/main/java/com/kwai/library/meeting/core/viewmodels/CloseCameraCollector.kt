/*
 * Logs each received value as the result of closing the camera, and does nothing else.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.logger.KwaiLog
import kotlinx.coroutines.flow.FlowCollector

internal class CloseCameraCollector: FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-Resource value makes this cast throw.
        val resource = value as Resource<*>
        KwaiLog.dm("LOG_MODULE_DEVICE", "CAMERA_STATE", "closeCamera: $resource")
    }
}
