/*
 * Holds shared HTTP error codes as compile-time constants in a companion object.
 */
package com.kwai.library.meeting.core.network

class HttpErrorCode {
    companion object {
        const val SHOULD_LOGIN = 302
    }
}
