/*
 * Cache entry for resources served from an offline package, tied to that package's hyId. Building
 * from a response copies the hyId, and setting it subscribes to OfflinePackageWebEvent on the
 * MessageBus so that an event for the same hyId expires the entry. doOnExpire then disposes that
 * subscription. Only HTML, XML and XHTML types qualify for the memory cache, and the age is fixed
 * at 30 seconds.
 */
package com.kwai.yoda.cache

import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.equalsIgnoreCase
import com.kwai.yoda.offline.OfflinePackageWebEvent
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.disposables.Disposable

class OfflineCacheEntry(request: YodaResourceRequest,
                        url: String,
                        status: Int) : CacheEntry(request, url, status) {

  private var offlineInvalidator: Disposable? = null

  var sourceHyId = ""
    set(value) {
      field = value
      offlineInvalidator = MessageBus.toObservable(OfflinePackageWebEvent::class.java)
              .filter { it.info.hyId == sourceHyId }
              .subscribe({
                doOnExpire()
              }, {
                YodaLogUtil.e(it)
              })
    }

  override fun buildFromResponse(response: YodaResourceResponse): CacheEntry {
    sourceHyId = response.sourceHyId
    return super.buildFromResponse(response)
  }

  override fun injectBlinkMemory(): Boolean {
    // A null url skips injection and reports false.
    return url?.let {
      KsBlinkMemoryHelper.injectBlinkMemoryCache(
              arrayOf(it), mimeType, responseHeaders, datas, null, sourceHyId)
    } ?: false
  }

  override fun memoryCacheEnable(defaultAsEnableCache: Boolean): Boolean {
    // The defaultAsEnableCache argument is ignored, so only the mime type decides.
    return if (mimeType.equalsIgnoreCase("text/html") ||
            mimeType.equalsIgnoreCase("text/xml") ||
            mimeType.equalsIgnoreCase("application/xhtml+xml")) {
      true
    } else {
      false
    }
  }

  override fun getCacheType(): String {
    return "hy"
  }

  override fun getCacheAge(): Long {
    return 30
  }

  override fun doOnExpire() {
    super.doOnExpire()

    offlineInvalidator?.takeIf { !it.isDisposed }?.dispose()
    offlineInvalidator = null
  }
}
