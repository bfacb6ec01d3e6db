/*
 * Body with a country code and phone number; action defaults to 0 when not given.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class CodeRequest(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("phone")
    val phone: String,
    val action: Int = 0
)
