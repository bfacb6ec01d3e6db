/*
 * Routes JSON dev-tool requests to registered DevMethod handlers and manages the inspector
 * connections they use. handleDevRequest moves the work onto mDevToolExecutor. There,
 * innerHandleRequest parses a DevToolRequest and handles Yoda.targetDestroyed directly. Other
 * requests go to the method whose name matches, with the lazily connected GlobalWebInspector and a
 * per-WebView WebPageInspector. Page inspectors are kept by WebView id and disconnected when their
 * view is inactive or destroyed, or when stopAll runs. Failures are sent back through
 * YodaDevTool.sendMessage as a DevToolResponse carrying an error code.
 */
package com.kwai.yoda.kernel.dev

import android.os.Build
import com.kuaishou.webkit.internal.KsWebViewUtils
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.container.YodaContainerManager
import com.kwai.yoda.kernel.container.YodaWebView
import com.kwai.yoda.kernel.debug.YodaLogcat
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector
import com.kwai.yoda.kernel.dev.method.ClearCacheMethod
import com.kwai.yoda.kernel.dev.method.ClearCookieMethod
import com.kwai.yoda.kernel.dev.method.CloseWebInspectorMethod
import com.kwai.yoda.kernel.dev.method.GetDebuggerListMethod
import com.kwai.yoda.kernel.dev.method.GetOfflineFileHitInfoMethod
import com.kwai.yoda.kernel.dev.method.GetOfflinePackageFileMethod
import com.kwai.yoda.kernel.dev.method.GetOfflinePackageInfoMethod
import com.kwai.yoda.kernel.dev.method.GetPageBasicInfoMethod
import com.kwai.yoda.kernel.dev.method.SendInspectorMessageMethod
import com.kwai.yoda.kernel.dev.method.StartKsWebPerfMethod
import com.kwai.yoda.kernel.dev.method.StopDebuggerMethod
import com.kwai.yoda.kernel.dev.method.StopKsWebPerfMethod
import com.kwai.yoda.kernel.helper.GsonHelper
import com.smile.gifmaker.thread.AbstractElasticExecutor
import java.io.IOException

class DevInspectorHandler(private val mDevToolExecutor: AbstractElasticExecutor) {

    companion object {
        const val NAME_TARGET_DESTROYED = "Yoda.targetDestroyed"
    }

    private var mGlobalInspector: GlobalWebInspector? = null
    private var mPageInspector: MutableMap<String, WebPageInspector> = mutableMapOf()
    /**
     * Registration rejects duplicates through DevMethod.equals. A second instance with the same
     * request and response names is ignored.
     */
    private val mMethodList = mutableListOf<DevMethod>()
    /**
     * Starts true unless the system WebView is in use above Android Q. Each connect attempt in
     * getGlobalWebInspector overwrites it.
     */
    var enableDebug = (!KsWebViewUtils.useSysWebView()
            || Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
        private set

    init {
        registerMethod(GetDebuggerListMethod())
        registerMethod(SendInspectorMessageMethod())
        registerMethod(StopDebuggerMethod())
        registerMethod(GetPageBasicInfoMethod())
        registerMethod(StartKsWebPerfMethod())
        registerMethod(StopKsWebPerfMethod())
        registerMethod(GetOfflinePackageInfoMethod())
        registerMethod(GetOfflinePackageFileMethod())
        registerMethod(GetOfflineFileHitInfoMethod())
        registerMethod(ClearCookieMethod())
        registerMethod(ClearCacheMethod())
        registerMethod(CloseWebInspectorMethod())
    }

    /**
     * stopGlobalWebInspector is only called from here, so this lock also covers the reset of
     * mGlobalInspector.
     */
    @Synchronized
    fun stopAll() {
        stopGlobalWebInspector()
        mPageInspector.values.forEach { it.disconnect() }
        mPageInspector.clear()
    }

    fun stop(webViewId: String) {
        stopWebPageInspector(webViewId)
    }

    fun registerMethod(method: DevMethod) {
        if (!mMethodList.contains(method)) {
            mMethodList.add(method)
        }
    }

    fun handleDevRequest(text: String) {
        // The caller returns before parsing happens. Errors never reach the caller; they come back
        // as a response message.
        mDevToolExecutor.execute {
            innerHandleRequest(text)
        }
    }

    private fun innerHandleRequest(text: String) {
        try {
            // A null parse result is skipped silently, so no response is sent.
            GsonHelper.fromJson<DevToolRequest>(text, DevToolRequest::class.java)?.let { request ->
                val target = request.target ?: throw YodaException(
                    125007, "The Input parameter is invalid."
                )
                // Handled before method lookup, so no DevMethod is needed for it. Its WebView id is
                // passed as the map key.
                if (request.method == NAME_TARGET_DESTROYED) {
                    stopWebPageInspector(target.webviewId)
                    return
                }
                // The first match wins, and case is ignored. handle returns Unit, which is
                // non-null, so the 125004 error fires only when no method matches.
                mMethodList.firstOrNull { it.getRequestName().equals(request.method, true) }
                    ?.handle(
                        getGlobalWebInspector(),
                        getPageInspector(target.targetId, target.webviewId),
                        request
                    )
                    ?: throw YodaException(125004, "Not exists.")
            }
        } catch (e: Exception) {
            // A YodaException keeps its own code and message. Any other exception, for example an
            // IOException from connecting a page inspector, becomes 125002 with its message or an
            // empty string.
            DevToolResponse().apply {
                if (e is YodaException) {
                    result = e.resultCode
                    message = e.message
                } else {
                    result = 125002
                    message = e.message ?: ""
                }
            }.let {
                YodaDevTool.sendMessage(
                    it
                )
            }
        }
    }

    @Synchronized
    private fun getGlobalWebInspector(): GlobalWebInspector? {
        // A failed connect leaves mGlobalInspector null, so each later request tries to connect
        // again. enableDebug reflects only the latest attempt.
        if (mGlobalInspector == null) {
            mGlobalInspector = GlobalWebInspector().let { inspector ->
                try {
                    inspector.connect()
                    enableDebug = true
                    inspector
                } catch (e: Exception) {
                    YodaLogcat.e(e)
                    enableDebug = false
                    null
                }
            }
        }
        return mGlobalInspector
    }

    private fun stopGlobalWebInspector() {
        mGlobalInspector?.disconnect()
        mGlobalInspector = null
    }

    @Synchronized
    @Throws(IOException::class)
    private fun getPageInspector(targetId: String?, webViewId: String?): WebPageInspector? {

        // With either id missing, the method receives a null page inspector rather than an error.
        return if (targetId.isNullOrEmpty() || webViewId.isNullOrEmpty()) {
            // 如果 targetId 或者 webViewId 为空
            null
        } else {
            var pageInspector = mPageInspector[webViewId]
            val webView: YodaWebView? = YodaContainerManager.findWebView(webViewId)

            // nullAsFalse makes a WebView that cannot be found count as inactive, which tears down
            // any inspector kept for it.
            if (webView?.isActive.nullAsFalse()) {
                if (pageInspector == null) {
                    // 如果此时 pageInspector 为空并且 YodaWebView 是活动的，调用 startWebPageInspector
                    pageInspector = startWebPageInspector(targetId, webViewId)
                }
            } else {
                // 如果 YodaWebView 不是活动的，调用 stop 函数并将 pageInspector 设置为 null
                stop(webViewId)
                pageInspector = null
            }

            pageInspector
        }
    }

    @Throws(IOException::class)
    private fun startWebPageInspector(targetId: String, webviewId: String): WebPageInspector {
        // Disconnects any inspector already stored for this WebView before replacing it.
        // @Synchronized locks are reentrant, so this nested call does not deadlock.
        stopWebPageInspector(webviewId)
        return WebPageInspector(webviewId, targetId).apply {
            listener = object : WebInspector.WebInspectorListener {
                // Kernel text is forwarded unchanged as params with result 1, addressed to both
                // the inspector and yodaDevtool groups.
                override fun onSuccess(text: String) {
                    YodaLogcat.i("Yoda dev tool received kernel message - $text")
                    val target = TargetInfo().apply {
                        group = listOf("inspector", "yodaDevtool")
                        this.targetId = targetId
                        this.webviewId = webviewId
                    }
                    DevToolResponse().apply {
                        method = "Yoda.receiveInspectorMessage"
                        result = 1
                        this.target = target
                        params = text
                    }.let {
                        YodaDevTool.sendMessage(
                            it
                        )
                    }
                }

                // Failures use the same method name but result 125008, with the kernel code and
                // message folded into one string.
                override fun onFail(code: Int, message: String) {
                    YodaLogcat.i("Yoda dev tool received kernel message error - [$code:$message]")
                    val target = TargetInfo().apply {
                        group = listOf("inspector", "yodaDevtool")
                        this.targetId = targetId
                        this.webviewId = webviewId
                    }
                    DevToolResponse().apply {
                        method = "Yoda.receiveInspectorMessage"
                        result = 125008
                        this.target = target
                        this.message = "Inspector error code: $code - message: $message"
                    }.let { YodaDevTool.sendMessage(it) }
                }
            }
            // The listener is set before connect so no message arrives without a handler. If
            // connect throws, the inspector is never stored, and the IOException surfaces as a
            // 125002 response.
            connect()
            // Reading is queued as its own task on mDevToolExecutor instead of running inside this
            // synchronized call.
            mDevToolExecutor.execute {
                startReadMessage()
            }
            mPageInspector[webviewId] = this
        }
    }

    @Synchronized
    private fun stopWebPageInspector(webViewId: String?) {
        if (webViewId.isNullOrEmpty()) {
            return
        }
        mPageInspector[webViewId]?.apply {
            disconnect()
            mPageInspector.remove(webViewId)
        }
    }
}
