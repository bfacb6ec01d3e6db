/*
 * Holds the uploader's host, its timeout in seconds and whether to drop the did param, plus a
 * Builder whose defaults match the constructor's for callers that set fields one at a time.
 */
package com.kwai.performance.uploader.base

class UploaderConfig(
    val host: String = DEFAULT_LOG_HOST,
    val timeoutSecond: Long = DEFAULT_TIMEOUT_SECOND,
    val ignoreDeviceId: Boolean = false
) {

    companion object {
        private const val DEFAULT_LOG_HOST = "https://ulog-sdk.example"
        private const val DEFAULT_TIMEOUT_SECOND = 15L
    }

    /**
     * Each setter returns the same builder for chaining, and each build call makes a new config
     * from the current values.
     */
    class Builder {

        private var mHost: String = DEFAULT_LOG_HOST
        private var mTimeoutSecond: Long = DEFAULT_TIMEOUT_SECOND
        private var mIgnoreDeviceId: Boolean = false

        fun setHost(host: String): Builder {
            this.mHost = host
            return this
        }

        fun setTimeoutSecond(timeoutSecond: Long): Builder {
            this.mTimeoutSecond = timeoutSecond
            return this
        }

        fun setIgnoreDeviceId(ignoreDeviceId: Boolean): Builder {
            this.mIgnoreDeviceId = ignoreDeviceId
            return this
        }

        fun build(): UploaderConfig {
            return UploaderConfig(mHost, mTimeoutSecond, mIgnoreDeviceId)
        }

    }

}
