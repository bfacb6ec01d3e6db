/*
 * Holds three remote-switch settings for session logging: nested sample rates keyed twice by
 * string, a cookie-report flag, and a list of load-event names to trace. Each value is read once
 * from Azeroth2.switch when the object is built. A listener replaces the value whenever the switch
 * service reports a change. Every read and every listener falls back to a default when the switch
 * is missing or delivers null: an empty map, true, or an empty list.
 */
package com.kwai.yoda.session

import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitchValueChangeListener
import com.kwai.yoda.session.logger.sample.LoggerSampleRate
import com.kwai.yoda.util.YodaLogUtil

import java.lang.reflect.Type

class SessionSwitchManager {

    companion object {
        const val TAG = "SessionSwitchManager"

        private const val YODA_HYBIRD_BATCH_EVENT_RATE = "yoda_hybird_batch_event_rate"
        private const val YODA_WEB_VIEW_ALL_CHAIN_LOG_COOKIE_SWITCH = "yoda_webview_all_chain_log_cookie_switch"
        private const val YODA_WEB_VIEW_ALL_CHAIN_LOG_LOAD_TRACE_LIST = "yoda_webview_all_chain_log_load_trace_list"

        /**
         * Builds a parameterized List<String> type, because a plain Class object would lose the
         * element type needed for conversion.
         */
        private val listType: Type = TypeToken.getParameterized(MutableList::class.java, String::class.java).type

        /**
         * The anonymous TypeToken subclass captures the full nested type, from outer key to inner
         * key to LoggerSampleRate.
         */
        private val sampleType: Type = object : TypeToken<Map<String, Map<String, LoggerSampleRate>>>() {}.type

        /**
         * One shared empty map serves both as the switch default and as the null fallback; nothing
         * here writes into it.
         */
        private val defaultSampleValue: MutableMap<String, MutableMap<String, LoggerSampleRate>> = mutableMapOf()
    }

    /**
     * Unlike the other two properties, the setter is public, and each change replaces the whole
     * map rather than merging into it.
     */
    var switchLoggerSample: Map<String, Map<String, LoggerSampleRate>> = Azeroth2
            .switch
            ?.getValue(null, YODA_HYBIRD_BATCH_EVENT_RATE,
                    sampleType,
                    defaultSampleValue) ?: defaultSampleValue

    var switchWebViewCookieReport = Azeroth2
            .switch
            ?.getBooleanValue(null, YODA_WEB_VIEW_ALL_CHAIN_LOG_COOKIE_SWITCH, true) ?: true
        private set

    var traceWebViewLoadEventList: List<String> = Azeroth2
            .switch?.getValue(null, YODA_WEB_VIEW_ALL_CHAIN_LOG_LOAD_TRACE_LIST,
                    listType, emptyList<String>()) ?: emptyList()
        private set


    /**
     * Property initializers run before this block, so the log shows the values read at
     * construction.
     */
    init {
        addObserver()

        YodaLogUtil.i(TAG, "--- init switchWebViewReport:" + switchLoggerSample
                + ",  switchWebViewCookieReport" + switchWebViewCookieReport + "traceWebViewLoadEventList:" + traceWebViewLoadEventList)
    }

    private fun addObserver() {
        val sampleListener = object : IKwaiSwitchValueChangeListener<Map<String, Map<String, LoggerSampleRate>>> {
            override fun onChanged(key: String, value: Map<String, Map<String, LoggerSampleRate>>?) {
                YodaLogUtil.i(TAG, "logReport onChanged, key:" + key + ", value:" + value)
                // A null value resets the map to the empty default instead of keeping the previous
                // rates.
                switchLoggerSample = value ?: defaultSampleValue
            }
        }
        val cookieListener = object : IKwaiSwitchValueChangeListener<Boolean> {
            override fun onChanged(key: String, value: Boolean?) {
                YodaLogUtil.i(TAG, "logCookieReport onChanged, key:" + key + ", value:" + value)
                // A null value resets the flag to true, the same default used at construction.
                switchWebViewCookieReport = value ?: true
            }
        }
        val traceListener = object : IKwaiSwitchValueChangeListener<List<String>> {
            override fun onChanged(key: String, value: List<String>?) {
                YodaLogUtil.i(TAG, "traceList onChanged, key:" + key + ", value:" + value)
                traceWebViewLoadEventList = value ?: emptyList()
            }
        }

        // When Azeroth2.switch is null, no observer is registered, and the values stay as they
        // were read at construction.
        Azeroth2.switch?.addObserver(null,
                YODA_HYBIRD_BATCH_EVENT_RATE,
                sampleType,
                defaultSampleValue,
                sampleListener)

        Azeroth2.switch?.addObserver(null,
                YODA_WEB_VIEW_ALL_CHAIN_LOG_COOKIE_SWITCH,
                Boolean::class.java,
                true, cookieListener)

        Azeroth2.switch?.addObserver(null,
                YODA_WEB_VIEW_ALL_CHAIN_LOG_LOAD_TRACE_LIST,
                listType,
                emptyList<String>(),
                traceListener)

    }
}
