/*
 * A Gson payload whose one result_type field defaults to HEALTH_CHECK rather than OTHER.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePackageCheckDimension{
    @SerializedName("result_type")
    @JvmField
    var resultType = "HEALTH_CHECK"
}
