/*
 * Gson payload for the recorder error event, carrying the task id, error type and message.
 */
package com.kwai.yoda.recorder

import com.google.gson.annotations.SerializedName

class RecordErrorParams {

    @JvmField
    @SerializedName("taskId")
    var taskId = ""

    @JvmField
    @SerializedName("type")
    var type = ""

    @JvmField
    @SerializedName("msg")
    var msg = ""
}
