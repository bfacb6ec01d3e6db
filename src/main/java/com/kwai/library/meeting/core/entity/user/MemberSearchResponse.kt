/*
 * Gson-parsed page of member search results: the total count, the page's offset and limit, and the
 * users found.
 */
package com.kwai.library.meeting.core.entity.user

import com.google.gson.annotations.SerializedName

data class MemberSearchResponse(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("offset")
    val offset: Int = 0,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("list")
    val list: List<UserInfo>
)
