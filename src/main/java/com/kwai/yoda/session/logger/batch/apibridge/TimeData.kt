/*
 * Internal Gson model with nullable start, success and error timestamps under snake_case keys;
 * each stays null until set.
 */
package com.kwai.yoda.session.logger.batch.apibridge

import com.google.gson.annotations.SerializedName

// 耗时数据
internal class TimeData {

  @SerializedName("start_time")
  var startTime: Long? = null

  @SerializedName("success_time")
  var successTime: Long? = null

  @SerializedName("error_time")
  var errorTime: Long? = null
}
