/*
 * Gson shape of an event pushed to the dev-tool client. method is fixed to "Yoda.Event", params
 * holds the event name, payload and timestamp, and "to" holds the target.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.annotations.SerializedName

class DevToolClientEvent {
    @JvmField
    @field:SerializedName("method")
    val method = "Yoda.Event"

    @JvmField
    @field:SerializedName("params")
    var param: EventParam? = null

    @JvmField
    @SerializedName("to")
    var target: TargetInfo? = null

    class EventParam {
        @JvmField
        @field:SerializedName("eventName")
        var eventName: String = ""

        @JvmField
        @field:SerializedName("eventInfo")
        var eventInfo: Any? = null

        /**
         * Defaults to the creation time in epoch milliseconds.
         */
        @JvmField
        @field:SerializedName("timestamp")
        var timestamp: Long = System.currentTimeMillis()
    }
}
