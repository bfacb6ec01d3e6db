/*
 * Keeps the cookie root host derived from the guarded url. Reset recomputes it, and cookies count
 * as enabled only when that host is non-empty.
 */
package com.kwai.yoda.kernel.cookie

import com.kwai.yoda.kernel.guard.YodaWebGuard

open class WebCookieGuard: YodaWebGuard() {

    protected var mCookieRootHost: String? = null

    override fun reset() {
        mCookieRootHost = YodaCookie.getCookieHost(url)
    }

    open fun isUrlCookieEnable(): Boolean {
        return !mCookieRootHost.isNullOrEmpty()
    }

    open fun getCookieRootHost(): String? {
        return mCookieRootHost
    }
}
