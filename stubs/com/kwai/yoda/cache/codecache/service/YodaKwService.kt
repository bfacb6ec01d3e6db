/*
 * Stand-in for the service that compiles offline package scripts into V8 code caches. The compile
 * step runs inside the KsWebView kernel, a native engine that is not loaded here, so no code cache
 * is made; callers only reach this when the kernel says it can compile
 * (KsWebView.isCompileJsAndGenCodeCacheSupported), which the system web view never does.
 */
package com.kwai.yoda.cache.codecache.service

import android.content.Context
import com.kwai.yoda.cache.codecache.model.CodeCacheInfo
import com.kwai.yoda.util.YodaLogUtil

object YodaKwService {

    @JvmStatic
    fun start(context: Context, infos: List<CodeCacheInfo>) {
        YodaLogUtil.w("YodaKwService", "No kernel to compile ${infos.size} scripts into code caches.")
    }
}
