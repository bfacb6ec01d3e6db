/*
 * Holds a conference's state in a mutable data class, with a no-argument constructor and a helper
 * that groups the conference number for display.
 */
package com.kwai.library.meeting.core.entity.conference

import com.kwai.library.meeting.core.entity.user.UserInfo

/**
 *  会议信息数据
 */
data class ConferenceInfo(var chatType: Int, var conferenceId: String, var scheduleId: String?, var conferenceNumber: String,
                          var createTime: Long, var creator: String, var currentHost: UserInfo?,
                          val currentScreenSharer: UserInfo? ,
                          var endTime: Long, var living: Boolean, var foreMute: Boolean, var mediaType: Int,
                          var memberCount: Int, var memberLimit: Int, var startTime: Long, var state: Int,
                          var timeLimit: Long, var topic: String, var updateTime: Long, var hasPassword: Boolean,
                          var locked: Boolean, var recordState: Int, var recordId: String, var creatorName: String) {

    /**
     * Sets every field to zero, false or an empty string, except currentHost, which gets a new
     * UserInfo, and currentScreenSharer, which is null.
     */
    constructor() : this(0, "", "",
            "", 0, "", UserInfo(), null,
            0, false, false, 0, 0,
            0, 0, 0, 0, "", 0, false, false, 0, "", "")

    fun displayConferenceNumber(): String {
        val result = StringBuilder()
        // Trims the number, then adds a space after every third character, so "123456789" becomes
        // "123 456 789 " with a trailing space.
        conferenceNumber.trim().forEachIndexed { index, c ->
            result.append(c)
            if (index > 0 && (index + 1) % 3 == 0) {
                result.append(" ")
            }
        }
        return result.toString()
    }

}
