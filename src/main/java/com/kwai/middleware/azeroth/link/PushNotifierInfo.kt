/*
 * Gson-mapped push notification with an action and its extra data, both defaulting to empty. It
 * can tell whether the action requests a log upload.
 */
package com.kwai.middleware.azeroth.link

import com.google.gson.annotations.SerializedName

class PushNotifierInfo {

    @JvmField
    @SerializedName("action")
    var action: String = ""

    @JvmField
    @SerializedName("extraData")
    var extraData: String = ""

    fun isUploadLogAction(): Boolean {
        // The match is exact and case-sensitive, so "UploadLog" does not count as an upload
        // request.
        return PushNotifierInfo.ACTION_UPLOAD_LOG == action
    }

    companion object {
        const val ACTION_UPLOAD_LOG = "uploadlog"
    }
}
