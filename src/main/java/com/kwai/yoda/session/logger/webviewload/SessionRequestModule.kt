/*
 * Collects per-session request data for a web page: offline-package match records and the hosts
 * that requests went to. Records added through addOfflineRecord are merged in getMatchRecord with
 * each hyId's config and package state, and the result is written into the SessionPageInfoModule
 * passed in. Hosts gathered by addRequestHost are tagged with request kinds, then turned into
 * HostInfoItem entries with resolved IP addresses by getRequestHostInfo. All three collections are
 * concurrent types, so adds and reads may come from different threads.
 */
package com.kwai.yoda.session.logger.webviewload

import android.net.Uri
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.yoda.Yoda
import com.kwai.yoda.offline.OfflinePackageHandler
import com.kwai.yoda.offline.log.WebOfflineMatchDimension
import com.kwai.yoda.offline.log.WebOfflineRequestRecord
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Observable
import java.net.InetAddress
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class SessionRequestModule{

    companion object{
        const val TAG = "SessionRequestModule"
    }

    /**
     * Read by getMatchRecord without being cleared, so each call walks every record added so far.
     */
    private val mRequestOfflineRecord = CopyOnWriteArrayList<WebOfflineRequestRecord>()
    /**
     * Maps a host name to the sorted set of request kinds seen for it: "main", "res" or "api".
     */
    private val mRequestHostInfo: MutableMap<String, ConcurrentSkipListSet<String>> = ConcurrentHashMap()
    val mHttpRequestList: MutableList<String> = CopyOnWriteArrayList<String>()

    fun addOfflineRecord(record: WebOfflineRequestRecord) {
        mRequestOfflineRecord.add(record)
    }

    /**
     * The result goes only into sessionPageInfoModule: hyMatchInfo is replaced and hyMatchCount
     * grows by the number of matched records.
     */
    fun getMatchRecord(sessionPageInfoModule: SessionPageInfoModule) {
        val resultMap = mutableMapOf<String, WebOfflineMatchDimension>()

        sessionPageInfoModule.hyIds?.forEach {
            val item = WebOfflineMatchDimension(it)

            // Config fields are copied only when the handler exists and returns a match; otherwise
            // the item keeps its defaults.
            val hyConfig =
                Yoda.get().offlinePackageHandler?.getMatchInfo(it)
            if (hyConfig != null) {
                item.hasConfig = true
                item.version = hyConfig.version
                item.loadType = hyConfig.loadType
                item.packageType = hyConfig.packageType
            }

            val packageManifestFile = OfflinePackageHandler.getManifestFile(it)
            if (packageManifestFile != null) {
                item.hasPackage = packageManifestFile.exists().nullAsFalse()
            }
            resultMap[it] = item
        }

        // Matched records override version and loadType from the config step and force both flags
        // true, while packageType is left as set above; a hyId missing from hyIds gets a fresh
        // entry. Example: hyIds [a] plus two matched records for a give one entry whose count rose
        // by 2, and hyMatchCount rises by 2.
        mRequestOfflineRecord.forEach {
            if (it?.isMatchedOffline() == true) {
                val item = resultMap[it.hyId] ?: WebOfflineMatchDimension(it.hyId)
                item.apply {
                    version = it.hyVersion
                    loadType = it.loadType
                    hasConfig = true
                    hasPackage = true
                    count++
                }
                resultMap[it.hyId] = item
                sessionPageInfoModule.hyMatchCount++
            }
        }

        sessionPageInfoModule.hyMatchInfo = resultMap.values.toList()
    }

    fun addRequestHost(url: String, isMainFrame: Boolean = false) {
        val uri = Uri.parse(url)
        if (uri?.host != null) {
            // The cast makes Kotlin pick the ConcurrentMap getOrPut, which goes through
            // putIfAbsent, so concurrent first calls for one host keep a single shared set.
            val requestType = (mRequestHostInfo as ConcurrentHashMap<String, ConcurrentSkipListSet<String>>)
                .getOrPut(uri.host!!) { ConcurrentSkipListSet() }
            if (isMainFrame) {
                requestType.add("main")
            } else {
                requestType.add("res")
                requestType.add("api")
            }
        }
    }

    /**
     * 注意：该耗时方法请不要在主线程调用
     */
    fun getRequestHostInfo(): MutableList<HostInfoItem> {
        val startTime = System.currentTimeMillis()
        YodaLogUtil.i("getRequestHostInfo", "getRequestHostInfo, st:$startTime")

        val hostInfoList = mutableListOf<HostInfoItem>()
        // Iterates a shallow copy of the map, so hosts added meanwhile are not seen; each item
        // gets the host's live set, not a copy.
        Collections.unmodifiableMap(HashMap(mRequestHostInfo)).forEach {
            val item = HostInfoItem()
            item.requestHost = it.key
            item.requestType = it.value
            hostInfoList.add(item)
        }

        // No scheduler is given, so the DNS lookups run one by one on the calling thread before
        // dispose. A failing lookup ends the stream in the error callback, which only logs, and
        // later items keep no requestIp.
        Observable.fromIterable(hostInfoList).timeout(5, TimeUnit.SECONDS)
            .subscribe({
                val hostInfoItem = it
                val ipList = mutableListOf<String>()
                InetAddress.getAllByName(it.requestHost).forEach {
                    ipList.add(it.hostAddress)
                }
                hostInfoItem.requestIp = ipList
            }, {
                YodaLogUtil.i(TAG, it.message)
            }, {
                YodaLogUtil.i(TAG, "getRequestHostInfo, finish")
            }).dispose()

        val endTime = System.currentTimeMillis()
        YodaLogUtil.i(TAG, "getRequestHostInfo, et:$endTime, inter:${endTime-startTime}")
        return hostInfoList
    }

}
