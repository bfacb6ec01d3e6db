/*
 * Carries an RTC connection state code paired with a reason code.
 */
package com.kwai.library.meeting.core.data.rtc

data class RtcConnectionStateMessage(val state: Int, val reason:Int)
