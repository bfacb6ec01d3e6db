/*
 * InputStream handed to a reader before its real stream exists. The constructor subscribes to the
 * Observable and stores the emitted stream, and an emission, error or completion opens a one-shot
 * latch. read blocks on that latch, then delegates, returning -1 if no stream arrived. close
 * disposes the subscription and opens the latch so that a blocked reader wakes.
 */
package com.kwai.yoda.cache

import android.os.SystemClock
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.InputStream
import java.util.concurrent.CountDownLatch

class YodaAsyncInputStream(private val processingRequest: Observable<InputStream>,
                           private val url: String) : InputStream() {
  /**
   * Volatile because the subscription thread writes it while the reading thread reads it.
   */
  @Volatile var actualInputStream: InputStream? = null
  var disposable: Disposable? = null
  private val ready = CountDownLatch(1)

  init {
    disposable = processingRequest.subscribe({
      actualInputStream = it
      ready.countDown()
    }, {
      YodaLogUtil.e(it)
      ready.countDown()
    }, {
      ready.countDown()
    })
  }

  override fun read(): Int {
    if (actualInputStream == null) {
      val start = SystemClock.elapsedRealtime()
      YodaLogUtil.d("[YodaAsyncResponse] block read by Yoda: $url")
      // Blocks the reading thread until the init subscription receives an emission or terminates.
      ready.await()
      YodaLogUtil.d("[YodaAsyncResponse] block read finish by Yoda: $url duration=${SystemClock.elapsedRealtime() - start}}")
    }
    // The invoked lambda logs and yields -1, which readers treat as end of stream.
    return actualInputStream?.read() ?: {
      YodaLogUtil.e("no available stream supplied.")
      -1
    }()
  }

  override fun close() {
    disposable?.dispose()
    ready.countDown()
    actualInputStream?.close()
  }
}
