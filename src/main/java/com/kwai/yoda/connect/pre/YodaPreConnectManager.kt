/*
 * Pre-connects network channels for URLs through an injected IPreConnector, at most once per host
 * until that host is released. preConnectUrls takes URLs grouped under a group id, which defaults
 * to "yoda". It keeps only network URLs with a readable host that is not already connected and
 * that YodaXConfig allows. It passes the remaining URLs to the connector and then records their
 * hosts in mCache. onDestroy removes a host so it can be pre-connected again. initialize must be
 * called first, or every request is dropped.
 */
package com.kwai.yoda.connect.pre

import android.webkit.URLUtil
import com.kwai.middleware.skywalker.ext.host
import com.kwai.yoda.cache.YodaXConfig
import com.kwai.yoda.util.YodaLogUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object YodaPreConnectManager {

    private const val TAG = "YodaPreConnectManager"
    private const val DEFAULT_GROUP_ID = "yoda"

    /**
     * Hosts already handed to the connector; hasConnected reads it and onDestroy clears entries.
     */
    private val mCache: MutableSet<String> = CopyOnWriteArraySet()

    private var mConnector: IPreConnector? = null

    @Volatile
    internal var enabledHost = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun initialize(
            connector: IPreConnector
    ) {
        mConnector = connector
    }

    /**
     * Pre-connect channel for a url.
     */
    @JvmStatic
    fun preConnectUrl(url: String) {
        preConnectUrls(arrayOf(url))
    }

    /**
     * Pre-connect channel for a url.
     */
    @JvmStatic
    fun preConnectUrl(
            groupId: String,
            url: String
    ) {
        preConnectUrls(groupId, arrayOf(url))
    }

    /**
     * Pre-connect channel for urls.
     */
    @JvmStatic
    fun preConnectUrls(urls: Array<String>) {
        preConnectUrls(DEFAULT_GROUP_ID, urls)
    }

    /**
     * Pre-connect channel for urls.
     */
    @JvmStatic
    fun preConnectUrls(
            groupId: String,
            urls: Array<String>
    ) {
        YodaLogUtil.d(TAG, "preConnectUrls() called with: groupId = $groupId, urls = $urls")

        if (mConnector == null) {
            YodaLogUtil.d(TAG, "YodaPreConnectManager has not initialized, please call initialize() first.")
            return
        }

        /// Exit cause of Group id is null or empty.
        if (groupId.isEmpty()) {
            YodaLogUtil.d(TAG, "preConnectUrls: exit cause of group id is null or empty")
            return
        }

        /// Exit cause of urls is null or empty.
        if (urls.isEmpty()) {
            YodaLogUtil.d(TAG, "preConnectUrls: exit cause of urls is null or empty")
            return
        }

        urls.filter {
            /// Filter not network url
            URLUtil.isNetworkUrl(it)
        }.map {
            /// Get host of url
            it to it.host
        }.filter {
            /// Skip if not able to get host of url.
            it.second.isNotEmpty()
        }.filterNot {
            /// Skip if have already pre-connected.
            hasConnected(it.second)
        }.filter {
            /// Filter can not pre-connect
            canPreConnect(it.first, it.second)
        }.apply {
            /// Exit cause of none of valid url.
            if (isEmpty()) {
                YodaLogUtil.d(TAG, "preConnectUrls: exit cause of no valid url")
                // Returns from preConnectUrls itself, not just from the apply block.
                return@preConnectUrls
            }
        }.run {
            mConnector?.let { connector ->
                try {
                    // Hosts are cached after this even when the connector throws, because forEach
                    // runs after the catch.
                    connector.preConnectUrls(groupId, map { it.first }.toTypedArray())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                forEach { cache(it.second) }
            }
        }
    }

    @JvmStatic
    internal fun hasConnected(host: String): Boolean {
        return mCache.contains(host)
    }

    private fun cache(host: String) {
        YodaLogUtil.d(TAG, "cache() called with: host = $host")
        try {
            mCache.add(host)
        } catch (ex: Throwable) {
            mCache.remove(host)
        }

    }

    @JvmStatic
    fun onDestroy(url: String?) {
        // A null URL, or one whose host cannot be read, changes nothing.
        url?.host?.let {
            mCache.remove(it)
        }
    }

    /**
     * 1.总开关
     * 2.域名单独开关
     */
    private fun canPreConnect(url: String,
                              host: String): Boolean {
        val ruleModel = YodaXConfig.matchConfig(url)
        // enabledHost is left untouched when the main switch is off, because this returns before
        // it is written.
        if (ruleModel.enable != true) {
            YodaLogUtil.d(TAG, "$url pre connect disable by ruler switch.")
            return false
        }
        val isEnabled = ruleModel.enableNetPreConnect ?: false

        YodaLogUtil.d(TAG, "$url pre connect switch is $isEnabled.")
        enabledHost[host] = isEnabled

        return isEnabled
    }

    interface IPreConnector {
        fun preConnectUrls(
                groupId: String,
                urls: Array<String>
        )
    }

}
