/*
 * Holds a version, an hyId string and an optional PrefetchInfo list, exposed to Java as fields.
 */
package com.kwai.yoda.hybrid

import com.kwai.yoda.model.PrefetchInfo

class PrefetchModel {
    @JvmField
    var version = 0
    @JvmField
    var hyId = ""
    @JvmField
    var data: List<PrefetchInfo>? = null
}
