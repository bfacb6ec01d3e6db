/*
 * Holds process-wide build and device values as mutable fields, plus lazily created shared
 * objects. isTestChannel derives its answer from CHANNEL, so CHANNEL must be assigned before the
 * first call that should count.
 */
package com.kwai.moved.utility

import com.google.gson.Gson
import com.kwai.ksvideorendersdk.EditorSDKSoLoader
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.utility.SafelyLibraryLoader

object AlbumEnv {
    const val NAME = "gifshow"
    const val UNKNOWN_VERSION_CODE = 100
    var MANUFACTURER = "UNKNOWN"
    var CHANNEL = "UNKNOWN"
    var ORIGIN_CHANNEL = "UNKNOWN"
    var VERSION = "UNKNOWN"
    var PATCH_VERSION = ""
    var RELEASE = "UNKNOWN"
    var VERSION_CODE = UNKNOWN_VERSION_CODE
    var BUILD_TYPE = 0
    var EGID: String = ""
    /**
     * 当前包的Tinker ID
     */
    var TINKER_ID: String = ""

    var PACKAGE: String? = null

    var UMID: String = ""

    var IUID: String = ""

    @Volatile
    private var mTestChannel: Boolean? = null

    @JvmStatic
    fun isTestChannel(): Boolean {
        // The answer is cached only once CHANNEL is known; while CHANNEL is still "UNKNOWN", false
        // is returned uncached, so a later assignment is still seen. Case is ignored, so "TEST"
        // matches.
        val result = mTestChannel
        if (result != null) {
            return result
        }
        if ("UNKNOWN" == CHANNEL) {
            return false
        }
        val value = CHANNEL.equals("test", true) ||
                CHANNEL.equals("test_google_play", true) ||
                CHANNEL.equals("auto_test", true)
        mTestChannel = value
        return value
    }

    /**
     * Read from the SDK's extra config on first access and reused after that.
     */
    @JvmStatic
    val globalGson: Gson by lazy {
        AlbumSdkInner.getExtraConfig().gson
    }

    @JvmStatic
    val sEditorSDKSoLoaderHandler: EditorSDKSoLoader.Handler by lazy {
        object : EditorSDKSoLoader.Handler {
            override fun loadLibrary(libName: String) {
                SafelyLibraryLoader.loadLibrary(libName)
            }
        }
    }
}
