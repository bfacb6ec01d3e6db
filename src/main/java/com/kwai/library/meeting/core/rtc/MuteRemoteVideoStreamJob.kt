/*
 * Invoking this function object on an Int does nothing and returns Unit.
 */
package com.kwai.library.meeting.core.rtc

internal object MuteRemoteVideoStreamJob : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
