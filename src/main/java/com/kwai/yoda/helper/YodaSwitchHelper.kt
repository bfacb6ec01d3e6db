/*
 * Reads non-core remote switch values through Azeroth2.switch (and one through Azeroth2.abTest),
 * giving false or an empty string whenever the service is null or the value is unset. The URL-list
 * checks load a map from host key to entries whose "path" value is compared with a Uri path.
 * getPageUrlList caches each map in a concurrent map on first use and registers one shared
 * listener, so later switch changes overwrite the cached entry. isCompleteMatchUrlList needs an
 * exact path or "*" under the "*" key or the exact host, while isPartlyMatchUrlList also accepts
 * host suffixes and path prefixes.
 */
package com.kwai.yoda.helper

import android.annotation.SuppressLint
import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitchValueChangeListener
import com.kwai.middleware.skywalker.ext.nullIfEmpty
import com.kwai.yoda.util.YodaLogUtil
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * @Description : 针对非核心kswitch的获取封装类
 */
@SuppressLint("CheckResult")
object YodaSwitchHelper {
    private const val TAG = "YodaSwitchHelper"
    const val KEY_ENABLE_DEBUG_INSPECTOR = "yoda_enable_debug_inspector"
    const val KEY_ENABLE_SET_LOCATION_COOKIE = "enable_set_location_to_cookie"
    private const val KEY_ENABLE_DEBUG = "yoda_web_enable_debugger" // enable WebView remote debug or not
    private const val KEY_CUSTOM_UA = "yoda_custom_ua" // Custom UA
    private const val KEY_ENABLE_OFFLINE_RANGE = "offline_range_enable" // 判断使用范围的开发后门
    const val YODA_WEBVIEW_AJAX_HOOK_ENABLE = "yoda_webview_ajax_hook_enable" // 是否启用 JS ajax 监控
    const val YODA_WEBVIEW_AJAX_HOOK_BLACK_LIST = "yoda_webview_ajax_hook_black_list" // JS ajax 监控黑名单
    const val YODA_CODE_CACHE_ENTRANCE_ENABLE = "yoda_code_cache_entrance_enable" // 控制codeCache入口的开关
    const val YODA_WEBVIEW_PREFETCH_ENABLE = "yoda_webview_prefetch_enable"
    const val YODA_WEBVIEW_PREFETCH_BLACK_LIST = "yoda_webview_prefetch_black_list"
    const val YODA_WEBVIEW_BLANK_CHECK_WHITE_LIST = "yoda_webview_blank_check_white_list"

    @JvmStatic
    fun isDebugInspectorEnable(): Boolean {
        return Azeroth2.switch?.getBooleanValue(key = KEY_ENABLE_DEBUG_INSPECTOR, defaultValue = false) ?: false
    }

    @JvmStatic
    fun isDebugToolEnable(): Boolean {
        return Azeroth2.switch?.getBooleanValue(key = KEY_ENABLE_DEBUG, defaultValue = false) ?: false
    }

    @JvmStatic
    fun getCustomUA(): String {
        // A null switch service and an unset key both give "", which the blank check turns
        // straight into "".
        val customUA: String = Azeroth2.switch?.getStringValue(key = KEY_CUSTOM_UA, defaultValue = "") ?: ""
        return if (customUA.isBlank()) {
            ""
        } else {
            customUA.takeIf {
                // Accepts 1 to 100 characters, none of them a backslash, slash, '<', '>' or '&',
                // and no line break, since '.' does not match one; "Foo Bar" comes back as is,
                // while "a/b" or a 101-character value gives "".
                Pattern.compile("^((?![\\\\/<>&]).){1,100}\$").matcher(it)
                    .matches()
            } ?: ""
        }
    }

    /**
     * 获取使用后门
     *
     * @return 是否启用OfflineRange功能的后门开关
     */
    @JvmStatic
    fun isOfflineRangeEnable(): Boolean {
        return Azeroth2.switch?.getBooleanValue(key = KEY_ENABLE_OFFLINE_RANGE, defaultValue = false) ?: false
    }

    /**
     * 判断url是否完全匹配配置文件中的url
     */
    @JvmStatic
    fun isCompleteMatchUrlList(uri: Uri, switchKey: String?): Boolean {
        // A null or empty switchKey makes getPageUrlList return null, which ends in false.
        val urlPathList: Map<String, List<Map<String, String>>>? = getPageUrlList(switchKey)
        return urlPathList?.let {
            isCompleteMatchUrlList(
                uri,
                it
            )
        } ?: false
    }

    /**
     * 判断url是否匹配配置文件中的url
     */
    @JvmStatic
    fun isPartlyMatchUrlList(
        uri: Uri,
        switchKey: String? = null,
        urlList: Map<String, List<Map<String, String>>>? = null
    ): Boolean {
        // An explicit urlList takes precedence over looking up switchKey; when both are null the
        // result is false.
        val configListMap: Map<String, List<Map<String, String>>>? = urlList ?: getPageUrlList(switchKey)
        configListMap?.let {
            val hostList: MutableList<String> = arrayListOf()
            it.keys.forEach {
                // Host keys match by suffix, so key "b.com" selects host "a.b.com"; a Uri with no
                // host can only use the "*" key.
                if (it == "*" || uri.host?.endsWith(it) == true) {
                    hostList.add(it)
                }
            }
            hostList.forEach {
                // Every selected host's entries are tried in key iteration order, and the first
                // path match returns true.
                if (isHostMatch(
                        configListMap[it],
                        uri.path,
                        false
                    )
                ) {
                    return true
                }
            }
            return false
        }
        return false
    }

    @JvmStatic
    fun isYodaMiniInit(): Boolean {
        // Unlike the other flags, this one comes from the A/B test service, under a key written
        // inline.
        return Azeroth2.abTest?.getBooleanValue("yoda_mini_init", false) ?: false
    }

    @JvmStatic
    fun enableCodeCacheEntrance(): Boolean {
        return Azeroth2.switch?.getBooleanValue(
            key = YODA_CODE_CACHE_ENTRANCE_ENABLE,
            defaultValue = false
        ) ?: false
    }

    /**
     * 判断url是否完全匹配配置文件中的url
     * @param uri URL
     * @param configListMap List of URL
     */
    private fun isCompleteMatchUrlList(
        uri: Uri,
        configListMap: Map<String, List<Map<String, String>>>
    ): Boolean {
        // The "*" entries are tried first so they apply to every host, even a null one; after that
        // only an exact host key is looked up, with no suffix matching.
        if (isHostMatch(
                configListMap["*"],
                uri.path,
                true
            )
        ) {
            return true
        }
        return uri.host?.let {
            isHostMatch(
                configListMap[it],
                uri.path,
                true
            )
        } ?: false
    }

    /**
     * Keyed by switch key; a null switch value is stored as defaultListValue, because
     * ConcurrentHashMap does not accept null values.
     */
    private val pageControlKswitchMap = ConcurrentHashMap<String, Map<String, List<Map<String, String>>>>()
    private val switchType: Type =
        object : TypeToken<Map<String, List<Map<String, String>>>>() {}.type
    /**
     * One shared empty map, used as the default for both the read and the observer.
     */
    private val defaultListValue: Map<String, List<Map<String, String>>> = linkedMapOf()

    /**
     * listValueType和switch监听回调defaultValue要 == 同一个对象
     **/
    private fun getPageUrlList(switchKey: String?): Map<String, List<Map<String, String>>>? {
        return with(switchKey) {
            if (isNullOrEmpty()) {
                return null
            }
            // Once a key is cached the switch is not read again here; newer values arrive only
            // through switchValueChangeListener.
            if (pageControlKswitchMap.containsKey(this)) {
                return pageControlKswitchMap[this]
            }
            val value = Azeroth2.switch?.getValue(key = this, typeOfT = switchType, defaultValue = defaultListValue)
            YodaLogUtil.i(TAG, "getPageUrlList, put key:$switchKey, value:$value")
            // The cache gets the empty map for a null value, but the raw value is returned, so the
            // first call may give null and later calls the empty map; both lead callers to false.
            pageControlKswitchMap[this] = value ?: defaultListValue
            // The observer is added only on the first, uncached read of each key.
            addSwitchObserver(this)
            value
        }
    }

    private fun addSwitchObserver(switchKey: String) {
        Azeroth2.switch?.addObserver(
            key = switchKey,
            typeOfT = switchType,
            defaultValue = defaultListValue,
            listener = switchValueChangeListener
        )
    }

    /**
     * One listener serves all keys; the key argument picks the cache slot to overwrite.
     */
    private val switchValueChangeListener = object : IKwaiSwitchValueChangeListener<Any> {
        override fun onChanged(key: String, value: Any?) {
            // The cast relies on the observer having been registered with switchType.
            onChanged(key, value as Map<String, List<Map<String, String>>>?)
        }

        fun onChanged(key: String, value: Map<String, List<Map<String, String>>>?) {
            YodaLogUtil.i(TAG, "onChanged, key:$key, value:$value")
            // A null update resets the key to the empty map, so its matches return false until a
            // new value arrives.
            pageControlKswitchMap[key] = value ?: defaultListValue
        }
    }

    /**
     * Check host if included in page urlList
     */
    private fun isHostMatch(
        pathList: List<Map<String, String>>?,
        urlPath: String?,
        completeMatch: Boolean
    ): Boolean {
        // Each entry's "path" value is checked; an entry without one passes null as configPath.
        pathList?.forEach { path ->
            if (isPathMatch(
                    path["path"],
                    urlPath,
                    completeMatch
                )
            ) {
                return true
            }
        }
        return false
    }

    private fun isPathMatch(configPath: String?, urlPath: String?, completeMatch: Boolean): Boolean {
        // nullIfEmpty makes null and "" equal; with configPath "/a" and urlPath "/a/b", a complete
        // match fails but a partial match passes through startsWith.
        return configPath == "*" || configPath.nullIfEmpty() == urlPath.nullIfEmpty()
                || (!completeMatch && urlPath != null && urlPath.startsWith(configPath.orEmpty()))
    }
}
