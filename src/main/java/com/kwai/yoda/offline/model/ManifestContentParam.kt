/*
 * Describes one manifest entry's response: status, content type, headers and an alias. Without
 * @JvmField, Java reaches alias only through its getter and setter.
 */
package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName

class ManifestContentParam {
    @SerializedName("Status")
    @JvmField
    var status = 0

    @SerializedName("Content-Type")
    @JvmField
    var contentType = ""

    @SerializedName("headers")
    @JvmField
    var headerMap: Map<String, String> = mutableMapOf()

    @SerializedName("alias")
    var alias: String = ""
}
