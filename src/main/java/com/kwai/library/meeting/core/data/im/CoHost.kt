/*
 * Immutable value holding a co-host's string user id and device id, plus a Long userIdL.
 */
package com.kwai.library.meeting.core.data.im

data class CoHost(val userId: String, val deviceId: String, val userIdL: Long)
