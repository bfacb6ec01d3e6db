/*
 * Wraps each Runnable in an ElasticTask and posts it to the shared ElasticTaskScheduler as a
 * concurrent task. The three execute overloads fill in missing arguments from the defaults set at
 * construction, then go through postOnElastic to delayPostOnElastic with a delay of zero.
 * ElasticExecutorService calls the same static methods, so direct posts and executor posts share
 * one path for checks and fallbacks.
 */
package com.smile.gifmaker.thread;

import android.text.TextUtils;
import android.util.Log;

import com.smile.gifmaker.thread.scheduler.ElasticTaskScheduler;
import com.smile.gifmaker.thread.task.ElasticTask;
import com.smile.gifmaker.thread.task.ElasticTaskBuilder;

public class ElasticExecutor extends AbstractElasticExecutor {
    private static final String TAG = "ElasticExecutor";
    private static final String ELASTIC_TASK_NAME_PREFIX = "elastic_";

    public ElasticExecutor(String taskName, int priority) {
        super(taskName, priority);
    }

    @Override
    public void execute(Runnable command) {
        execute(command, mDefaultTaskName, mDefaultPriority);
    }

    @Override
    public void execute(Runnable command, String taskName) {
        execute(command, taskName, mDefaultPriority);
    }

    @Override
    public void execute(Runnable command, String taskName, int priority) {
        postOnElastic(command, taskName, priority);
    }

    /**
     * Always posts with zero delay.
     */
    static void postOnElastic(Runnable command, String taskName, int priority) {
        delayPostOnElastic(command, taskName, priority, 0L);
    }

    /**
     * A null command is dropped after a warning (or throws in debug). An empty name is only logged
     * and passed on; getStandardTaskName then turns it into "elastic_default".
     */
    static void delayPostOnElastic(Runnable command, String taskName, int priority, long delay) {
        if (null == command) {
            if (ElasticConfig.DEBUG) {
                throw new IllegalArgumentException("can't post a null task");
            }
            Log.w(TAG, "received a null task ");
            return;
        }
        if (TextUtils.isEmpty(taskName)) {
            if (ElasticConfig.DEBUG) {
                throw new IllegalArgumentException("can't accept an empty task name ");
            }
            Log.w(TAG, "received an empty task name ");
        }
        // Only the four concurrent priorities 0 to 3 are accepted. Any other value, for example
        // TASK_PRIORITY_SERIAL (999), is replaced by background (3) outside debug mode.
        switch (priority) {
            case ElasticExecutorService.TASK_PRIORITY_IMMEDIATE:
            case ElasticExecutorService.TASK_PRIORITY_USER_RELATED:
            case ElasticExecutorService.TASK_PRIORITY_INTIME:
            case ElasticExecutorService.TASK_PRIORITY_BACKGROUND:
                break;
            default:
                if (ElasticConfig.DEBUG) {
                    throw new IllegalArgumentException("illegal priority " + priority);
                }
                Log.w(TAG, "illegal priority " + priority);
                priority = ElasticExecutorService.TASK_PRIORITY_BACKGROUND;
        }
        ElasticTask task = ElasticTaskBuilder.getInstance().build(
                command, getStandardTaskName(taskName, ELASTIC_TASK_NAME_PREFIX), priority);
        // The trace is taken here on the posting thread, so it records who posted the task rather
        // than where it later runs.
        if (ElasticConfig.enableCallerStacktrace) {
            task.setExtraInfo(Log.getStackTraceString(new Exception("Elastic-Caller-Stacktrace")));
        }
        // The delay is passed through unchanged.
        ElasticTaskScheduler.getInstance().postConcurrentTaskDelay(task, delay);
    }
}
