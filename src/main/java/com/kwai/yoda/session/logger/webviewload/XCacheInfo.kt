/*
 * Collects, for one page load, the URLs and records of the kernel's resource injection, resource
 * loads and code caches. Each list is paired with a count field, and Gson writes all of them out
 * under snake_case keys.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName
import com.kuaishou.webkit.extension.KsWebView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the kernel's memory and code caches did for a page: which resources were injected, which
 * were loaded from the cache, and the code caches used. Only the KsWebView kernel fills it.
 */
class XCacheInfo {
    @SerializedName("inject_urls")
    var injectUrls: MutableList<String>? = null

    /**
     * Count fields are separate values, and nothing here keeps them equal to the size of their
     * list.
     */
    @SerializedName("inject_urls_count")
    var injectUrlsCount: Int? = null

    @SerializedName("resource_urls")
    var resourceUrls: MutableList<String>? = null

    @SerializedName("resource_urls_count")
    var resourceUrlsCount: Int? = null

    @SerializedName("injected_resource_urls")
    var injectedResourceUrls: List<String>? = null

    @SerializedName("injected_resource_urls_count")
    var injectedResourceUrlsCount: Int? = null

    @SerializedName("not_injected_resource_urls")
    var notInjectedResourceUrls: List<String>? = null

    @SerializedName("not_injected_resource_urls_count")
    var notInjectedResourceUrlsCount: Int? = null

    /**
     * Starts as a CopyOnWriteArrayList rather than null, so entries can be added from several
     * threads while another thread iterates, with no null check needed.
     */
    @SerializedName("intercept_resource_list")
    var interceptResourceList: MutableList<ResourceLoadItemInfo> = CopyOnWriteArrayList()

    @SerializedName("both_intercept_blink_urls")
    var bothInterceptBlinkUrls: MutableList<ResourceLoadItemInfo>? = null

    /**
     * Holds the kernel's own KsWebView record types, so their fields decide what Gson writes.
     */
    @SerializedName("blink_loaded_resource_list")
    var blinkLoadedResourceList: List<KsWebView.CompletedInjectedResourceInfo>? = null

    @SerializedName("resource_load_list")
    var resourceLoadList: List<ResourceLoadItemInfo>? = null

    @SerializedName("resource_load_system_count")
    var resourceLoadSystemCount: Int? = null

    @SerializedName("resource_load_blink_count")
    var resourceLoadBlinkCount: Int? = null

    @SerializedName("resource_received_response_list")
    var resourceReceivedResponseInfoList: List<KsWebView.BlinkReceivedResourceResponceInfo>? = null

    @SerializedName("resource_inject_completed_list")
    var resourceInjectCompletedInfoList: List<KsWebView.CompletedInjectedResourceInfo>? = null

    /**
     * Likewise non-null and copy-on-write: each add copies the backing array, which suits few
     * writes and many reads.
     */
    @SerializedName("resource_inject_list")
    var resourceInjectInfoList: MutableList<ResourceInjectInfo> = CopyOnWriteArrayList()

    @SerializedName("inject_code_cache_urls")
    var injectCodeCacheUrls: MutableList<String>? = null

    @SerializedName("inject_code_cache_count")
    var injectCodeCacheCount: Int? = null

    @SerializedName("injected_code_cache_urls")
    var injectedCodeCacheUrls: List<String>? = null

    @SerializedName("injected_code_cache_urls_count")
    var injectedCodeCacheUrlsCount: Int? = null
}
