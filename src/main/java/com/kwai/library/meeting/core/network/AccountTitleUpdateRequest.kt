package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * Body of a profile update that changes only the title.
 */
data class AccountTitleUpdateRequest(
    @SerializedName("title")
    val title: String?
)
