/*
 * Generic reply contract with a success flag, status code, payload and message.
 */
package com.kwai.library.meeting.core.network

abstract class BaseResponse<T> {
    abstract val isSuccess: Boolean
    abstract val status: Int
    abstract val responseData: T?
    abstract val message: String?
}
