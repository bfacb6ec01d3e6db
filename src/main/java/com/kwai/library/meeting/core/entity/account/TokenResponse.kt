package com.kwai.library.meeting.core.entity.account

/**
 * 获取token
 */
data class TokenResponse(
    val authToken: String
)
