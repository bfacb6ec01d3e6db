package com.kwai.middleware.azeroth.net.response

import com.kwai.middleware.leia.response.LeiaResponse

class AzerothResponse<T : Any?> : LeiaResponse<T>() {

    companion object {

        /**
         * Build an AzerothResponse by a data object
         *
         * @param data Response data
         * @param message Response message
         *
         * @return a [AzerothResponse] object
         */
        @JvmStatic
        fun <T : Any?> buildByData(data: T, message: String = "Response from outer data"): AzerothResponse<T> {
            // Every response built from outer data gets resultCode 1 and a default message marking
            // where it came from.
            return AzerothResponse<T>().apply {
                resultCode = 1
                this.data = data
                this.message = message
            }
        }

    }
}
