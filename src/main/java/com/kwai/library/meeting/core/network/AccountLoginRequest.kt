package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * Body of the password login: the account (phone, email or account name) and its password.
 */
data class AccountLoginRequest(
    @SerializedName("account")
    val account: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("rememberMe")
    val rememberMe: Boolean
)
