/*
 * Gson model of a token response; uploadToken stays "" when absent.
 */
package com.kwai.performance.uploader.base.response

import com.google.gson.annotations.SerializedName

class DebugFileUploadTokenResponse {
    @SerializedName("uploadToken")
    var uploadToken: String = ""
}
