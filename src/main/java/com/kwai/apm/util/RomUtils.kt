package com.kwai.apm.util

import android.os.Build

/**
 * System properties and the ROM family of the device.
 */
object RomUtils {
  /**
   * Null when the property is unset or cannot be read.
   */
  @JvmStatic
  fun getProp(name: String): String? {
    return try {
      val clazz = Class.forName("android.os.SystemProperties")
      val value = clazz.getMethod("get", String::class.java).invoke(null, name) as String?
      if (value.isNullOrEmpty()) null else value
    } catch (t: Throwable) {
      null
    }
  }

  @JvmStatic
  fun isEmui(): Boolean = getProp("ro.build.version.emui") != null ||
      Build.MANUFACTURER.equals("HUAWEI", true)

  @JvmStatic
  fun isOppo(): Boolean = getProp("ro.build.version.opporom") != null ||
      Build.MANUFACTURER.equals("OPPO", true)

  @JvmStatic
  fun isMiui(): Boolean = getProp("ro.miui.ui.version.name") != null ||
      Build.MANUFACTURER.equals("Xiaomi", true)

  @JvmStatic
  fun isVivo(): Boolean = getProp("ro.vivo.os.version") != null ||
      Build.MANUFACTURER.equals("vivo", true)
}
