package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * Body of a profile update that changes only the username.
 */
data class AccountUsernameUpdateRequest(
    @SerializedName("username")
    val username: String?
)
