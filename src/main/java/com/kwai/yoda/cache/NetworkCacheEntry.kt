/*
 * Decides whether a proxied network response may be held in the memory cache, and for how long,
 * from its HTTP caching headers. Request Cache-Control is parsed from requestHeaders at
 * construction. Expires, Date and response Cache-Control are set only by buildFromResponse, so
 * memoryCacheEnable and getCacheAge see no server directives until it has run. injectBlinkMemory
 * checks memoryCacheEnable(false) before handing off to the base class. getCacheAge turns the
 * headers into seconds clamped to 30..7200.
 */
package com.kwai.yoda.cache

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.ext.equalsIgnoreCase
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import java.util.Date
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.internal.http.HttpDate

class NetworkCacheEntry(request: YodaResourceRequest,
                        url: String,
                        status: Int) : CacheEntry(request, url, status) {

  private var responseCacheControl: CacheControl? = null
  private var requestCacheControl: CacheControl =
          CacheControl.parse(Headers.of(requestHeaders))

  private var expires: Date? = null
  private var date: Date? = null

  var handleStart = -1L
  var threadEnd = -1L
  var headEnd = -1L
  var requestEnd = -1L

  override fun buildFromResponse(response: YodaResourceResponse): CacheEntry {
    // Header names match case-insensitively, and HttpDate.parse gives null for an unparseable
    // value, which leaves that date unset.
    response.responseHeaders?.forEach { (k, v) ->
      if (k.equalsIgnoreCase("expires")) {
        expires = HttpDate.parse(v)
      }

      if (k.equalsIgnoreCase("date")) {
        date = HttpDate.parse(v)
      }
    }

    response.responseHeaders?.let {
      responseCacheControl = CacheControl.parse(Headers.of(it))
    }

    return super.buildFromResponse(response)
  }

  override fun injectBlinkMemory(): Boolean {
    if (!memoryCacheEnable(false)) {
      return false
    }
    return super.injectBlinkMemory()
  }

  override fun memoryCacheEnable(defaultAsEnableCache: Boolean): Boolean {
    // Request directives come first, so a client no-cache or a zero max-age disables caching
    // whatever the switch or the server says.
    if (requestCacheControl.noCache()) {
      return false
    }

    // if request cache control is abnormal, just compromise to the server.
    if (requestCacheControl.maxAgeSeconds() == 0 || requestCacheControl.sMaxAgeSeconds() == 0) {
      return false
    }

    // This reads the remote switch, not the parameter. When the switch is on, which is its
    // default, caching is enabled without looking at response directives, and the parameter only
    // decides the fallbacks below.
    if (defaultAsEnableCache()) {
      return true
    }

    if (responseCacheControl != null) {
      with(responseCacheControl!!) {
        if (noStore() || noCache()) {
          return false
        }

        // server want to "no-cache", just compromise what it asks.
        if (maxAgeSeconds() == 0 || sMaxAgeSeconds() == 0) {
          return false
        }

        // neither s-maxage nor maxage is valid, then return default switch value.
        if (maxAgeSeconds() < 0 && sMaxAgeSeconds() < 0) {
          return defaultAsEnableCache
        }
      }
    } else {
      return defaultAsEnableCache
    }
    return true
  }

  private fun defaultAsEnableCache(): Boolean {
    return Azeroth2.switch?.getBooleanValue(key = "yoda_cache_control_default",
            defaultValue = true) ?: true
  }

  override fun getCacheAge(): Long {
    // Without a parsed Date header, the age counts from finishMills.
    val created = date?.time ?: finishMills
    if (expires != null) {
      // Example: Date 12:00:00 and Expires 13:00:00 give 3600 seconds, while an Expires before
      // Date gives a negative age that is raised to 30.
      return ((expires!!.time - created) / 1000).coerceIn(30, 60 * 60 * 2)
    }
    return when {
      responseCacheControl != null -> {
        when {
          // s-maxage takes precedence over max-age; max-age=10 still yields 30 and max-age=86400
          // yields 7200.
          responseCacheControl!!.sMaxAgeSeconds() > 0 -> {
            responseCacheControl!!.sMaxAgeSeconds().toLong().coerceIn(30, 60 * 60 * 2)
          }
          responseCacheControl!!.maxAgeSeconds() > 0 -> {
            responseCacheControl!!.maxAgeSeconds().toLong().coerceIn(30, 60 * 60 * 2)
          }
          else -> 30 // ignore other options like public, private ...
        }
      }
      else -> 30 // the otherwise is that server does not respond any cache-control setting.
    }
  }

  override fun getCacheType(): String = "proxy"

}
