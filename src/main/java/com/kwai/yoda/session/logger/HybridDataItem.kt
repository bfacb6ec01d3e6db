package com.kwai.yoda.session.logger

import com.google.gson.annotations.SerializedName

/**
 * One entry of the data a hybrid stat event carries: a key, its value and the dimensions it is
 * reported under.
 */
open class HybridDataItem {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: Any? = null

    @SerializedName("dimension")
    var dimension: Any? = null

    @SerializedName("event_client_timestamp")
    var eventClientTimeStamp: Long? = null
}
