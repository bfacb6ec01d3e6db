package com.kwai.yoda.cache

import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the launch url into a web view and counts how often this process has loaded each url, so
 * the load log can tell a first load from a repeated one.
 */
object YodaXCache {

    private val loadCounts = ConcurrentHashMap<String, Int>()

    fun loadUrl(webView: YodaBaseWebView, launchModel: LaunchModel) {
        val url = launchModel.url ?: return
        loadCounts.merge(url, 1, Int::plus)
        webView.loadUrl(url)
    }

    /** True while the url has been loaded at most once, so its current load is the first. */
    fun isFirstLoad(url: String?): Boolean = url != null && (loadCounts[url] ?: 0) <= 1
}
