package com.kwai.yoda.session.logger.sample

import com.google.gson.annotations.SerializedName

/**
 * SampleTool treats a missing summary item or null summary rate as a hit, which matches the 1.0
 * default.
 */
class LoggerSampleRate {

  // web 调用链路节点对应的 sample 命中标识
  @JvmField
  @SerializedName("web_rate")
  var webSampleRateItem: WebSampleRateItem? = null

  // bridge / bridgeApi 调用链路节点对应的 sample 命中标识
  @JvmField
  @SerializedName("batch_rate")
  var batchSampleRateItem: BatchSampleRateItem? = null

  // 若此 rate 没 命中 则 bridge / bridgeApi 也都不记录
  // 若云控不配置 默认值为 1.0
  @JvmField
  @SerializedName("summary_rate")
  var summarySampleRateItem: SampleRateItem? = null
}
