package com.kwai.yoda.session.logger.sample

import com.google.gson.annotations.SerializedName

// bridge / bridgeApi 调用链路
class BatchSampleRateItem : SampleRateItem() {

  // bridge 的 sample rate
  @JvmField
  @SerializedName("bridge")
  var bridgeRate: Float? = null

  // bridgeApi 的 sample rate
  @JvmField
  @SerializedName("bridge_api")
  var bridgeApiRate: Float? = null
}
