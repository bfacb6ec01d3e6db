package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * Body of a profile update that changes only the enterprise.
 */
data class AccountEnterpriseUpdateRequest(
    @SerializedName("enterprise")
    val enterprise: String?
)
