package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

/** A failed sub-request of a page. */
class HttpErrorItem(
    @SerializedName("url")
    val url: String?,
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String?
)
