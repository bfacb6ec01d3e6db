/*
 * Carries one user's send and receive quality codes on a channel.
 */
package com.kwai.library.meeting.core.entity.device

data class NetworkQuality(
    val channelId: String,
    var userIdL: Long,
    val txQuality: Int,
    val rxQuality: Int
)
