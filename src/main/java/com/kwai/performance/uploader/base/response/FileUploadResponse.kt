/*
 * Gson model of an upload response; result stays 0 when absent.
 */
package com.kwai.performance.uploader.base.response

import com.google.gson.annotations.SerializedName

class FileUploadResponse {
    @SerializedName("result")
    var result: Int = 0
}
