/*
 * Static entry point of the thread package. It defines the priority constants and creates elastic
 * and serial executors. Its posting helpers delegate to the static methods of ElasticExecutor and
 * SerialExecutor. It also builds plain single-thread executors and HandlerThreads. Name checks
 * follow the package rule: throw in debug mode, otherwise log a warning and carry on with the name
 * as given.
 */
package com.smile.gifmaker.thread;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.velbeno.utility.concurrent.DefaultThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ElasticExecutorService {
    /**
     * Values 0 to 3 are the concurrent levels accepted by ElasticExecutor; the serial value 999 is
     * outside that range, so the elastic path coerces it to background.
     */
    public static final int TASK_PRIORITY_IMMEDIATE = 0;
    public static final int TASK_PRIORITY_USER_RELATED = 1;
    public static final int TASK_PRIORITY_INTIME = 2;
    public static final int TASK_PRIORITY_BACKGROUND = 3;
    public static final int TASK_PRIORITY_SERIAL = 999;
    private static final String TAG = "ElasticExecutorService";

    /**
     * Creates a new executor on every call; the instance holds only defaults, and the work itself
     * goes to the shared scheduler.
     */
    private static AbstractElasticExecutor getSerialExecutor(String taskName) {
        return new SerialExecutor(taskName);
    }

    /**
     * Each call returns a new instance with no threads of its own; priority becomes its default
     * for execute calls that omit one.
     */
    public static AbstractElasticExecutor getElasticExecutor(String taskName, int priority) {
        return new ElasticExecutor(taskName, priority);
    }

    private static void postOnSerial(Runnable command, String taskName) {
        // Always passes TASK_PRIORITY_SERIAL, so the serial priority check never has to correct
        // it.
        SerialExecutor.postOnSerial(command, taskName, TASK_PRIORITY_SERIAL);
    }

    private static void delayPostOnSerial(Runnable command, String taskName, long delay) {
        SerialExecutor.delayPostOnSerial(command, taskName, TASK_PRIORITY_SERIAL, delay);
    }

    public static void postOnElastic(Runnable command, String taskName, int priority) {
        ElasticExecutor.postOnElastic(command, taskName, priority);
    }

    public static void delayPostOnElastic(Runnable command, String taskName, int priority, long delay) {
        ElasticExecutor.delayPostOnElastic(command, taskName, priority, delay);
    }

    public static ExecutorService getSingleThreadExecutor(String name) {
        if (TextUtils.isEmpty(name)) {
            if (ElasticConfig.DEBUG) {
                throw new IllegalArgumentException("can't accept an empty executor name");
            }
            Log.w(TAG, "received an empty name ");
        }
        // One core thread and an unbounded LinkedBlockingQueue, so extra tasks queue and the pool
        // never grows past one thread. Because core threads may time out, the thread ends after 10
        // idle seconds and a new one is made for the next task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static HandlerThread getHandlerThread(String name) {
        if (TextUtils.isEmpty(name)) {
            if (ElasticConfig.DEBUG) {
                throw new IllegalArgumentException("can't accept an empty executor name");
            }
            Log.w(TAG, "received an empty name ");
        }
        // The HandlerThread is returned unstarted; the caller must call start() before using its
        // Looper.
        return new HandlerThread(name);
    }

    public static HandlerThread getHandlerThread(String name, int priority) {
        if (TextUtils.isEmpty(name)) {
            if (ElasticConfig.DEBUG) {
                throw new IllegalArgumentException("can't accept an empty executor name");
            }
            Log.w(TAG, "received an empty name ");
        }
        // priority is the Android thread priority given to HandlerThread, not one of the
        // TASK_PRIORITY constants above.
        return new HandlerThread(name, priority);
    }
}
