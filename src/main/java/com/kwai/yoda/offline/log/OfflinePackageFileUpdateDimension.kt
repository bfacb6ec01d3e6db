/*
 * Describes one step of applying an offline package file (download, patch, unzip or load) as a
 * Gson-serialized log dimension built from an OfflinePackageRequestInfoDB. Callers make a start
 * event with createStartUpdate and a result event with createResultUpdate, passing one of the
 * STEP_* names. Only the result event carries resultType and stepDuration. The three size fields
 * are filled separately through recordFileSize.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

class OfflinePackageFileUpdateDimension {
  @SerializedName("old_file_size")
  @JvmField
  var oldFileSize: Long? = null

  @SerializedName("patch_file_size")
  @JvmField
  var patchFileSize: Long? = null

  @SerializedName("new_file_size")
  @JvmField
  var newFileSize: Long? = null

  @SerializedName("step_duration")
  @JvmField
  var stepDuration: Long = 0

  fun recordFileSize(old: Long, patch: Long, l: Long) {
    oldFileSize = old
    patchFileSize = patch
    newFileSize = l
  }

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

  @SerializedName("load_type")
  @JvmField
  var loadType: String = ""

  @SerializedName("result_type")
  @JvmField
  var resultType: String? = "OTHER"

  companion object {
    /**
     * Step names come in START_ and RESULT_ pairs for each phase, but both factories accept any
     * string as step.
     */
    const val STEP_START_DOWNLOAD = "START_DOWNLOAD"
    const val STEP_RESULT_DOWNLOAD = "RESULT_DOWNLOAD"
    const val STEP_START_PATCH = "START_PATCH"
    const val STEP_RESULT_PATCH = "RESULT_PATCH"
    const val STEP_START_UNZIP = "START_UNZIP"
    const val STEP_RESULT_UNZIP = "RESULT_UNZIP"
    const val STEP_START_LOAD = "START_LOAD"
    const val STEP_RESULT_LOAD = "RESULT_LOAD"

    @JvmStatic
    fun createStartUpdate(
      info: OfflinePackageRequestInfoDB,
      step: String
    ): OfflinePackageFileUpdateDimension {
      return OfflinePackageFileUpdateDimension().apply {
        hyId = info.hyId
        version = info.version.toString()
        yodaVersion = "2.6.9-rc1"
        updateStep = step
        loadType = info.loadType.toString()
        // Clears the OTHER default, so start events carry no result_type.
        resultType = null
      }
    }

    @JvmStatic
    fun createResultUpdate(
      info: OfflinePackageRequestInfoDB,
      step: String,
      resultType: String,
      duration: Long
    ): OfflinePackageFileUpdateDimension {
      return OfflinePackageFileUpdateDimension().apply {
        hyId = info.hyId
        version = info.version.toString()
        yodaVersion = "2.6.9-rc1"
        updateStep = step
        loadType = info.loadType.toString()
        this.resultType = resultType
        // duration is stored exactly as given, with no unit conversion here.
        stepDuration = duration
      }
    }
  }
}
