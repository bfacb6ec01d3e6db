/*
 * Gson shape of a dev-tool reply. In the shown code, result 1 marks success and 1250xx values mark
 * errors, with message carrying the error text.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.annotations.SerializedName

class DevToolResponse {
    @JvmField
    @field:SerializedName("method")
    var method: String = ""

    @JvmField
    @field:SerializedName("params")
    var params: Any? = null

    @JvmField
    @field:SerializedName("result")
    var result: Int = 0

    @JvmField
    @SerializedName("to")
    var target: TargetInfo? = null

    @JvmField
    @field:SerializedName("message")
    var message: String? = null
}
