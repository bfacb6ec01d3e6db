/*
 * Emits the current audio output type to audioOutputTypeFlow, or 0 when it is null.
 */
package com.kwai.library.meeting.core.rtc

internal suspend fun Rtc.onAudioOutputDeviceChanged() {
    audioOutputTypeFlow.emit(audioOutputType ?: 0)
}
