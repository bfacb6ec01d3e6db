/*
 * Holds HTTP and MIME constants and network helpers. Connection checks read the system
 * ConnectivityManager, using the capabilities API on Android M and later and NetworkInfo below it.
 * URL and domain helpers parse hosts. filterRootDomainList passes hosts shortest first through
 * replaceRootInList. That function, like getRootDomainInList, relies on the suffix rule in
 * isSameOrSubDomain. No state is kept between calls.
 */
package com.kwai.middleware.skywalker.ext

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * http scheme
 */
const val SCHEME_HTTP = "http://"

/**
 * jpeg格式图片
 */
const val MIME_JPEG = "image/jpeg"

/**
 * png格式图片
 */
const val MIME_PNG = "image/png"

/**
 * 所有类型的图片
 */
const val MIME_IMAGE_ALL = "image/*"

/**
 * 所有类型的视频
 */
const val MIME_VIDEO_ALL = "video/*"

/**
 * https scheme
 */
const val SCHEME_HTTPS = "https://"

/**
 * http ok 200
 */
const val STATUS_HTTP_OK = 200

/**
 * 206 http partial content http 返回状态码 表示服务器同意处理客户端发出的范围请求
 */
const val STATUS_PARTIAL_CONTENT = 206

const val HEADER_CONTENT_RANGE = "Content-Range"

const val HEADER_CONTENT_LENGTH = "Content-Length"

const val HEADER_CONTENT_ENCODING = "Content-Encoding"
const val HEADER_CONTENT_TYPE = "Content-Type"

const val HEADER_GZIP = "Gzip"

const val HEADER_RANGE = "Range"

/**
 * mp4 后缀
 */
const val MIME_MP4 = "video/mp4"

/**
 * text/html
 */
const val MIME_TEXT_HTML = "text/html"

/**
 * text/plain
 */
const val MIME_TEXT_PLAIN = "text/plain"
const val NETWORK_TYPE_OTHER = "OTHER"
const val NETWORK_TYPE_MOBILE = "MOBILE"
const val NETWORK_TYPE_WIFI = "WIFI"
const val NETWORK_TYPE_UNKNOWN = "UNKNOWN"

/**
 * 获取网络类型
 */
fun Context?.getNetworkType(): String {
    // A null receiver leaves connectivity null, so either branch returns UNKNOWN.
    val connectivity = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        connectivity ?: return NETWORK_TYPE_UNKNOWN
        val netWorkCapabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?: return NETWORK_TYPE_UNKNOWN
        // Wi-Fi is checked before cellular, so a network with both transports counts as WIFI.
        // Other transports fall through to OTHER.
        if (netWorkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_TYPE_WIFI
        } else if (netWorkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_TYPE_MOBILE
        }
    } else {
        connectivity ?: return NETWORK_TYPE_UNKNOWN
        val networkInfo = connectivity.activeNetworkInfo ?: return NETWORK_TYPE_UNKNOWN
        // Older types other than mobile and Wi-Fi reach the final OTHER return.
        when (networkInfo.type) {
            ConnectivityManager.TYPE_MOBILE -> {
                return NETWORK_TYPE_MOBILE
            }
            ConnectivityManager.TYPE_WIFI -> {
                return NETWORK_TYPE_WIFI
            }
        }
    }
    return NETWORK_TYPE_OTHER
}

/**
 * 获取网络连接状态
 */
fun Context?.isNetworkConnected(): Boolean {
    val connectivity = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Only the INTERNET capability is tested. A missing manager, network or capabilities
        // object gives false.
        connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    } else {
        connectivity?.activeNetworkInfo?.isConnected ?: false
    }
}

fun String?.isNetScheme(): Boolean {
    if (isNullOrEmpty()) {
        return false
    }
    return startsWith(SCHEME_HTTP, true) || startsWith(SCHEME_HTTPS, true)
}

fun String?.getHost(): String {
    if (isNullOrEmpty()) {
        return ""
    }
    try {
        // A null host is turned into an exception so that the manual fallback below runs.
        return Uri.parse(this).host?.toLowerCase(Locale.US) ?: throw IllegalArgumentException()
    } catch (e: Exception) {
        try {
            val noScheme = when {
                this?.startsWith(SCHEME_HTTP) == true -> {
                    substring(SCHEME_HTTP.length)
                }
                this?.startsWith(SCHEME_HTTPS) == true -> {
                    substring(SCHEME_HTTPS.length)
                }
                else -> ""
            }
            return noScheme.substringBefore(":").substringBefore("/")
        } catch (e: Exception) {
            return ""
        }
    }
}

/**
 * 去除多余的host,使用短root域名覆盖长root域名
 * 例如 list: a.b.com yy.e.a.b.com, 去除 yy.e.a.b.com
 */
fun List<String>?.filterRootDomainList(): List<String> {
    if (isNullOrEmpty()) {
        return emptyList()
    }
    // Sorting by length puts shorter roots first. For a.b.com and yy.e.a.b.com, the root is added
    // first and the longer host is then skipped as its subdomain.
    val list = filter { it.isNotEmpty() }.sortedBy { it.length }
    // result is reassigned to each returned copy, so this list only serves as the empty start.
    var result: List<String> = CopyOnWriteArrayList()
    list.forEach { host ->
        result = host.replaceRootInList(result)
    }
    return result
}

/**
 * 如果 root 在 result 中，则替换服务, 否则直接添加
 */
fun String?.replaceRootInList(rootHosts: List<String>): List<String> {
    // A null or empty receiver gives an empty list, not rootHosts. filterRootDomainList removes
    // empty strings beforehand.
    if (isNullOrEmpty()) {
        return emptyList()
    }
    val result = rootHosts.toMutableList()
    val host: String = this
    var replacedHost = ""
    // The return inside forEach is non-local and leaves the function with the unchanged copy. If
    // several entries are subdomains of host, only the last one seen is removed.
    result.forEach { rootHost ->
        if (host.isSameOrSubDomain(rootHost)) {
            // 不需要替换，直接返回
            return result
        } else if (rootHost.endsWith(".$host")) {
            replacedHost = rootHost
        }
    }
    if (replacedHost.isNotEmpty()) {
        result.remove(replacedHost)
    }
    result.add(host)
    return result
}

/**
 * 获取 host 在 rootHosts 方面的 root
 */
fun String?.getRootDomainInList(rootHosts: List<String>): String? {
    if (isNullOrEmpty()) {
        return null
    }
    val host: String = this
    // Returns the first match in list order, so with both b.c and a.b.c present, x.a.b.c gets
    // whichever comes first.
    rootHosts.forEach { rootHost ->
        if (host.isSameOrSubDomain(rootHost)) {
            return rootHost
        }
    }
    return null
}

/**
 * 判断  是否同域名或子域名
 * 例如：a.b.c isSameOrSubDomain b.c -> true
 */
fun String?.isSameOrSubDomain(host: String?): Boolean {
    if (isNullOrEmpty()) {
        return false
    }
    if (host.isNullOrEmpty()) {
        return false
    }
    if (this == host) {
        return true
    }
    // The leading dot blocks partial-label matches, so "ab.c" is not under "b.c". Case is not
    // ignored.
    if (endsWith(".$host")) {
        return true
    }
    return false
}

const val REQUEST_METHOD_POST = "post"

const val REQUEST_METHOD_GET = "get"
const val PROTOCOL_HTTPS = "https"
const val PROTOCOL_HTTP = "http"

const val HEADER_ACCEPT_ENCODING = "Accept-Encoding"

const val CONTENT_ENCODING_COMPRESS = "compress"

const val CONTENT_ENCODING_GZIP = "gzip"

const val CONTENT_ENCODING_DEFLATE = "deflate"

const val CONTENT_ENCODING_IDENTITY = "identity"

const val CONTENT_ENCODING_BR = "br"

const val CONTENT_TYPE_JSON = "application/json"

const val HEADER_ACCESS_CONTROLLER = "Access-Control-Allow-Origin"

/**
 * Form Post Content Type
 */
const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"

private fun stringToFormMap(data: String): Map<String, String?> {
    // Splits "k1=v1;k2=v2" on semicolons. Keyless entries are dropped, and a repeated key keeps
    // its last value.
    return data.split(";").mapNotNull { getPair(it) }.toMap()
}

private fun getPair(formStr: String): Pair<String, String?>? {
    // split always returns at least one element. A piece without "=" gets a null value, and
    // "a=b=c" keeps only "b".
    val split = formStr.split("=")
    val key = try {
        split[0]
    } catch (e: Exception) {
        null
    }
    if (key.isNullOrEmpty()) {
        return null
    }
    return key to try {
        split[1]
    } catch (e: Exception) {
        null
    }
}
