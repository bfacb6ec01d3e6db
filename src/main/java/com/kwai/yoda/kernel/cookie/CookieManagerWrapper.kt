package com.kwai.yoda.kernel.cookie

import android.webkit.CookieManager
import android.webkit.WebView

/**
 * Reads and writes the web views' cookies through the system [CookieManager].
 */
class CookieManagerWrapper {

    private val cookieManager: CookieManager
        get() = CookieManager.getInstance()

    fun setAcceptThirdPartyCookies(webView: WebView, accept: Boolean) {
        cookieManager.setAcceptThirdPartyCookies(webView, accept)
    }

    fun removeAllCookies() {
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    /** The Cookie header the web view would send to the url, or "" when it has none. */
    fun getAllCookieStr(url: String): String = cookieManager.getCookie(url) ?: ""

    /** Each cookie of the url as `key=value`. */
    fun getCookieStr(url: String): List<String> =
        getAllCookieStr(url).split(";").map { it.trim() }.filter { it.isNotEmpty() }

    fun getCookiePair(url: String): List<Pair<String, String>> = getCookieStr(url).map {
        val index = it.indexOf('=')
        if (index < 0) it to "" else it.substring(0, index) to it.substring(index + 1)
    }

    fun setHostCookies(host: String, cookies: List<CookieModel>) {
        cookies.forEach {
            cookieManager.setCookie("https://$host", it.toCookieString(host))
        }
        cookieManager.flush()
    }
}
