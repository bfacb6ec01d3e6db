/*
 * Gson request body pairing a conference id with a list of user ids and a needIdle boolean flag.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class ParticipantRequest(@SerializedName("conferenceId") val conferenceId: String,
                              @SerializedName("userIds") val userIds: List<String>,
                              @SerializedName("needIdle") val needIdle: Boolean)
