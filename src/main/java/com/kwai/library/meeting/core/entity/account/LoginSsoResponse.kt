package com.kwai.library.meeting.core.entity.account

/**
 * 登录接口，返回登录链接
 */
data class LoginSsoResponse(
    val corpId: String,
    val loginLink: String,
    val subDomain: String
)
