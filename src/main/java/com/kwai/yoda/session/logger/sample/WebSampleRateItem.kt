/*
 * Per-category web sampling rates, each nullable, added on top of the inherited rate, plus an
 * isHit flag that starts as true.
 */
package com.kwai.yoda.session.logger.sample

import com.google.gson.annotations.SerializedName

/**
 * getTestLoggerSampleRate sets every rate here to 1 except load, which stays null.
 */
open class WebSampleRateItem : SampleRateItem() {

  /**
   * 是否被命中
   */
  @JvmField
  @SerializedName("isHit")
  var isHit: Boolean = true

  // 异常 sample rate
  @JvmField
  @SerializedName("error")
  var error: Float? = null

  // api 采样率
  @JvmField
  @SerializedName("api")
  var api: Float? = null

  // 资源采样率
  @JvmField
  @SerializedName("resource")
  var resource: Float? = null

  // custom 采样率
  @JvmField
  @SerializedName("custom")
  var custom: Float? = null

  // 生命周期事件采样率
  @JvmField
  @SerializedName("event")
  var event: Float? = null

  // 加载采样率
  @JvmField
  @SerializedName("load")
  var load: Float? = null

}
