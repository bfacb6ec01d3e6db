/*
 * Serializes a LoggerSwitch under hit next to LoggerSampleRate rules under sample_rules;
 * convertSampleRateAsSwitch builds the former from the latter.
 */
package com.kwai.yoda.session.logger.sample

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.session.logger.LoggerSwitch

class SessionSampleInfo {

  @JvmField
  @SerializedName("hit")
  var sampleSwitch: LoggerSwitch? = null

  @JvmField
  @SerializedName("sample_rules")
  var sampleRate: LoggerSampleRate? = null
}
