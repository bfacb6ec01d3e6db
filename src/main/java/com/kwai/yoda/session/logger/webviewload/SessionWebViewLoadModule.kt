/*
 * Records timestamps of WebView load events for one session and derives the intervals between key
 * points. Each logWebViewLoadEvent call first checks the event against the expected first events
 * and order, reports the session's very first event, stores the timestamp, then computes its delay
 * from the user click or from container creation. An empty timestamp map is the shared "no event
 * yet" signal, so both the first-event report and the first-event check rely on running before the
 * timestamp is stored. hasEventBefore reads the same map.
 */
package com.kwai.yoda.session.logger.webviewload

import android.util.Log
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.session.SessionManager
import com.kwai.yoda.util.YodaLogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 记录当前WebView页面加载相关数据信息，
 * 包括：关键节点耗时数据（如点击时间、创建时间等），并上报首个加载事件AllChainFirstEvent
 */
class SessionWebViewLoadModule {

    companion object{
        const val TAG = "SessionWebViewLoadModule"
        /**
         * Suffix for timestamp keys: created is stored as "created_time".
         */
        const val TIME_STAMP = "_time"
        /**
         * Events timed from the user click; created is in this list, so its interval is creation
         * time minus click time.
         */
        private val BEFORE_CREATED_LIST = mutableListOf(WebViewLoadEvent.PAGE_START, WebViewLoadEvent.PAGE_SHOW, WebViewLoadEvent.PRE_CREATE, WebViewLoadEvent.CREATED)
        /**
         * Events timed from container creation.
         */
        private val AFTER_CREATED_LIST = mutableListOf(WebViewLoadEvent.BRIDGE_READY, WebViewLoadEvent.START_LOAD, WebViewLoadEvent.DID_END_LOAD, WebViewLoadEvent.LOAD_ERROR,
            WebViewLoadEvent.FIRST_PAINT, WebViewLoadEvent.FIRST_CONTENT_PAINT, WebViewLoadEvent.FIRST_NON_EMPTY_PAINT)
        /**
         * Only these are accepted as a session's first event by traceWrongEvent.
         */
        private val FIRST_EVENT_LIST = mutableListOf(WebViewLoadEvent.USER_CLICK, WebViewLoadEvent.PAGE_START, WebViewLoadEvent.PRE_CREATE, WebViewLoadEvent.CREATED)
        /**
         * Expected sequence: an event's index here must be exactly one past the last ordered event
         * recorded.
         */
        private val ORDER_EVENT_LIST = mutableListOf(WebViewLoadEvent.USER_CLICK, WebViewLoadEvent.PAGE_START, WebViewLoadEvent.CREATED,
            WebViewLoadEvent.START_LOAD, WebViewLoadEvent.DID_START_LOAD, WebViewLoadEvent.DID_END_LOAD)
    }

    /**
     * Base for before-creation intervals; if no user_click arrives it stays null and those
     * intervals are skipped.
     */
    private var mUserClickTime: Long? = null
    var mCreatedTime: Long? = null
        private set

    // 加载事件时间戳记录
    val mTimeStampRecordMap: MutableMap<String, Long> = ConcurrentHashMap()

    // 关键节点之间耗时
    val mInterTimeRecordMap: MutableMap<String, Long> = ConcurrentHashMap()

    // 加载事件记录：乱序检测
    private val alreadyLoadEventList = mutableListOf<String>()

    /**
     * @param loadEvent: 当前加载事件
     * @param eventTimeStamp: 加载事件时间戳
     * @param sessionId: 加载session id
     * @param url: 加载url
     */
    fun logWebViewLoadEvent(@WebViewLoadEvent loadEvent: String, eventTimeStamp: Long, sessionId: String, url: String) {

        // 添加异常加载事件检测，乱序检测
        traceWrongEvent(loadEvent, sessionId, url)

        // 所有子链路日志中，首先加载事件
        if (mTimeStampRecordMap.isEmpty()) {
            // Only the call that finds the map empty reports, with a stack trace of the caller
            // attached.
            val firstEvent = AllChainFirstEvent()
            firstEvent.apply {
                this.url = url
                this.firstEvent = loadEvent
                this.containerSessionId = sessionId
                this.trace = Log.getStackTraceString(Throwable())
            }

            YodaLogUtil.i(TAG, "--- first event, event:$loadEvent, url:$url, sessionId:$sessionId")
            YodaLogger.reportAllChainFirstEvent(firstEvent)
        }

        // 客户端特殊需要TraceWebViewLoadEventList检测的加载事件，记录到控制台
        if (SessionManager.sessionSwitchManager.traceWebViewLoadEventList.contains(loadEvent)) {
            YodaLogUtil.i(TAG, "--- special trace event:$loadEvent, $sessionId")
        }

        // 加载事件时间戳记录
        mTimeStampRecordMap[loadEvent + TIME_STAMP] = eventTimeStamp

        // 用户点击事件
        if (loadEvent == WebViewLoadEvent.USER_CLICK) {
            mUserClickTime = eventTimeStamp
        }

        // 容器创建事件
        if (loadEvent == WebViewLoadEvent.CREATED) {
            // Set before the interval step below, but created is not in AFTER_CREATED_LIST, so it
            // is never measured against itself.
            mCreatedTime = eventTimeStamp
        }

        // 加载事件耗时记录
        if (BEFORE_CREATED_LIST.contains(loadEvent)) {
            // 1. 创建前状态（关键节点名称）
            mUserClickTime?.run {
                // Example: user_click at 1000 and created at 1300 give webview_created = 300; a
                // repeated event overwrites its earlier value.
                mInterTimeRecordMap["webview_" + loadEvent] = eventTimeStamp - this
            }
        }

        if (AFTER_CREATED_LIST.contains(loadEvent)) {
            // 2. 创建后状态（关键节点名称）
            mCreatedTime?.run {
                // Example: created at 1300 and start_load at 1450 give webview_start_load = 150.
                mInterTimeRecordMap["webview_" + loadEvent] = eventTimeStamp - this
            }
        }

    }

    /**
     * 加载事件检测：首个事件、双入口、乱序加载事件检测
     *
     * 首个事件检测：第一个加载事件需在[FIRST_EVENT_LIST]中
     * 双入口检测：相同加载事件被多次记录，判断为双入口
     * 乱序检测规则：根据[ORDER_EVENT_LIST]，当前加载事件不是紧跟上一个已记录的有序事件时，判断为乱序。
     */
    private fun traceWrongEvent(
        @WebViewLoadEvent loadEvent: String,
        sessionId: String,
        url: String,
    ) {

        // -1 for events outside ORDER_EVENT_LIST.
        val index = ORDER_EVENT_LIST.indexOf(loadEvent)

        // 第一个加载事件检测
        if (mTimeStampRecordMap.isEmpty()) {
            // 第一个加载事件必须在FIRST_EVENT_LIST中
            if (!FIRST_EVENT_LIST.contains(loadEvent)) {
                YodaLogUtil.i(
                    TAG,
                    "--- traceWrongEvent, first event wrong, event:$loadEvent, url:$url, sessionId:$sessionId"
                )
                // A wrong first event is only logged and kept out of alreadyLoadEventList; the
                // caller still stores its timestamp, so the next event no longer counts as first.
                return
            }
        }

        // 非有序事件集合中，直接返回
        if (index < 0) return

        // 加载事件检测
        if (alreadyLoadEventList.contains(loadEvent)) {
            YodaLogUtil.i(
                TAG,
                "--- traceWrongEvent, double entry event, event:$loadEvent, url:$url, sessionId:$sessionId"
            )
            // A duplicate is not appended, so later order checks still compare against the same
            // last event.
            return
        } else if (alreadyLoadEventList.isEmpty()) {
            // The first ordered event is accepted with no order check; it can follow unordered
            // events such as pre_create.
            alreadyLoadEventList.add(loadEvent)
            return
        }

        // 有序事件集合中，但是乱序了
        val preferIndex = ORDER_EVENT_LIST.indexOf(alreadyLoadEventList.last())

        // Example: with [user_click] recorded, start_load has index 3 against an expected 1 + 1 =
        // 2, so it is logged as out of order.
        if (index != preferIndex + 1) {
            YodaLogUtil.i(
                TAG,
                "--- traceWrongEvent, order wrong, event:$loadEvent, prefer event:${alreadyLoadEventList.last()}, url:$url, sessionId:$sessionId"
            )
        }
        // Appended even when out of order, so the next event is checked against this one.
        alreadyLoadEventList.add(loadEvent)
    }

    fun hasEventBefore(@WebViewLoadEvent loadEvent: String) : Boolean {
        // Looks up the suffixed key, so load_error checks "load_error_time".
        return mTimeStampRecordMap.keys.contains(loadEvent + TIME_STAMP)
    }
}
