package com.kwai.yoda.kernel.config

import com.kwai.middleware.skywalker.function.Supplier
import com.kwai.yoda.kernel.cookie.CookieParamBlocker

/**
 * Cookie settings: the app's extra root hosts, the hosts used until the biz config names its own,
 * the location switches and a blocker that may change the cookies before they are written.
 */
class YodaCookieConfig {
    var cookieParamBlocker: CookieParamBlocker? = null
    var appCookieHosts: Supplier<List<String>>? = null
    var degradeCookieHosts: List<String>? = null
    var enableSetLocationToCookie: Supplier<Boolean>? = null
    var enableSetLLToCookie: Supplier<Boolean>? = null
}
