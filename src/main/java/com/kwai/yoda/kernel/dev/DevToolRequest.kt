/*
 * Gson shape of an incoming dev-tool request: the method name, a "to" target whose ids select the
 * page inspector, and raw JSON params.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class DevToolRequest {
    @JvmField
    @field:SerializedName("method")
    var method: String = ""

    @JvmField
    @SerializedName("to")
    var target: TargetInfo? = null

    @JvmField
    @field:SerializedName("params")
    var params: JsonObject? = null

}
