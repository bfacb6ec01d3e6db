package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * Body of a profile update that changes only the department.
 */
data class AccountDepartmentUpdateRequest(
    @SerializedName("department")
    val department: String?
)
