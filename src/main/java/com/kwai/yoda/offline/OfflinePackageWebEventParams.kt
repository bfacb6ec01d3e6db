/*
 * Gson-serializable parameters for an offline package web event: hyId, old and current version
 * numbers, and a receive timestamp. Each field uses the same JSON key as its property name.
 */
package com.kwai.yoda.offline

import com.google.gson.annotations.SerializedName

class OfflinePackageWebEventParams constructor(
  @JvmField
  @SerializedName("hyId")
  val hyId: String,
  @JvmField
  @SerializedName("oldVersion")
  val oldVersion: Int,
  @JvmField
  @SerializedName("currentVersion")
  val currentVersion: Int,
  @JvmField
  @SerializedName("receivedTimestamp")
  val receivedTimestamp: Long
)
