package com.kwai.yoda.session.logger.webviewload

import com.kwai.yoda.cookie.CookieParamsHelper
import com.kwai.yoda.kernel.cookie.YodaCookie

/**
 * Compares the cookies a page holds with the ones the app wrote for it, for the load report:
 * important cookies that are missing, keys set twice with the same value (dup) or with different
 * values (gap), and keys whose value differs from the app's.
 */
class SessionCookieModule {

    fun getCookieInfo(pageInfoModule: SessionPageInfoModule, url: String?) {
        val written = YodaCookie.getCommonCookie() + YodaCookie.getHttpOnlyCookie()
        val pageCookies = YodaCookie.getCookiePair(url)
        val seen = mutableMapOf<String, String>()
        val gapKeys = mutableSetOf<String>()
        val dupKeys = mutableSetOf<String>()
        val modifiedKeys = mutableSetOf<String>()
        val importantMiss = CookieParamsHelper.IMPORTANT_KEYS.toMutableList()
        pageCookies.forEach { (key, value) ->
            importantMiss.remove(key)
            when (seen[key]) {
                null -> seen[key] = value
                value -> dupKeys.add(key)
                else -> gapKeys.add(key)
            }
            if (written.containsKey(key) && written[key] != value) {
                modifiedKeys.add(key)
            }
        }
        pageInfoModule.cookieSecured = YodaCookie.isUrlCookieEnable(url)
        pageInfoModule.cookieEntryKeys = written.keys
        pageInfoModule.cookieImportantMiss = importantMiss
        pageInfoModule.cookieGapKeys = gapKeys
        pageInfoModule.cookieDupKeys = dupKeys
        pageInfoModule.cookieModifiedKeys = modifiedKeys
        pageInfoModule.cookieNativeMiss =
            ArrayList(CookieParamsHelper.IMPORTANT_KEYS.filter { CookieParamsHelper.nativeMiss(it) })
    }
}
