/*
 * Tags a value as loading, as a success with data, or as an error with a code and message. Callers
 * build instances through the companion factories or by converting a Resource, then test which
 * case they have with the is-checks.
 */
package com.kwai.library.meeting.core.network

/**
 * Wrapper for data (from local or remote) and its current status.
 */
sealed class State<T> {
    class Loading<T> : State<T>()
    data class Success<T>(val data: T) : State<T>()
    /**
     * The message is a var, so it can be replaced after the error is built.
     */
    data class Error<T>(val errorCode: Int, var message: String) : State<T>()

    companion object {
        /**
         * 如果当前用户正在 A 会议中，
         * 此时调用 B 会议的创建接口会报错
         */
        const val ERROR_CODE_CURRENTLY_IN_ANOTHER_MEETING = 80000000

        /**
         * 其他设备已在会议中
         */
        const val ERROR_CODE_OTHER_DEVICES_ARE_IN_THE_CONFERENCE = 80000003

        fun <T> loading(): Loading<T> = Loading()

        /**
         * [data] 可能并不存在
         */
        fun <T> success(data: T?): Success<T?> = Success(data)

        /**
         * When no code is given, the error code defaults to -2, so error("x") equals error(-2,
         * "x").
         */
        fun <T> error(message: String): Error<T> = Error(-2, message)

        fun <T> error(errorCode: Int, message: String): Error<T> = Error(errorCode, message)

        fun <T> error(): Error<T> = Error(-2, "")


        /**
         * Resource.Success keeps its data, and Resource.Failed passes its code and message through
         * unchanged.
         */
        fun <T> fromResource(resource: Resource<T>): State<T> {
            return when (resource) {
                is Resource.Success -> {
                    Success(resource.data)
                }
                is Resource.Failed -> {
                    error(resource.errorCode, resource.message)
                }
            }
        }
    }

    fun isLoading(): Boolean {
        return this is Loading
    }

    fun isSuccessful(): Boolean {
        return this is Success
    }

    fun isFailed() = this is Error
}
