/*
 * Holds the reply to starting a conference; Gson fills conferenceInfo from the JSON key
 * "conference" and the other fields by name.
 */
package com.kwai.library.meeting.core.entity.conference

import com.google.gson.annotations.SerializedName
import com.kwai.library.meeting.core.entity.user.UserInfo
import java.util.SortedSet

data class ConferenceStartResponse(
    @SerializedName("conference")
    val conferenceInfo: ConferenceInfo,
    val users: SortedSet<UserInfo>,
    val conferenceConfig: ConferenceConfig,
    val abilityConfig: AbilityConfig
)
