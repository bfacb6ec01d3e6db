/*
 * Builds Gson-serialized dimensions for the two logging points of a package config update, its
 * start and its result, from a NetOfflinePackageInfo. Both factories copy the same id, version,
 * update mode and load type from info and write the same fixed yoda version literal. They differ
 * only in updateStep and in whether resultType is filled.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.offline.model.NetOfflinePackageInfo

class OfflinePackageConfigUpdateDimension {
  @SerializedName("result_type")
  @JvmField
  var resultType: String? = null
  @SerializedName("hy_id")
  @JvmField
  var hyId: String = ""
  @SerializedName("hy_version")
  @JvmField
  var version: String = ""
  @SerializedName("yoda_version")
  @JvmField
  var yodaVersion: String = ""
  @SerializedName("update_step")
  @JvmField
  var updateStep: String = ""
  /**
   * The serialized key is camelCase updateMode, unlike the snake_case keys around it, so renaming
   * the Kotlin field does not change the output.
   */
  @SerializedName("updateMode")
  @JvmField
  var updateMode: String = ""
  @SerializedName("load_type")
  @JvmField
  var loadType: String = ""

  companion object {
    private const val STEP_START_UPDATE = "START_UPDATE"
    private const val STEP_RESULT_UPDATE = "RESULT_UPDATE"

    @JvmStatic
    fun createStartUpdate(info: NetOfflinePackageInfo): OfflinePackageConfigUpdateDimension {
      return OfflinePackageConfigUpdateDimension().apply {
        hyId = info.hyId
        version = info.version.toString()
        yodaVersion = "2.6.9-rc1"
        updateStep = STEP_START_UPDATE
        updateMode = info.updateMode.toString()
        loadType = info.loadType.toString()
      }
    }

    @JvmStatic
    fun createResultUpdate(info: NetOfflinePackageInfo, resultType: String): OfflinePackageConfigUpdateDimension {
      return OfflinePackageConfigUpdateDimension().apply {
        hyId = info.hyId
        version = info.version.toString()
        yodaVersion = "2.6.9-rc1"
        updateStep = STEP_RESULT_UPDATE
        updateMode = info.updateMode.toString()
        loadType = info.loadType.toString()
        this.resultType = resultType
      }
    }
  }
}
