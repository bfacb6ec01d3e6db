/*
 * Builds and sends a "webview_load" hybrid stat event for one web page session. The public entry
 * checks a SessionLoadReportMessage and then passes it to a private builder. The builder checks
 * the event name against an allow-list and merges the session's timing maps. It then fills the
 * session's page-info module with request matches, cookies, process name, DNS host info,
 * blank-check results and cache and resource details read from the live web view. The last step
 * serializes the payload with Gson into the session's HybridLoadStatEvent and hands it to
 * Reporter. The page-info module and the stat event belong to the session and are changed in place
 * on every call, so each report starts from what earlier reports left there.
 */
package com.kwai.yoda.session.logger.webviewload

import com.kuaishou.protobuf.log.event.custom.nano.HybridStatEvent
import com.kuaishou.webkit.extension.KsWebView
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.utils.SystemUtils
import com.kwai.yoda.session.logger.HybridDataItem
import com.kwai.yoda.session.logger.Reporter
import com.kwai.yoda.session.logger.SessionLogger
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.util.YodaLogUtil

/**
 * Has no instance state; all reporting goes through the companion's static functions.
 */
class WebViewLoadReporter : Reporter() {

    companion object {
        private const val TAG = "WebViewLoadReporter"

        /**
         * Allow-list of event names that reportLoadEvent forwards; any other name is logged and
         * dropped. Matching is exact and case-sensitive against these lowercase names, and the
         * list is public and mutable.
         */
        val REPORT_LOAD_EVENT_LIST = mutableListOf(
                "user_click", "page_start", "created", "start_load",
                "did_start_load", "did_end_load",
                "load_error", "unload", "destroy",
                "user_cancel", "h5_trigger"
        )


        /**
         * Static entry point for Java callers. It logs and returns when the message, its event
         * type or its session logger is missing. Any exception thrown while building or sending
         * the report is caught and logged, so a failure never reaches the caller.
         */
        @JvmStatic
        fun reportWebViewLoadEvent(message: SessionLoadReportMessage?) {
            if (message == null) {
                YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent, message($message) is null, so return")
                return
            }
            if (message.webViewEventType.isNullOrEmpty()) {
                YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent, event(${message.webViewEventType}) is null, so return")
                return
            }
            if (message.sessionLogger == null) {
                YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent, session not exist" +
                        "webViewEventType:${message.webViewEventType}")
                return
            }

            YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent start, " +
                    "webViewEventType:${message.webViewEventType}, " +
                    "sessionId:${message.sessionLogger.sessionId}")

            try {
                reportLoadEvent(
                        message.webViewEventType,
                        message.eventTimeStamp,
                        message.sessionLogger,
                        message.extraInfo
                )
            } catch (e: Exception) {
                YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent, exception:$e")
            }
        }

        /**
         * The payload is a list holding a HybridDataItem keyed webview_load, followed by extraInfo
         * when it is present. The item's value merges the load module's timestamp and interval
         * maps, and its dimension is the session's page-info module after this method has updated
         * it.
         */
        private fun reportLoadEvent(webViewEventType: String,
                                    eventTimeStamp: Long,
                                    sessionLogger: SessionLogger,
                                    extraInfo: Any?) {
            // 判断 这种事件是否上报
            if (!REPORT_LOAD_EVENT_LIST.contains(webViewEventType)) {
                YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent, not in reportEventList, " +
                        " webViewEventType:$webViewEventType, " +
                        "sessionId:${sessionLogger.sessionId}")
                return
            }
            val report = mutableListOf<Any>()
            val hybridDataItem = HybridDataItem()

            // data
            hybridDataItem.key = "webview_load"
            hybridDataItem.eventClientTimeStamp = eventTimeStamp
            val value = mutableMapOf<String, Any>()
            value.putAll(sessionLogger.sessionWebViewLoadModule.mTimeStampRecordMap)
            // Interval entries are added after timestamp entries, so when both maps share a key
            // the interval value wins.
            value.putAll(sessionLogger.sessionWebViewLoadModule.mInterTimeRecordMap)
            hybridDataItem.value = value
            val pageInfoModule = sessionLogger.sessionPageInfoModule
            // Stores the event name upper-cased, e.g. did_end_load becomes DID_END_LOAD.
            // toUpperCase uses the default locale.
            pageInfoModule.mLoadEventName = webViewEventType.toUpperCase()
            sessionLogger.sessionRequestModule.getMatchRecord(pageInfoModule)
            // 获取当前 H5 写入的cookie 信息
            if (sessionLogger.switchWebViewCookieReport) {
                sessionLogger.sessionCookieModule.getCookieInfo(
                        pageInfoModule,
                        sessionLogger.sessionPageInfoModule.loadUrl
                )
            }
            // 如果本次页面运行的进程不在主进程，就记录当前的进程信息
            if (!SystemUtils.isInMainProcess(Azeroth2.appContext)) {
                // Set only when running outside the main process; otherwise the field keeps
                // whatever value it already had.
                pageInfoModule.processErrorTrace =
                        "processName:${SystemUtils.getProcessName(Azeroth2.appContext)}"
            }
            // 同步dns hostInfo
            if (sessionLogger.dnsInfoReport) {
                pageInfoModule.hostInfo = sessionLogger.sessionRequestModule.getRequestHostInfo()
            }
            pageInfoModule.httpRequestList = sessionLogger.sessionRequestModule.mHttpRequestList

            val timeStampRecord = sessionLogger.sessionWebViewLoadModule.mTimeStampRecordMap
            // 保存当前 blankcheck 检测结果
            pageInfoModule.blankCheckResult(
                    timeStampRecord,
                    sessionLogger.mYodaBaseWebView?.get()?.blankCheckResult
            )
            // Cache details run in their own try block, so a failure here is only logged and the
            // report is still sent. Fields assigned before the failure keep their new values.
            try {
                // The web view is held through a reference whose get() may return null. In that
                // case each block below is skipped and the matching field keeps its previous
                // value.
                pageInfoModule.xcacheInfo.apply {
                    sessionLogger.mYodaBaseWebView?.get()?.let {
                        val resourceInjectUrls = it.getResourceUrlsLoadedFromMemoryCache(true)
                        if (resourceInjectUrls != null) {
                            injectedResourceUrls = resourceInjectUrls
                        }
                    }
                    sessionLogger.mYodaBaseWebView?.get()?.let {
                        val noResourceInjectUrls = it.getResourceUrlsLoadedFromMemoryCache(false)
                        if (noResourceInjectUrls != null) {
                            notInjectedResourceUrls = noResourceInjectUrls
                        }
                    }
                    // A count is null, not zero, when its list is null.
                    injectedResourceUrlsCount = injectedResourceUrls?.size

                    notInjectedResourceUrlsCount = notInjectedResourceUrls?.size

                    // injectUrls
                    injectUrlsCount = injectUrls?.size

                    resourceUrlsCount = resourceUrls?.size

                    // Builds a merged timeline from the intercepted resources plus one "blink"
                    // entry for each resource the engine loaded from memory cache. The result is
                    // then sorted by loadTime.
                    val allLoadList = arrayListOf<ResourceLoadItemInfo>()
                    allLoadList.addAll(interceptResourceList)
                    // Reset on every call so that pairings do not pile up across repeated reports
                    // for the same session.
                    bothInterceptBlinkUrls = arrayListOf()
                    sessionLogger.mYodaBaseWebView?.get()?.let {
                        val blinkMemoryLoadedResourceInfos = it.getResourceInfosLoadedFromMemoryCache(true)
                        if (blinkMemoryLoadedResourceInfos != null) {
                            blinkLoadedResourceList = blinkMemoryLoadedResourceInfos
                        }
                    }
                    // Every blink memory-cache entry whose URL equals that of a "system"
                    // intercepted resource adds a pairing item carrying the system load time and
                    // the blink timestamp. For example, one system entry for a.js matched by two
                    // blink entries adds two items.
                    blinkLoadedResourceList?.let { blinkLoadedList ->
                        val originList = interceptResourceList.filter {
                            it.loadType == "system"
                        }
                        originList.forEach { origin ->
                            val blinkResourceList = blinkLoadedList.filter {
                                origin.url == it.url
                            }
                            if (blinkResourceList.isNotEmpty()) {
                                blinkResourceList.forEach { blinkResource ->
                                    val newObj = ResourceLoadItemInfo()
                                    newObj.url = blinkResource.url
                                    newObj.loadTime = origin.loadTime
                                    newObj.blinkTime = blinkResource.timeStamp
                                    bothInterceptBlinkUrls?.add(newObj)
                                }
                            }
                        }
                        blinkLoadedList.forEach {
                            val loadItem = ResourceLoadItemInfo().apply {
                                url = it.url
                                loadTime = it.timeStamp
                                loadType = "blink"
                            }
                            allLoadList.add(loadItem)
                        }
                    }
                    resourceLoadList = allLoadList.sortedBy { it.loadTime }
                    // Both counts use the merged list. Entries whose loadType is neither "system"
                    // nor "blink" appear in resourceLoadList but are not counted.
                    resourceLoadSystemCount = allLoadList.filter {
                        it.loadType == "system"
                    }.size
                    resourceLoadBlinkCount = allLoadList.filter {
                        it.loadType == "blink"
                    }.size

                    val receivedResponses = sessionLogger.mYodaBaseWebView?.get()?.blinkReceivedResourceResponseInfos
                    if (receivedResponses != null) {
                        val arrayList = arrayListOf<KsWebView.BlinkReceivedResourceResponceInfo>()
                        arrayList.addAll(receivedResponses)
                        // Copies the engine's response infos into a new list ordered by timestamp.
                        resourceReceivedResponseInfoList = arrayList.sortedBy { it.timeStamp }
                    }

                    val completedInfos = sessionLogger.mYodaBaseWebView?.get()?.completedInjectedResourceInfos
                    if (completedInfos != null) {
                        val arrayList = arrayListOf<KsWebView.CompletedInjectedResourceInfo>()
                        arrayList.addAll(completedInfos)
                        resourceInjectCompletedInfoList = arrayList
                    }

                    resourceInjectInfoList.filter { it.injectedTime == null }.forEach {
                        val completedInject = resourceInjectCompletedInfoList?.firstOrNull { compInfo ->
                            compInfo.url == "http://" + it.url || compInfo.url == "https://" + it.url
                        }
                        if (completedInject != null) {
                            it.injectedTime = completedInject.timeStamp
                            YodaLogUtil.i(TAG, "---- resourceInjectCompletedInfoList, " +
                                    "url:${completedInject.url}, time:${completedInject.timeStamp}")
                        }
                    }
                    if (resourceInjectInfoList.size > 1) {
                        // Sorts in place by injectStartTime; a list of size 0 or 1 is skipped.
                        resourceInjectInfoList.sortBy { it.injectStartTime }
                    }

                    // This count comes from injectCodeCacheUrls. The consumed-cache list below is
                    // a different field, and it is replaced from the web view before it is
                    // counted.
                    injectCodeCacheCount = injectCodeCacheUrls?.size
                    sessionLogger.mYodaBaseWebView?.get()?.let {
                        val injectedInfos = it.injectedCodeCacheWasConsumedScriptUrls
                        if (injectedInfos != null) {
                            injectedCodeCacheUrls = injectedInfos
                        }
                    }
                    injectedCodeCacheUrlsCount = injectedCodeCacheUrls?.size
                }
            } catch (e: Exception) {
                YodaLogUtil.i(TAG, "xcacheInfo, exception:$e")
            }

            // Marks the main frame as blink when the page URL in the stat event's URL package is
            // among the memory-cache injected resource URLs. Once the value is "blink" this code
            // never changes it back.
            if (pageInfoModule.mainFrame != "blink") {
                val injectedResourceUrls = pageInfoModule.xcacheInfo.injectedResourceUrls
                val pageUrlList = injectedResourceUrls?.filter {
                    it == sessionLogger.hybridLoadStatEvent.urlPackage?.page
                }
                if (!pageUrlList.isNullOrEmpty()) {
                    pageInfoModule.mainFrame = "blink"
                }
            }

            pageInfoModule.apply {
                // h5 error info count
                h5ErrorInfoCount = h5ErrorInfoList?.size
            }

            hybridDataItem.dimension = pageInfoModule
            report.add(hybridDataItem)

            if (extraInfo != null) {
                report.add(extraInfo)
            }

            // The trigger source is "H5" only for h5_trigger events; every other allowed event
            // reports "NATIVE".
            reportWebViewLoadHybridPbEvent(
                    if (webViewEventType == "h5_trigger") "H5" else "NATIVE",
                    sessionLogger.hybridLoadStatEvent,
                    report
            )
            YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent success, " +
                    "webViewEventType:$webViewEventType, sessionId:${sessionLogger.sessionId}")
        }

        /**
         * Changes the session's shared stat event in place. It sets the trigger source, replaces
         * data with the JSON array of the payload list, and then passes the event to Reporter with
         * fixed SDK and event names.
         */
        private fun reportWebViewLoadHybridPbEvent(triggerSource: String,
                                                   hybridLoadStatEvent: HybridStatEvent.HybridLoadStatEvent,
                                                   dataList: List<Any>) {
            hybridLoadStatEvent.eventTriggerSource = triggerSource
            hybridLoadStatEvent.data = GsonUtil.toJson(dataList)
            Reporter.reportHybridEvent(hybridLoadStatEvent, "YodaSDK", "hybrid_load_stat_event")
        }
    }

}
