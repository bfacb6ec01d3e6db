/*
 * Exception carrying a numeric link error code, ERROR_UNKNOWN by default, and an optional message,
 * both rendered by toString.
 */
package com.kwai.middleware.azeroth.link

class LinkError(val errorCode: Int = ERROR_UNKNOWN, val errorMessage: String? = "none") : Exception() {

    companion object {
        const val NO_ERROR = 0
        const val ERROR_UNKNOWN = -1
        const val ERROR_SHUT_DOWN = 1
        const val ERROR_CACHE_TIMEOUT = 2
        const val ERROR_TRANSFER_TIMEOUT = 3
        const val ERROR_NETWORK_BROKEN = 4
        const val ERROR_CANCELLED = 5
        const val ERROR_LOGOUT = 6
        const val ERROR_INVALID_ACCOUNT = 7
        const val ERROR_TOKEN_EXPIRED = 8
        const val ERROR_NO_ACCESS_POINTS_FOUND = 9
        const val ERROR_OUT_OF_ACCESS_POINTS = 10
        const val ERROR_INVALID_REQUEST = 11
        const val ERROR_PROTOCOL = 12
        const val ERROR_NO_NETWORK = 13
        const val ERROR_INTERVAL = 14
    }

    /**
     * Goes through toString, so the defaults read "[Azeroth Link Error] -1 - none" and a null
     * errorMessage prints as null.
     */
    override val message: String
        get() = toString()

    override fun toString(): String {
        return "[Azeroth Link Error] $errorCode - $errorMessage"
    }

}
