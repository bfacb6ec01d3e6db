package com.kwai.yoda.kernel.container

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A web view of the container as the kernel sees it: registered under an id, so the dev tools and
 * the bridge functions can find it.
 */
abstract class YodaWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    val webViewId: String = YodaContainerManager.register(this)

    /** False once the view is destroyed. */
    abstract val isActive: Boolean

    /** The page's launch settings, as JSON. */
    abstract val launchParams: String

    /** The offline files this page was served from. */
    abstract val hitOfflineInfo: List<*>?

    /** The offline packages this page asked for. */
    abstract val requestOfflineInfo: List<*>?

    /** The offline packages matched for this page. */
    abstract val matchedOfflineInfo: List<*>?
}
