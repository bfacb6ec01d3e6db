package com.kwai.middleware.azeroth.scheduler

import com.kwai.middleware.azeroth.async.Async
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ThreadPoolExecutor

/**
 * Azeroth schedulers
 *
 */
class AzerothSchedulers {

    companion object {

        /**
         * The pool is created lazily on the first net() call and then shared by every net()
         * scheduler, with 4 threads.
         */
        private val mAzerothApiThread: ThreadPoolExecutor by lazy {
            Async.newFixedThreadPoolExecutor("azeroth-api-thread", 4)
        }

        /**
         * For CPU bound threads
         *
         * @return a [Scheduler]
         */
        @JvmStatic
        fun computation(): Scheduler = Schedulers.computation()

        /**
         * For IO bound threads
         *
         * @return a [Scheduler]
         */
        @JvmStatic
        fun io(): Scheduler = Schedulers.from(Async.getGlobalExecutor())

        /**
         * Main thread
         *
         * @return a [Scheduler]
         */
        @JvmStatic
        fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

        /**
         * For network processing
         *
         * @return a [Scheduler]
         */
        @JvmStatic
        fun net(): Scheduler = Schedulers.from(mAzerothApiThread)

        /**
         * Operation that should run on a new thread via a new Scheduler.Worker by default
         *
         * @return a [Scheduler]
         */
        @JvmStatic
        fun newThread(): Scheduler = Schedulers.newThread()

        /**
         * Creates and returns a Scheduler backed by a fixed size thread pool
         *
         * @param name the prefix for the threads
         * @param size the number of threads
         * @return the created Scheduler
         */
        @JvmStatic
        fun newFixedThread(name: String, size: Int): Scheduler =
            Schedulers.from(Async.newFixedThreadPoolExecutor(name, size))
    }
}
