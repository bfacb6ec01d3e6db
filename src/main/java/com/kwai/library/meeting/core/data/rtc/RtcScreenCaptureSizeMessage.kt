/*
 * Carries a screen-capture width and height for a user whose id may be null.
 */
package com.kwai.library.meeting.core.data.rtc

data class RtcScreenCaptureSizeMessage(val userId: String?, val width: Int, val height:Int)
