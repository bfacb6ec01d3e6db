/*
 * Maps JSON status and message onto errorCode and errorMsg, and exposes them through
 * BaseResponse's accessors.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("status")
    val errorCode: Int,
    @SerializedName("message")
    val errorMsg: String,
    val data: T
) : BaseResponse<T>() {
    /**
     * Only status 200 counts as success, so 201 fails.
     */
    override val isSuccess: Boolean
        get() = errorCode == 200
    override val status: Int
        get() = errorCode
    override val responseData: T
        get() = data
    override val message: String
        get() = errorMsg
}
