/*
 * Carries one WebView performance sample mapped by Gson, where native_ and total are read from the
 * keys native and totalMemory.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.annotations.SerializedName

class WebViewPerfParams {
  @SerializedName("fps")
  var fps: Int = 0

  @SerializedName("native")
  var native_: Long = 0

  @SerializedName("gpu")
  var gpu: Long = 0

  @SerializedName("totalMemory")
  var total: Long = 0

  @SerializedName("mediaCodecCount")
  var mediaCodecCount: Int = 0
}
