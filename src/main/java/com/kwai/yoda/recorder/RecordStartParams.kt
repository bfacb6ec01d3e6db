/*
 * Gson payload for the recorder start event, holding only the task id.
 */
package com.kwai.yoda.recorder

import com.google.gson.annotations.SerializedName

class RecordStartParams {

    @JvmField
    @SerializedName("taskId")
    var taskId = ""
}
