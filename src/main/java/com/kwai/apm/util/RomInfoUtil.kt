/*
 * Reads system build properties through RomUtils to describe the device ROM, returning an empty
 * string instead of null when a property is missing. Each getter reads the properties again on
 * every access, because nothing is cached.
 */
package com.kwai.apm.util

object RomInfoUtil {

    @JvmStatic
    val fingerprint: String
        get() = RomUtils.getProp("ro.vendor.build.fingerprint") ?: ""

    @JvmStatic
    val cpuPlatform: String
        get() = RomUtils.getProp("ro.board.platform") ?: ""

    @JvmStatic
    val romVersion: String
        get() {
            val romVersionName: String?
            val romVersionCode: String?
            when {
                RomUtils.isEmui() -> {
                    romVersionName = RomUtils.getProp("ro.build.version.emui")
                    romVersionCode = null
                }
                RomUtils.isOppo() -> {
                    romVersionName = RomUtils.getProp("ro.build.version.opporom")
                    romVersionCode = null
                }
                RomUtils.isMiui() -> {
                    romVersionName = RomUtils.getProp("ro.miui.ui.version.name")
                    romVersionCode = RomUtils.getProp("ro.miui.ui.version.code")
                }
                RomUtils.isVivo() -> {
                    romVersionName = RomUtils.getProp("ro.vivo.os.name")
                    romVersionCode = RomUtils.getProp("ro.vivo.os.version")
                }
                else -> {
                    romVersionName = null
                    romVersionCode = null
                }
            }

            if (!romVersionName.isNullOrEmpty() || !romVersionCode.isNullOrEmpty()) {
                // The name wins whenever it is non-null. For example, name "V12" with any code
                // returns "V12", while a null name with code "13" returns "#13".
                return romVersionName ?: "#$romVersionCode"
            }

            return ""
        }
}
