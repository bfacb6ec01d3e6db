/*
 * Batch record subtype that also carries the H5 extra attributes, a project id and a URL package,
 * each under its own JSON key.
 */
package com.kwai.yoda.session.logger.batch

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.logger.RadarEvent

class HybridBatchDataWebItem : HybridBatchDataItem() {
    @field:SerializedName("h5_extra_attr")
    var h5Extra: Any? = null

    @field:SerializedName("project_id")
    var projectId: String? = null

    @field:SerializedName("url_package")
    var urlPackage: RadarEvent.UrlPackage? = null
}
