/*
 * Decides what fraction of logger events to keep by matching each event against sampling rules
 * from the Azeroth2 switch config. Rules load on the first getSampleRatio call, sorted by
 * descending priority, and are replaced whenever the switch observer reports a new value. A rule
 * matches when the fixed Yoda version lies in its [min, max) range and its event key, radar key,
 * project id and page filters all pass. The first match's ratio, clamped to 0..1, is returned.
 * Version strings are turned into integers by convertToCode.
 */
package com.kwai.yoda.logger

import android.net.Uri

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitchValueChangeListener
import com.kwai.yoda.util.YodaLogUtil

class YodaLoggerSampleTools {
  class SampleRule {
    @JvmField
    @SerializedName("priority")
    var priority: Int = 0

    @JvmField
    @SerializedName("custom_event_key")
    var customEventKey: String = ""

    @JvmField
    @SerializedName("radar_key")
    var radarKey: String = ""

    // Page Url, usually authority + path
    @JvmField
    @SerializedName("page")
    var page: String = ""

    // movable target version Ex.: 2.6.8
    // if empty means no min target version limit
    @JvmField
    @SerializedName("min_yoda_version")
    var minYodaVersion: String = ""

    // movable target version Ex.: 2.6.8
    // if empty means no max target version limit
    @JvmField
    @SerializedName("max_yoda_version")
    var maxYodaVersion: String = ""

    @JvmField
    @SerializedName("project_id")
    var projectId: String = ""

    @JvmField
    @SerializedName("sample_ratio")
    // when yoda logger doing sample check, this ratio act as chance to accept
    var sampleRatio: Float = DEFAULT_RATIO
  }

  companion object {
    private const val TAG = "YodaLoggerSampleTools"
    private const val SWITCH_KEY_SAMPLE_RULE = "yoda_logger_rules"
    private const val DEFAULT_RATIO = 1.0F
    /**
     * Weights for major, minor and patch; a fourth or later segment weighs 0, so "2.6.8" gives
     * 2*10000+6*100+8 = 20608.
     */
    private val UNITS = listOf(10000, 100, 1, 0)

    fun convertToCodeInternal(versionName: String, defaultCode: Int = 0): Int {
      return convertToCode(versionName, defaultCode)
    }

    /**
     * Drops everything from the first '-', then sums each dot segment times its UNITS weight:
     * "2.6.9-rc1" becomes "2.6.9" and then 20609. Blank input returns defaultCode, and a
     * non-numeric segment throws, is logged and also returns defaultCode.
     */
    private fun convertToCode(versionName: String, defaultCode: Int = 0): Int {
      if (versionName.isBlank()) {
        return defaultCode
      }
      return try {
        versionName.substringBefore('-').split('.')
          .foldIndexed(0) { i, v, it -> v + (it.toInt() * UNITS[i.coerceAtMost(UNITS.size - 1)]) }
      } catch (e: Throwable) {
        YodaLogUtil.e("malformed version code: $versionName", e)
        defaultCode
      }
    }
  }

  /**
   * Written by reset and by the observer callback, and read by getSampleRatio; every value written
   * is sorted with the highest priority first.
   */
  private lateinit var ruleList: List<SampleRule>

  private fun reset() {
    // With no switch or no configured value the list is empty, so every event gets DEFAULT_RATIO.
    ruleList = Azeroth2.switch?.getValue<List<SampleRule>>(
      null,
      SWITCH_KEY_SAMPLE_RULE,
      TypeToken.getParameterized(List::class.java, SampleRule::class.java).type,
      ArrayList()
    )?.sortedByDescending { it.priority } ?: mutableListOf()

    // Registered from the first getSampleRatio call; if the observer later reports null, the rule
    // list becomes empty.
    Azeroth2.switch?.addObserver(
      key = SWITCH_KEY_SAMPLE_RULE,
      typeOfT = TypeToken.getParameterized(List::class.java, SampleRule::class.java).type,
      listener = object : IKwaiSwitchValueChangeListener<List<SampleRule>> {
        override fun onChanged(key: String, value: List<SampleRule>?) {
          ruleList = value?.sortedByDescending { it.priority } ?: mutableListOf()
        }
      }
    )
  }

  // Returns the ratio of the first matching rule (highest priority first), or 1 if none matches
  fun getSampleRatio(eventKey: String, eventValue: Any): Float {
    if (!this::ruleList.isInitialized) {
      reset()
    }
    ruleList.forEach {
      if (matchVersion(it) && matchEventParams(it, eventKey, eventValue)) {
        // sortedByDescending is stable, so rules with equal priority keep their config order. A
        // configured ratio of 1.5 returns 1.0.
        return it.sampleRatio.coerceIn(0.0F, 1.0F)
      }
    }
    return DEFAULT_RATIO
  }

  private fun matchVersion(rule: SampleRule): Boolean {
    // A rule with no bounds at all matches any version.
    if (rule.minYodaVersion.isEmpty() && rule.maxYodaVersion.isEmpty()) {
      return true
    }
    val currentYodaVersionCode = convertToCode("2.6.9-rc1")
    // An empty min becomes 0 and an empty max becomes Int.MAX_VALUE, leaving that side open. For
    // example, min 2.6.8 and max 2.7.0 give 20608 <= 20609 < 20700, so the rule matches.
    return currentYodaVersionCode >= convertToCode(rule.minYodaVersion) &&
      currentYodaVersionCode < convertToCode(rule.maxYodaVersion, Int.MAX_VALUE)
  }

  private fun matchEventParams(
    rule: SampleRule,
    eventKey: String,
    eventValue: Any
  ): Boolean {
    // An empty custom key matches every event.
    if (rule.customEventKey.isEmpty()) {
      return true
    }
    // Any custom key other than "radar_log" needs exact equality; only "radar_log" rules go on to
    // the radar, project and page filters below.
    if ("radar_log" != rule.customEventKey) {
      return eventKey == rule.customEventKey
    }
    if ("radar_log" != eventKey) {
      return false
    }
    // Each non-empty filter must pass, and empty filters are skipped.
    if (eventValue is RadarEvent) {
      if (rule.radarKey.isNotEmpty() &&
        !eventValue.dataList.any { rule.radarKey == it.key }
      ) {
        return false
      }
      if (rule.projectId.isNotEmpty() &&
        rule.projectId != eventValue.projectId
      ) {
        return false
      }
      if (!matchPage(eventValue.urlPackage?.page ?: "", rule)) {
        return false
      }
      return true
    }
    // A radar_log event with any other model cannot be filtered, so the rule counts as not
    // matching.
    YodaLogUtil.w(TAG, "$eventKey has non-RadarEvent model $eventValue")
    return false
  }

  private fun matchPage(
    currentPage: String,
    rule: SampleRule
  ): Boolean {
    if (rule.page.isEmpty()) {
      return true
    }
    val uri = Uri.parse(currentPage)
    return (uri.authority + uri.path).contains(rule.page)
  }
}
