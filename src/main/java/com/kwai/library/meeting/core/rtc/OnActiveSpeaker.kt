/*
 * Handles the active-speaker event by logging the speaker ids and passing them to the user data
 * source.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.logger.KwaiLog

internal fun Rtc.onActiveSpeaker(speakerUids: ArrayList<String>) {
    KwaiLog.dm("LOG_MODULE_RTC", "RTC_EVENT", "onActiveSpeaker $speakerUids")
    userDataSource.updateActiveSpeakerUserIds(speakerUids)
}
