/*
 * Forwards each call unchanged to the async library's static methods and keeps no state of its
 * own. Azeroth code can reach those pools through this class without importing the library class,
 * whose simple name is the same.
 */
package com.kwai.middleware.azeroth.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The Azeroth name of the app's shared pools in {@link com.kwai.async.Async}.
 */
public final class Async {

    /**
     * Private so that the class is used only through its static methods.
     */
    private Async() {
    }

    public static void execute(Runnable runnable) {
        com.kwai.async.Async.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return com.kwai.async.Async.submit(runnable);
    }

    public static ThreadPoolExecutor getGlobalExecutor() {
        return com.kwai.async.Async.getGlobalExecutor();
    }

    public static ThreadPoolExecutor getCacheThreadPoolExecutor() {
        return com.kwai.async.Async.getCacheThreadPoolExecutor();
    }

    public static ThreadPoolExecutor newFixedThreadPoolExecutor(String name, int size) {
        return com.kwai.async.Async.newFixedThreadPoolExecutor(name, size);
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return com.kwai.async.Async.newSingleThreadExecutor(name);
    }
}
