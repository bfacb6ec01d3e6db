/*
 * Gson request body for getting a token with a country code, phone number and code; tokenType
 * defaults to 0.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class TokenRequest(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("rememberMe")
    val rememberMe: Boolean,
    val tokenType: Int = 0
)
