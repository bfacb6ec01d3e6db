/*
 * Result of a web function, which Gson serializes under the keys result and message.
 */
package com.kwai.middleware.azeroth.web.function

import com.google.gson.annotations.SerializedName

class KwaiWebFunctionResult {

    // 注意：字段类型和名称尽量不要变

    @JvmField
    @SerializedName("result")
    var result: Int = 0

    @JvmField
    @SerializedName("message")
    var message: String? = null
}
