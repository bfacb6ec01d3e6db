/*
 * Resolves the host of a network URL to a list of IP strings through an injected IResolver, and
 * keeps non-empty results for a short time. resolve runs a chain of checks: resolver set,
 * non-empty network URL, host readable. It then tries the cache, and only on a miss consults the
 * YodaXConfig switches before asking the resolver. cacheIps stores each result and starts a timer
 * that calls onExpire to drop it. getIps tries the cache by host first and writes into record
 * whether any IPs came back. initialize must run before resolve returns anything but an empty
 * list.
 */
package com.kwai.yoda.connect.dns

import android.text.TextUtils
import android.webkit.URLUtil
import com.kwai.middleware.skywalker.utils.NetworkUtils
import com.kwai.yoda.cache.YodaXConfig
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object YodaDnsResolver {

    private const val TAG                = "YodaDnsResolver"

    /**
     * Lifetime of a cached entry: a list cached at time t is removed by onExpire at about t + 10
     * seconds.
     */
    private const val CACHE_TTL_S        = 10L

    private var mResolver: IResolver? = null

    /**
     * Maps each host to its IPs; only non-empty lists are put here, by cacheIps.
     */
    private val mCache = ConcurrentHashMap<String, List<String?>>()

    /**
     * For each host passed to getIps, true when that call ended with a non-empty IP list.
     */
    internal val record = ConcurrentHashMap<String, Boolean>()

    /**
     * Holds the enableDnsPreResolve result of the last canPreResolve call that got past the main
     * switch, whichever URL it was for.
     */
    @Volatile
    internal var isEnable = false

    @JvmStatic
    fun initialize(resolver: IResolver) {
        mResolver = resolver
    }

    @JvmStatic
    fun resolve(url: String): List<String?> {
        YodaLogUtil.d(TAG, "resolveInternal() called with: url = $url")
        //////////////////////////////////
        /// Step.1 Check YodaDnsResolver
        /// is initialized or not
        //////////////////////////////////
        if (mResolver == null) {
            YodaLogUtil.w(TAG, "mResolver hasn't initialized, call initialize() first.")
            return listOf()
        }
        //////////////////////////////////
        /// Step.2 Check current url is a network url
        //////////////////////////////////
        if (TextUtils.isEmpty(url)) {
            YodaLogUtil.d(TAG, "url is null")
            return listOf()
        }
        if (!URLUtil.isNetworkUrl(url)) {
            YodaLogUtil.d(TAG, "$url is not a network url")
            return listOf()
        }
        //////////////////////////////////
        /// Step.3 Get host from url
        /// if host is null, just return
        //////////////////////////////////
        val host = try {
            NetworkUtils.getHost(url)
        } catch (ex: Exception) {
            YodaLogUtil.d(TAG, "error while get host")
            return listOf()
        }
        if (TextUtils.isEmpty(host)) {
            YodaLogUtil.d(TAG, "host is null")
            return listOf()
        }
        YodaLogUtil.d(TAG, "resolve: $host")
        //////////////////////////////////
        /// Step.4 Try to get ips from cache
        //////////////////////////////////
        val cache = mCache[requireNotNull(host)]
        if (cache != null && cache.isNotEmpty()) {
            YodaLogUtil.d(TAG, "resolve: use cached ips")
            return cache
        }

        // Runs only on a cache miss, so IPs already cached are still returned after a switch is
        // turned off, until they expire.
        if (!canPreResolve(url)) {
            YodaLogUtil.d(TAG, "dns resolve exit by switch disable")
            return listOf()
        }
        //////////////////////////////////
        /// Step.5 Try to get ips by hostName
        //////////////////////////////////
        val ips: List<String?> = mResolver?.resolve(host) ?: emptyList<String>()
        //////////////////////////////////
        /// Step.6 Cache ips
        //////////////////////////////////
        if (ips.isNotEmpty()) {
            cacheIps(host, ips)
        }
        return ips
    }

    internal fun getIps(host: String, url: String): List<String?> {
        // A cache hit by host skips resolve; on a miss resolve derives the host again from the
        // URL.
        val ips = mCache[host] ?: resolve(url)
        record[host] = !(ips.isNullOrEmpty())
        return ips
    }

    internal fun isInetAddress(host: String): Boolean {
        // With no resolver set, this answers true for any host.
        return mResolver?.isInetAddress(host) ?: true
    }

    private fun cacheIps(host: String, ips: List<String?>) {
        YodaLogUtil.d(TAG, "cacheIps() called with: host = $host, ips = $ips")
        try {
            mCache[host] = ips
            /// Cache will be expired in CACHE_TTL_S seconds
            Observable.timer(CACHE_TTL_S, TimeUnit.SECONDS)
                    .subscribe(Consumer {
                        onExpire(host)
                    })
        } catch (ex: Throwable) {
            mCache.remove(host)
        }
    }

    internal fun onExpire(host: String) {
        YodaLogUtil.d(TAG, "onExpire() called with: host = $host")
        mCache.remove(host)
    }

    /**
     * 1.总开关
     * 2.域名单独开关
     */
    private fun canPreResolve(url: String): Boolean {
        // Both the rule's enable flag and enableDnsPreResolve must be true; null counts as false.
        val ruleModel = YodaXConfig.matchConfig(url)
        if (ruleModel.enable != true) {
            YodaLogUtil.d(TAG, "resolve dns disable by switch.")
            return false
        }
        isEnable = ruleModel.enableDnsPreResolve ?: false
        return isEnable
    }

    interface IResolver {
        fun resolve(host: String): List<String?>
        fun isInetAddress(host: String): Boolean
    }
}
