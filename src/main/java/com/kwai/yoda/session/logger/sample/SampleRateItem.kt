/*
 * Gson base model with one nullable rate; the batch and web items extend it.
 */
package com.kwai.yoda.session.logger.sample

import com.google.gson.annotations.SerializedName

open class SampleRateItem {
  // 打日志概率，取值为 0 ~ 1
  // 示例：配置了 0.3，则代表着有 30% 的概率命中
  @JvmField
  @SerializedName("rate")
  var rate: Float? = null
}
