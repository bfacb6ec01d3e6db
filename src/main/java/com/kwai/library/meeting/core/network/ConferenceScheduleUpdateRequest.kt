/*
 * Gson request body for updating a scheduled conference: schedule id, topic, start and end times
 * as Long values, optional invitee and host id lists, integer option flags, and a nullable
 * password.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * The invitee and host lists default to null, so callers may leave them out; each option flag is
 * an Int, not a Boolean.
 */
data class ConferenceScheduleUpdateRequest(@SerializedName("scheduleId") val scheduleId: String,
                                           @SerializedName("topic") val topic: String,
                                           @SerializedName("startTime") val startTime: Long,
                                           @SerializedName("endTime") val endTime: Long,
                                           @SerializedName("invitees") val invitees: List<String>? = null,
                                           @SerializedName("hosts") val hosts: List<String>? = null,
                                           val defaultMute: Int,
                                           val defaultCloseCamera: Int,
                                           val onlyInvitees: Int,
                                           val onlyEmployees: Int,
                                           val hasPwd: Int,
                                           val pwd: String?)
