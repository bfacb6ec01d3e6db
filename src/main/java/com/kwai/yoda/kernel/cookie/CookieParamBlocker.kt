package com.kwai.yoda.kernel.cookie

/**
 * May change the cookies before they are written; a null result keeps the given map.
 */
interface CookieParamBlocker {
    fun onGenerateCommonCookie(cookies: MutableMap<String, String>): Map<String, String>?

    fun onGenerateHttpOnlyCookie(cookies: MutableMap<String, String>): Map<String, String>?
}
