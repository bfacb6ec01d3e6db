/*
 * Gives Azeroth callers their own error type that carries the same fields as a Leia API error.
 */
package com.kwai.middleware.azeroth.net.response

import com.google.gson.JsonObject
import com.kwai.middleware.leia.response.LeiaApiError

class AzerothApiError : LeiaApiError {
    /**
     * Every argument has a default, so a bare call yields type UNKNOWN with zero codes, empty
     * messages and no body or cause.
     */
    constructor(
        errorType: String = "UNKNOWN",
        httpCode: Int = 0,
        httpMessage: String = "",
        resultCode: Int = 0,
        resultMessage: String = "",
        responseBody: JsonObject? = null,
        cause: Throwable? = null
    ) : super(errorType, httpCode, httpMessage, resultCode, resultMessage, responseBody, cause)

    companion object {
        // Copies each field of a Leia error, cause included, into a new instance.
        @JvmStatic
        fun fromLeia(e: LeiaApiError) =
            AzerothApiError(
                e.errorType,
                e.httpCode,
                e.httpMessage,
                e.resultCode,
                e.resultMessage,
                e.responseBody,
                e.cause
            )
    }
}
