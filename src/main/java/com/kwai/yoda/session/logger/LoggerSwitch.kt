/*
 * Holds logging switches that Gson fills from the "summary" and "native_batch" keys; isEventSample
 * reads the per-event-type flags.
 */
package com.kwai.yoda.session.logger

import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap

class LoggerSwitch {

    @SerializedName("summary")
    var sampleSummarized = true

    @SerializedName("native_batch")
    var nativeBatchMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    /**
     * A null or unlisted type gives false, e.g. {"a": true} yields true for "a" and false for "b".
     */
    fun isEventSample(eventType: String?): Boolean {
        var isSample = false
        if (eventType != null && nativeBatchMap[eventType] != null) {
            nativeBatchMap[eventType]?.let {
                isSample = it
            }
        }
        return isSample
    }


}
