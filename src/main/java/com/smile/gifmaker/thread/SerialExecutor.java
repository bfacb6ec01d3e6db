/*
 * Posts every task to the scheduler's serial path under the fixed priority TASK_PRIORITY_SERIAL.
 * The execute overloads fill in defaults and then go through postOnSerial to delayPostOnSerial
 * with zero delay. Unlike the elastic path, an empty name is replaced here and 999 is the only
 * priority accepted.
 */
package com.smile.gifmaker.thread;

import android.text.TextUtils;
import android.util.Log;

import com.smile.gifmaker.thread.scheduler.ElasticTaskScheduler;
import com.smile.gifmaker.thread.task.ElasticTask;
import com.smile.gifmaker.thread.task.ElasticTaskBuilder;

public class SerialExecutor extends AbstractElasticExecutor {
    private static final String TAG = "SerialExecutor";
    private static final String ELASTIC_TASK_NAME_PREFIX = "serial_";

    public SerialExecutor(String taskName) {
        // The default priority is fixed at 999; if setDefaultPriority changes it,
        // delayPostOnSerial logs the value and resets it to 999, or throws in debug mode.
        super(taskName, ElasticExecutorService.TASK_PRIORITY_SERIAL);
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
        postOnSerial(command, taskName, priority);
    }

    static void postOnSerial(Runnable command, String taskName, int priority) {
        delayPostOnSerial(command, taskName, priority, 0L);
    }

    static void delayPostOnSerial(Runnable command, String taskName, int priority, long delay) {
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
            // With this value the task is named "serial_default", the same result
            // getStandardTaskName gives for an empty name.
            taskName = "default";
        }
        // Any value other than 999, such as a concurrent level 0 to 3, is logged and replaced.
        if (priority != ElasticExecutorService.TASK_PRIORITY_SERIAL) {
            if (ElasticConfig.DEBUG) {
                throw new IllegalArgumentException("illegal priority " + priority);
            }
            Log.w(TAG, "illegal priority " + priority);
            priority = ElasticExecutorService.TASK_PRIORITY_SERIAL;
        }
        ElasticTask task = ElasticTaskBuilder.getInstance().build(
                command, getStandardTaskName(taskName, ELASTIC_TASK_NAME_PREFIX), priority);
        // Goes to postSerialTaskDelay instead of the concurrent queue, and no caller stack trace
        // is attached on this path.
        ElasticTaskScheduler.getInstance().postSerialTaskDelay(task, delay);
    }
}
