/*
 * Builds two cookie maps and lets an optional blocker replace either one before it is returned.
 * Common cookies come from the Azeroth2 parameter extractor. HTTP-only cookies are filled by the
 * API params. Set the blocker before calling the getters, since each getter builds a fresh map on
 * every call.
 */
package com.kwai.yoda.kernel.cookie

import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.utils.NetworkUtils
import java.util.Locale

class CookieParamProcessor {

    /**
     * Null means no post-processing, so both getters then return the map they built.
     */
    protected var blocker: CookieParamBlocker? = null

    fun setCookieBlocker(blocker: CookieParamBlocker?) {
        this.blocker = blocker
    }

    fun getCommonCookie(): Map<String, String> {
        val commonCookies = mutableMapOf<String, String>()
        val paramExtractor = Azeroth2.paramExtractor

        commonCookies["kpn"] = paramExtractor.productName
        commonCookies["kpf"] = paramExtractor.platform
        commonCookies["userId"] = paramExtractor.userId
        commonCookies["did"] = paramExtractor.deviceId
        // Channel and country code are upper-cased with Locale.US, so the result does not depend
        // on the device locale.
        commonCookies["c"] = paramExtractor.channel.toUpperCase(Locale.US)
        commonCookies["ver"] = paramExtractor.appShortVersion
        commonCookies["appver"] = paramExtractor.appFullVersion
        commonCookies["language"] = paramExtractor.language
        commonCookies["countryCode"] = paramExtractor.countryIso.toUpperCase(Locale.US)
        commonCookies["sys"] = paramExtractor.systemVersion
        commonCookies["mod"] = paramExtractor.phoneModel
        // A coordinate of exactly 0.0 counts as unknown. With longitude 0.0, no lon key is written
        // at all.
        if (paramExtractor.longitude != 0.0) {
            commonCookies[KEY_LONGITUDE] = paramExtractor.longitude.toString()
        }
        if (paramExtractor.latitude != 0.0) {
            commonCookies[KEY_LATITUDE] = paramExtractor.latitude.toString()
        }
        commonCookies["net"] = NetworkUtils.getActiveNetworkTypeName(Azeroth2.appContext)
        commonCookies["deviceName"] = paramExtractor.phoneModel

        // The blocker's map wins; if the blocker is null or returns null, the unfiltered map is
        // used.
        return blocker?.onGenerateCommonCookie(commonCookies)
            ?: commonCookies
    }

    fun getHttpOnlyCookie(): Map<String, String> {
        val httpOnlyCookies = mutableMapOf<String, String>()
        // The empty map is passed to processCookieMap of the API params held in Azeroth's init
        // params.
        Azeroth.get().initParams
            .apiRequesterParams
            .apiParams
            .processCookieMap(httpOnlyCookies)
        return blocker?.onGenerateHttpOnlyCookie(httpOnlyCookies) ?: httpOnlyCookies
    }

    companion object {
        const val KEY_LONGITUDE = "lon"
        const val KEY_LATITUDE = "lat"
        const val KEY_LL = "ll"
    }
}
