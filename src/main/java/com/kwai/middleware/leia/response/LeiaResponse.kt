package com.kwai.middleware.leia.response

import com.google.gson.annotations.SerializedName

/**
 * The envelope of an API answer: the result code (1 is success), its message and the data.
 */
open class LeiaResponse<T : Any?> {
    @SerializedName("result")
    var resultCode: Int = 0

    @SerializedName("error_msg")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null
}
