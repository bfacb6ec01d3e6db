/*
 * Holds the device's default WebView user agent, fetched once on first use, together with the key
 * names and 0/1 flag values used for user-agent fields such as dark mode, low battery, low disk,
 * locale and dev-tool address.
 */
package com.kwai.yoda.kernel.ua

import android.webkit.WebSettings
import com.kwai.middleware.azeroth.Azeroth2

object YodaUserAgent {
    // 系统初始 UA
    private val mBaseWebUA by lazy {
        WebSettings.getDefaultUserAgent(Azeroth2.appContext)
    }

    private val mYodaWebUA: Unit by lazy {
    }

    private fun buildYodaWebUA() {
    }

    fun refreshYodaWebUA() {

    }

    const val KEY_IS_DARK_MODE = "ISDM"

    const val KEY_IS_LOW_BATTERY = "ISLB"

    const val KEY_IS_LOW_DISK = "ISLD"

    const val KEY_WEB_VIEW_ID = "evaWebviewId"

    const val KEY_EVA_SUPPORTED = "evaSupported"

    const val KEY_DEV_TOOL_IP = "evaIp"

    const val KEY_DEV_TOOL_PORT = "evaPort"

    const val KEY_LOCALE = "locale"

    const val DARK_MODE_OFF = 0

    const val DARK_MODE_ON = 1

    const val NOT_LOW_DISK = 0

    const val LOW_DISK = 1

    const val NOT_LOW_POWER = 0

    const val LOW_POWER = 1

    const val NOT_LOW_PHONE = 0

    const val LOW_PHONE = 1
}
