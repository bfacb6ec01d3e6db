/*
 * Turns each upstream value into a trigger: the upstream Int is only logged, and what is emitted
 * is the model's current audio output type, read at that moment.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.logger.KwaiLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class AudioOutputTypeFlow(
    private val upstream: Flow<Int>,
    private val model: DeviceViewModel
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            // Read on every emission, so consecutive emissions may repeat the same type.
            val audioOutputType = model.currentAudioOutputType
            KwaiLog.dm(
                "DeviceViewModel", "AudioOutputType", "getAudioOutputTypeFlow", it, audioOutputType
            )
            collector.emit(audioOutputType)
        }
    }
}
