package com.kwai.yoda.kernel.container

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The live web views of the container, by id. Held weakly, so a web view that is gone drops out.
 */
object YodaContainerManager {

    private val webViews = ConcurrentHashMap<String, WeakReference<YodaWebView>>()

    fun register(webView: YodaWebView): String {
        val id = System.identityHashCode(webView).toString()
        webViews[id] = WeakReference(webView)
        return id
    }

    fun unregister(webViewId: String) {
        webViews.remove(webViewId)
    }

    fun findWebView(webViewId: String?): YodaWebView? {
        webViewId ?: return null
        return webViews[webViewId]?.get() ?: run {
            webViews.remove(webViewId)
            null
        }
    }

    fun getAllWebViews(): List<YodaWebView> = webViews.values.mapNotNull { it.get() }
}
