package com.kwai.yoda.function.hybrid

import com.google.gson.annotations.SerializedName
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.yoda.Yoda
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.bridge.YodaException
import com.kwai.yoda.function.FunctionResultParams
import com.kwai.yoda.function.YodaBaseFunction
import com.kwai.yoda.util.GsonUtil

/**
 * Bridge command "preloadMedia" in the "hybrid" namespace: downloads the given media urls ahead of
 * use. Each finished one is announced to the page with a "preload_media_success" event; the page
 * then asks for it with "?checkLocal=true" and is served the local file.
 */
class PreloadMediaFunction : YodaBaseFunction() {
    companion object {
        const val NAME = "preloadMedia"
    }

    class PreloadMediaParams {
        @SerializedName("urls")
        var urls: List<String>? = null
    }

    /** The "preload_media_success" event's data. */
    class PreloadVideoWebEventParam {
        @SerializedName("url")
        var url: String = ""
    }

    override fun invoke(webView: YodaBaseWebView?, params: String?): FunctionResultParams {
        val urls = try {
            GsonUtil.fromJson(params, PreloadMediaParams::class.java)?.urls
        } catch (e: Exception) {
            null
        }
        if (urls.isNullOrEmpty()) {
            throw YodaException(125007, "The Input parameter is invalid.")
        }
        val handler = Yoda.get().offlinePackageHandler
            ?: throw YodaException(125008, "client status error: yoda is not init.")
        val downloader = Azeroth2.downloader
            ?: throw YodaException(125008, "client status error: no downloader.")
        handler.preloadMedia(webView, urls.toTypedArray(), downloader)
        return FunctionResultParams.createSuccessResult()
    }

    override fun getNamespace(): String = "hybrid"

    override fun getCommand(): String = NAME
}
