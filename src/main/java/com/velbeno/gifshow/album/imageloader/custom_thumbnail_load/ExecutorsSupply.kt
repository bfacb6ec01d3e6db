/*
 * Lazily creates one fixed decoding thread pool under a lock, so concurrent first calls share a
 * single pool that every later call returns.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load

import android.os.Process
import com.facebook.imagepipeline.core.PriorityThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * simpleDecodeExecutor 是专门用来解图的时候使用的
 */
object ExecutorsSupply {
  private var hasInit = false
  private lateinit var executor: Executor

  @Synchronized
  fun simpleDecodeExecutor(): Executor {
    if (hasInit) {
      return executor
    }

    val numProcessors = Runtime.getRuntime().availableProcessors()
    // Uses one thread fewer than the core count, with a minimum of one: 8 cores give 7 threads,
    // and 1 core gives 1.
    executor = Executors.newFixedThreadPool(
        (numProcessors - 1).coerceAtLeast(1),
        PriorityThreadFactory(Process.THREAD_PRIORITY_URGENT_DISPLAY, "CustomDecodeExecutor", true)
    )
    hasInit = true
    return executor
  }
}
