/*
 * Holds a package's hyId and version, which Gson reads from and writes to JSON under those same
 * keys.
 */
package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName

open class BaseOfflinePackageInfo {
    @SerializedName("hyId")
    @JvmField
    var hyId = ""
    @SerializedName("version")
    @JvmField
    var version = 0

    constructor()
    constructor(hyId: String, version: Int) {
        this.hyId = hyId
        this.version = version
    }
}
