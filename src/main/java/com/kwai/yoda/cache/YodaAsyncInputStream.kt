package com.kwai.yoda.cache

import android.os.SystemClock
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.InputStream

/**
 * Stream whose bytes come from an InputStream emitted later. Reads block until one is available.
 */
class YodaAsyncInputStream(private val processingRequest: Observable<InputStream>,
                           private val url: String) : InputStream() {
  var actualInputStream: InputStream? = null
  var disposable: Disposable? = null

  init {
    disposable = processingRequest.subscribe({
      actualInputStream = it
    }, {
      YodaLogUtil.e(it)
    })
  }

  override fun read(): Int {
    if (actualInputStream == null) {
      val start = SystemClock.elapsedRealtime()
      YodaLogUtil.d("[YodaAsyncResponse] block read by Yoda: $url")
      // Blocks the reading thread until the next emission. An emission before this subscribe is
      // only caught by the init subscription.
      actualInputStream = processingRequest.blockingFirst()
      YodaLogUtil.d("[YodaAsyncResponse] block read finish by Yoda: $url duration=${SystemClock.elapsedRealtime() - start}}")
    }
    // With no stream, this reports end of stream.
    return actualInputStream?.read() ?: {
      YodaLogUtil.e("no available stream supplied.")
      -1
    }()
  }
}
