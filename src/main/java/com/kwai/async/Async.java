package com.kwai.async;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pools of the app: a global pool for short background work, a cached pool that
 * grows with demand, and named fixed-size or single-thread pools.
 */
public final class Async {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final long KEEP_ALIVE_SECONDS = 60L;

    private static volatile ThreadPoolExecutor sGlobalExecutor;
    private static volatile ThreadPoolExecutor sCacheExecutor;

    private Async() {
    }

    /** Runs the task on the global pool. */
    public static void execute(@NonNull Runnable runnable) {
        getGlobalExecutor().execute(runnable);
    }

    /** Runs the task on the global pool; the future tells when it is done. */
    public static Future<?> submit(@NonNull Runnable runnable) {
        return getGlobalExecutor().submit(runnable);
    }

    public static ThreadPoolExecutor getGlobalExecutor() {
        if (sGlobalExecutor == null) {
            synchronized (Async.class) {
                if (sGlobalExecutor == null) {
                    int size = Math.max(2, Math.min(CPU_COUNT, 4));
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("async-global"));
                    executor.allowCoreThreadTimeOut(true);
                    sGlobalExecutor = executor;
                }
            }
        }
        return sGlobalExecutor;
    }

    /** A pool without a queue: each task gets an idle thread or a new one. */
    public static ThreadPoolExecutor getCacheThreadPoolExecutor() {
        if (sCacheExecutor == null) {
            synchronized (Async.class) {
                if (sCacheExecutor == null) {
                    sCacheExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<>(),
                            new NamedThreadFactory("async-cached"));
                }
            }
        }
        return sCacheExecutor;
    }

    /** A new pool of {@code size} threads named after {@code name}; idle threads time out. */
    public static ThreadPoolExecutor newFixedThreadPoolExecutor(String name, int size) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /** A new pool of one thread: its tasks run in order. */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return newFixedThreadPoolExecutor(name, 1);
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String mName;

        NamedThreadFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, mName + "-" + mCount.getAndIncrement());
        }
    }
}
