package com.kwai.yoda.connect.pre

import com.kwai.yoda.proxy.WebViewHttpProxy
import com.kwai.yoda.util.YodaLogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The connector [YodaPreConnectManager] starts with: a HEAD request to each url through the web
 * proxy's client, whose pool then holds the connection for the page's proxied requests.
 */
class WebProxyPreConnector : YodaPreConnectManager.IPreConnector {

    override fun preConnectUrls(groupId: String, urls: Array<String>) {
        val client = WebViewHttpProxy.getInstance().getOkHttpClient(0) ?: return
        urls.forEach { url ->
            client.newCall(Request.Builder().url(url).head().build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    YodaLogUtil.w("WebProxyPreConnector", "pre-connect $url failed: ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    response.close()
                }
            })
        }
    }
}
