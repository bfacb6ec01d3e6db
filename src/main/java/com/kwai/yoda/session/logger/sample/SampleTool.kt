/*
 * Turns remote sampling config into logging switches: getLoggerSample picks one LoggerSampleRate
 * for a URI, resolving host and then path through an exact key, a suffix or prefix match, and a
 * "*" wildcard; convertSampleRateAsSwitch rolls random draws against those rates to fill a
 * LoggerSwitch, and returns null for a null input.
 */
package com.kwai.yoda.session.logger.sample

import android.net.Uri
import com.kwai.yoda.session.SessionManager
import com.kwai.yoda.session.logger.LoggerSwitch
import kotlin.random.Random

class SampleTool {

  companion object {
    const val TAG = "SampleTool"

    /**
     * 读取云控，获取logger标志
     */
    fun getLoggerSample(uri: Uri?): LoggerSampleRate? {
      // Without a host there is nothing to match, so no rates are returned.
      if (uri == null || uri.host.isNullOrEmpty()) {
        return null
      }
      var loggerSampleRate: LoggerSampleRate? = null
      val sampleRates = SessionManager.sessionSwitchManager.switchLoggerSample
      var uriSampleMap = sampleRates?.get(uri.host)
      if (uriSampleMap == null) {
        val suffixHostSampleMap = mutableMapOf<String, Map<String, LoggerSampleRate>>()
        // Host keys match as plain string suffixes; among several matches the first in config
        // iteration order wins, not the longest, e.g. host m.shop.test picks key shop.test.
        sampleRates?.entries?.filter {
          uri.host?.endsWith(it.key) ?: false
        }?.forEach {
          suffixHostSampleMap[it.key] = it.value
        }
        uriSampleMap = if (suffixHostSampleMap.isEmpty()) {
          null
        } else {
          suffixHostSampleMap.values.first()
        }
      }

      if (uriSampleMap == null) {
        uriSampleMap = sampleRates?.get("*")
      }
      if (uriSampleMap != null) {
        // A null path becomes empty, which only a "" key or "*" can match.
        val path = uri.path ?: ""
        loggerSampleRate = uriSampleMap[path]
        if (loggerSampleRate == null) {
          val suffixPathSampleMap = mutableMapOf<String, LoggerSampleRate>()
          // Path keys match as prefixes, and again the first match in iteration order wins.
          uriSampleMap.entries.filter {
            path.startsWith(it.key)
          }.forEach {
            suffixPathSampleMap[it.key] = it.value
          }
          loggerSampleRate = if (suffixPathSampleMap.isEmpty()) {
            null
          } else {
            suffixPathSampleMap.values.first()
          }
        }

        if (loggerSampleRate == null) {
          loggerSampleRate = uriSampleMap["*"]
        }
      }
      return loggerSampleRate
    }

    /**
     * 将采样逻辑转变为命中逻辑
     */
    fun convertSampleRateAsSwitch(loggerSampleRate: LoggerSampleRate?): LoggerSwitch? {
      if (loggerSampleRate == null) {
        return null
      }
      val loggerSwitch = LoggerSwitch()
      // A missing summary item or summary rate counts as a hit.
      loggerSwitch.sampleSummarized =
        if (loggerSampleRate.summarySampleRateItem == null || loggerSampleRate.summarySampleRateItem?.rate == null) {
          true
        } else {
          sample(loggerSampleRate.summarySampleRateItem?.rate)
        }
      // Bridge flags are drawn only after a summary hit; otherwise nativeBatchMap keeps whatever
      // LoggerSwitch starts with.
      if (loggerSwitch.sampleSummarized) {
        loggerSwitch.nativeBatchMap["bridge"] =
          sample(loggerSampleRate.batchSampleRateItem?.bridgeRate)
        loggerSwitch.nativeBatchMap["bridge_api"] =
          sample(loggerSampleRate.batchSampleRateItem?.bridgeApiRate)
      }
      return loggerSwitch
    }

    /**
     * Hits when the rate exceeds a uniform draw in [0,1): 0.3 hits about 30% of calls, 1 always
     * hits, and 0 or null never does.
     */
    private fun sample(sampleRate: Float?): Boolean {
      return if (sampleRate == null) {
        false
      } else {
        return sampleRate > Random.nextFloat()
      }
    }

    /**
     * These test rates leave bridge_api unset, so converting them gives sampleSummarized true,
     * bridge true and bridge_api false.
     */
    fun getTestLoggerSampleRate(): LoggerSampleRate {
      val loggerSampleRate = LoggerSampleRate()
      val webSampleRateItem = WebSampleRateItem()
      webSampleRateItem.api = 1f
      webSampleRateItem.custom = 1f
      webSampleRateItem.error = 1f
      webSampleRateItem.resource = 1f
      webSampleRateItem.event = 1f
      loggerSampleRate.webSampleRateItem = webSampleRateItem

      val batchSampleRateItem = BatchSampleRateItem()
      batchSampleRateItem.bridgeRate = 1f
      loggerSampleRate.batchSampleRateItem = batchSampleRateItem

      val summarySampleRateItem = SampleRateItem()
      summarySampleRateItem.rate = 1f
      loggerSampleRate.summarySampleRateItem = summarySampleRateItem
      return loggerSampleRate
    }
  }
}
