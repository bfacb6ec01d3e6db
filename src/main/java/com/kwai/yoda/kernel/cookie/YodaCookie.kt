/*
 * Manages WebView cookies for a whitelist of root-domain hosts. `init` stores the config and hands
 * its blocker to `cookieParamProcessor`, and `updateCookieHosts` rebuilds the whitelist and posts
 * an update event. URLs are mapped to a whitelisted entry by `getCookieHost`. Writing pulls the
 * common and httpOnly maps from the processor, turns them into `CookieModel` lists through
 * `getCookieParams` and `shouldExpire`, then passes them to the wrapped cookie manager, either
 * inline or on `executor`. Clearing writes the same keys with forced expiry, so it removes only
 * keys the processor currently supplies.
 */
package com.kwai.yoda.kernel.cookie

import android.webkit.WebView
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.equalsIgnoreCase
import com.kwai.middleware.skywalker.ext.filterRootDomainList
import com.kwai.middleware.skywalker.ext.getHost
import com.kwai.middleware.skywalker.ext.getRootDomainInList
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.yoda.kernel.config.YodaCookieConfig
import com.kwai.yoda.kernel.debug.YodaLogcat
import com.smile.gifmaker.thread.AbstractElasticExecutor
import com.smile.gifmaker.thread.ElasticExecutorService
import io.reactivex.Observable

object YodaCookie {

    /**
     * Built on first access; `prepare` only reads this property so the wrapper is created ahead of
     * the first cookie call.
     */
    private val mCookieManager by lazy {
        CookieManagerWrapper()
    }

    private var mConfig: YodaCookieConfig? = null
    /**
     * Runs every `async = true` request, and callers get no result or completion signal from it.
     */
    private var executor: AbstractElasticExecutor =
        ElasticExecutorService.getElasticExecutor("yoda_cookie", 0)
    var cookieParamProcessor = CookieParamProcessor()

    /**
     * Root-domain whitelist set by `updateCookieHosts`; while it is empty, lookups fall back to
     * `degradeCookieHosts` from the config.
     */
    private val mCookieEnableHosts by lazy {
        mutableListOf<String>()
    }

    fun prepare() {
        mCookieManager
    }

    /**
     * Call before `updateCookieHosts`, since the whitelist merge and `shouldExpire` read
     * `mConfig`, which stays null until then.
     */
    fun init(config: YodaCookieConfig?) {
        mConfig = config
        cookieParamProcessor.setCookieBlocker(config?.cookieParamBlocker)
    }

    fun updateCookieHosts(hosts: List<String>?) {
        val cookieHosts = mutableListOf<String>()
        hosts?.let {
            cookieHosts.addAll(it)
        }

        // 合并 Cookie 白名单
        mConfig?.appCookieHosts?.get()?.let {
            cookieHosts.addAll(it)
        }

        // Only this filtered list is stored and compared against, not the raw merged list.
        val checkedHosts = cookieHosts.filterRootDomainList()

        // When nothing survives filtering, old hosts keep their cookies, but the whitelist is
        // still emptied below, so lookups switch to the degrade hosts.
        if (checkedHosts.isNotEmpty()) {
            mCookieEnableHosts.forEach { host ->
                if (host !in checkedHosts) {
                    // Each dropped host gets expired copies of the current common and httpOnly
                    // keys, written on the executor.
                    clearHostCookie(host, true)
                }
            }
        }

        mCookieEnableHosts.clear()
        mCookieEnableHosts.addAll(checkedHosts)

        notifyCookieEnableHostUpdated()
    }

    private fun notifyCookieEnableHostUpdated() {
        MessageBus.post(CookieEnableHostUpdatedEvent())
    }

    /**
     * Cookie 只吐给在 cookieHosts 白名单中的页面
     */
    fun isUrlCookieEnable(url: String?) = !getCookieHost(url).isNullOrEmpty()

    fun getCookieHost(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }

        val host = url.getHost()

        if (host.isEmpty()) {
            return null
        }

        // The result is the whitelist entry the host matched; null or empty means
        // `isUrlCookieEnable` reports false and `getCookieAndSetToUrl` writes nothing.
        return host.getRootDomainInList(getCookieEnableHosts())
    }

    /**
     * 获取目前已经启用的 Host 集合
     */
    fun getCookieEnableHosts(): List<String> {
        if (mCookieEnableHosts.isEmpty()) {
            return mConfig?.degradeCookieHosts ?: arrayListOf()
        }
        // Returns a copy, so callers cannot change the stored whitelist.
        return mCookieEnableHosts.toList()
    }

    fun getCommonCookie() = cookieParamProcessor.getCommonCookie()
    fun getHttpOnlyCookie() = cookieParamProcessor.getHttpOnlyCookie()

    fun setAcceptThirdPartyCookie(webView: WebView) {
        mCookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    fun removeAllCookies() {
        YodaLogcat.i("yoda removeAllCookies start")
        innerRemoveAllCookie()
        YodaLogcat.i("yoda removeAllCookies finish")
    }

    // URL
    fun getCookieAndSetToUrl(url: String?, async: Boolean = false): CookieSetResult {
        val cookieHost = getCookieHost(url)
        if (cookieHost.isNullOrEmpty()) {
            return CookieSetResult(mapOf(), mapOf())
        }
        return getCookieAndSetToHost(cookieHost, async)
    }

    // HOST
    fun getCookieAndSetToHost(host: String?, async: Boolean = false): CookieSetResult {
        return getCookieAndSetToHost(listOf(host), async)
    }

    // HOST
    fun getCookieAndSetToHost(
        host: Collection<String?>,
        async: Boolean = false
    ): CookieSetResult {
        // In async mode the returned result always holds empty maps, even though the cookies are
        // written later.
        return if (async) {
            executor.execute {
                innerGetCookieAndSetToHost(host)
            }
            CookieSetResult(mapOf(), mapOf())
        } else {
            innerGetCookieAndSetToHost(host)
        }
    }

    private fun innerGetCookieAndSetToHost(urls: Collection<String?>): CookieSetResult {
        val commonCookies = cookieParamProcessor.getCommonCookie()
        val httpOnlyCookies = cookieParamProcessor.getHttpOnlyCookie()
        // With `forceExpire` false, the keys lat, lon and ll can still come out expired through
        // `shouldExpire`, depending on config switches.
        val commonCookieParams = getCookieParams(commonCookies, httpOnly = false, forceExpire = false)
        val httpOnlyCookieParams = getCookieParams(httpOnlyCookies, httpOnly = true, forceExpire = false)
        val cookieParams = mutableListOf<CookieModel>().apply {
            addAll(commonCookieParams)
            addAll(httpOnlyCookieParams)
        }
        // The same combined list is written to each host, and null or empty entries are skipped.
        urls.forEach { host ->
            if (!host.isNullOrEmpty()) {
                innerSetHostCookie(host, cookieParams)
            }
        }
        // Returns the raw maps read at the start, not the `CookieModel` list, so any keys dropped
        // for being empty are still included.
        return CookieSetResult(commonCookies, httpOnlyCookies)
    }

    /**
     * 清空 Host 中对应的 Cookie
     */
    fun clearHostCookie(host: String, async: Boolean = false) {
        clearHostCookie(listOf(host), async)
    }

    /**
     * 清空Host中对应的Cookie
     */
    fun clearHostCookie(hosts: Collection<String>, async: Boolean = false) {
        if (async) {
            executor.execute {
                innerClearHostCookie(hosts)
            }
        } else {
            innerClearHostCookie(hosts)
        }
    }

    private fun innerClearHostCookie(hosts: Collection<String>) {
        val commonCookies = cookieParamProcessor.getCommonCookie()
        val httpOnlyCookies = cookieParamProcessor.getHttpOnlyCookie()
        // Forced expiry marks every model expired; keys that are no longer in the processor's maps
        // are never cleared here.
        val commonCookieParams = getCookieParams(commonCookies, httpOnly = false, forceExpire = true)
        val httpOnlyCookieParams = getCookieParams(httpOnlyCookies, httpOnly = true, forceExpire = true)
        val cookieParams = mutableListOf<CookieModel>().apply {
            addAll(commonCookieParams)
            addAll(httpOnlyCookieParams)
        }

        hosts.forEach { host ->
            if (host.isNotEmpty()) {
                innerSetHostCookie(host, cookieParams)
            }
        }
    }

    /**
     * 设置 Cookie
     */
    fun setCookies(host: String, cookieMap: Map<String, String>, httpOnly: Boolean = false, async: Boolean = false) {
        if (async) {
            executor.execute {
                innerSetHostCookie(host, getCookieParams(cookieMap, httpOnly, forceExpire = false))
            }
            CookieSetResult(mapOf(), mapOf())
        } else {
            return innerSetHostCookie(host, getCookieParams(cookieMap, httpOnly, forceExpire = false))
        }
    }

    /**
     * 设置 Cookie
     */
    fun setCookies(host: String, cookieParams: List<CookieModel>, async: Boolean = false) {
        if (async) {
            executor.execute {
                innerSetHostCookie(host, cookieParams)
            }
            CookieSetResult(mapOf(), mapOf())
        } else {
            return innerSetHostCookie(host, cookieParams)
        }
    }

    fun removeCookies(host: String, cookieMap: Map<String, String>, httpOnly: Boolean = false, async: Boolean = false) {
        if (async) {
            executor.execute {
                innerSetHostCookie(host, getCookieParams(cookieMap, httpOnly, true))
            }
            CookieSetResult(mapOf(), mapOf())
        } else {
            return innerSetHostCookie(host, getCookieParams(cookieMap, httpOnly, true))
        }
    }

    fun getAllCookieStr(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        return mCookieManager.getAllCookieStr(url)
    }

    fun getCookieStr(url: String?): List<String> {
        if (url.isNullOrEmpty()) {
            return emptyList()
        }
        return mCookieManager.getCookieStr(url)
    }

    fun getCookiePair(url: String?): List<Pair<String, String>> {
        if (url.isNullOrEmpty()) {
            return emptyList()
        }
        return mCookieManager.getCookiePair(url)
    }

    fun getCookieParams(cookieMap: Map<String, String>, httpOnly: Boolean, forceExpire: Boolean): List<CookieModel> {
        val cookieParams = mutableListOf<CookieModel>()
        cookieMap.entries.forEach {
            val key = it.key
            // A null value read through a platform-typed map becomes an empty cookie value rather
            // than a skipped entry.
            val value = it.value ?: ""

            // Entries with an empty name are skipped without logging, so the output can be shorter
            // than the input map.
            if (key.isEmpty()) {
                return@forEach
            }

            val cookieStr = CookieModel(key, value, httpOnly, shouldExpire(key, forceExpire))
            YodaLogcat.i("Create cookie param [${cookieStr}]")
            cookieParams.add(cookieStr)
        }
        return cookieParams
    }

    fun getCookieParam(key: String, value: String, httpOnly: Boolean, forceExpire: Boolean): CookieModel {
        return CookieModel(key, value, httpOnly, shouldExpire(key, forceExpire))
    }

    /**
     * Unlike the other overload, the expiry string is used as given and `shouldExpire` is not
     * consulted.
     */
    fun getCookieParam(key: String, value: String, httpOnly: Boolean, expireTime: String): CookieModel {
        return CookieModel(key, value, httpOnly, expireTime)
    }

    private fun innerRemoveAllCookie() {
        mCookieManager.removeAllCookies()
    }

    private fun innerSetHostCookie(host: String, cookieParams: List<CookieModel>) {
        // An empty list returns before the cookie manager is called, so empty maps cause no
        // manager call.
        if (cookieParams.isEmpty()) {
            return
        }
        mCookieManager.setHostCookies(host, cookieParams)
    }

    /**
     * 位置相关的 Cookie 在未开启对应开关时过期
     */
    private fun shouldExpire(cookieKey: String, forceExpire: Boolean = false): Boolean {
        // Forced expiry always wins. Otherwise, for example, key "LAT" with
        // `enableSetLocationToCookie` returning false gives `!false` = true, so it is expired.
        // With no config, `null.nullAsFalse()` is false, so lat, lon and ll are all expired. Any
        // other key returns false.
        if (forceExpire) {
            return true
        }
        return when {
            cookieKey.equalsIgnoreCase("lat") || cookieKey.equalsIgnoreCase("lon") -> {
                !mConfig?.enableSetLocationToCookie?.get().nullAsFalse()
            }
            cookieKey.equalsIgnoreCase("ll") -> {
                !mConfig?.enableSetLLToCookie?.get().nullAsFalse()
            }
            else -> false
        }
    }

    /**
     * Posts a bare event. Subscribers obtained from `registerUpdateCookieEvent` receive it and
     * must fetch cookie data themselves.
     */
    fun notifyUpdateCookie() = MessageBus.post(UpdateCookieEvent())

    fun registerUpdateCookieEvent(): Observable<UpdateCookieEvent> = MessageBus.toObservable(UpdateCookieEvent::class.java)
}
