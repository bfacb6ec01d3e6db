package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * Body of a profile update; a null field is left out of the JSON and stays as it is on the server.
 */
data class AccountUpdateRequest(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("department")
    val department: String? = null,
    @SerializedName("enterprise")
    val enterprise: String? = null
)
