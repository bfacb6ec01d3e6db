package com.kwai.middleware.leia.response

import com.google.gson.JsonObject

/**
 * A failed API call: the HTTP status and the server's result code and message where there were
 * any, and the cause.
 */
open class LeiaApiError(
    val errorType: String,
    val httpCode: Int,
    val httpMessage: String,
    val resultCode: Int,
    val resultMessage: String,
    val responseBody: JsonObject?,
    cause: Throwable?
) : Exception("$errorType http=$httpCode $httpMessage result=$resultCode $resultMessage", cause) {

    companion object {
        /** The HTTP status was not 2xx. */
        const val TYPE_HTTP = "HTTP"
        /** The server answered with a result code other than success. */
        const val TYPE_SERVER = "SERVER"
        /** No answer: connection, timeout or I/O failure. */
        const val TYPE_NETWORK = "NETWORK"
        const val TYPE_UNKNOWN = "UNKNOWN"
    }
}
