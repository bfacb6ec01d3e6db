/*
 * Gives executors that own no threads of their own and pass work on through subclasses to a shared
 * scheduler. It holds a default task name and priority, which the subclasses use when execute is
 * called without them, and builds the prefixed task name they post under. The lifecycle methods
 * keep the executor from ever being stopped: shutdown, shutdownNow and awaitTermination throw in
 * debug mode and do nothing otherwise. isShutdown and isTerminated always return false.
 */
package com.smile.gifmaker.thread;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AbstractElasticExecutor extends AbstractExecutorService {
    protected String mDefaultTaskName;
    /**
     * Starts at background priority (3) unless the two-argument constructor or setDefaultPriority
     * replaces it.
     */
    protected int mDefaultPriority = ElasticExecutorService.TASK_PRIORITY_BACKGROUND;

    public abstract void execute(Runnable command);

    public abstract void execute(Runnable command, String taskName);

    public abstract void execute(Runnable command, String taskName, int priority);

    public AbstractElasticExecutor(String taskName) {
        mDefaultTaskName = taskName;
    }

    public AbstractElasticExecutor(String taskName, int priority) {
        mDefaultPriority = priority;
        mDefaultTaskName = taskName;
    }

    public void setDefaultTaskName(String taskName) {
        mDefaultTaskName = taskName;
    }

    public void setDefaultPriority(int priority) {
        mDefaultPriority = priority;
    }

    /**
     * A null or empty name becomes "default", so prefix "elastic_" with "" gives
     * "elastic_default". A result longer than 256 characters is cut to its first 255.
     */
    protected static String getStandardTaskName(String taskName, String prefix) {
        taskName = prefix + (TextUtils.isEmpty(taskName) ?  "default" : taskName);
        if (taskName.length() > 256) {
            taskName = taskName.substring(0, 255);
        }
        return taskName;
    }

    @Override
    public void shutdown() {
        if (ElasticConfig.DEBUG) {
            throw new RuntimeException("you can't shutdown elastic-executor!");
        }
    }

    @Override
    public List<Runnable> shutdownNow() {
        if (ElasticConfig.DEBUG) {
            throw new RuntimeException("you can't shutdown elastic-executor!");
        }
        // Outside debug mode nothing is stopped, and callers get null instead of a list of pending
        // tasks.
        return null;
    }

    @Override
    public boolean isShutdown() {
        // Always false, which matches shutdown having no effect.
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        if (ElasticConfig.DEBUG) {
            throw new RuntimeException("you can't terminate elastic-executor!");
        }
        // Returns false at once without waiting, whatever timeout is given.
        return false;
    }
}
