/*
 * Gson payload for the recorder finish event; the file path is sent under the JSON key
 * tempFilePath and the duration is in milliseconds.
 */
package com.kwai.yoda.recorder

import com.google.gson.annotations.SerializedName

class RecordStopParams {

    @JvmField
    @SerializedName("taskId")
    var taskId = ""

    @JvmField
    @SerializedName("tempFilePath")
    var filepath = ""

    @JvmField
    @SerializedName("duration")
    var duration = 0L

    @JvmField
    @SerializedName("fileSize")
    var fileSize = 0L
}
