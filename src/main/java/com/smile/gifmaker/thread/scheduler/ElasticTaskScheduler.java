/*
 * Runs all elastic tasks on one fixed-size thread pool whose queue is a PriorityBlockingQueue, so
 * waiting tasks are taken in ElasticTask order: lower priority first, then build order. Serial
 * tasks are grouped by name in mSerialQueues. Only the head of each group is on the pool at any
 * time, and when it finishes it starts the next task in that group. Delayed posts go through a
 * single scheduler thread that only moves each task into the concurrent or serial path once its
 * delay has passed.
 */
package com.smile.gifmaker.thread.scheduler;

import android.util.Log;

import com.smile.gifmaker.thread.ElasticConfig;
import com.smile.gifmaker.thread.task.ElasticTask;
import com.smile.gifmaker.thread.task.ElasticTaskBuilder;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the tasks of the elastic executors. Concurrent tasks share one pool and wait in a queue
 * ordered by priority (0 first); serial tasks of the same name run one after another, in the order
 * posted. A delayed task is queued once its delay has passed.
 */
public class ElasticTaskScheduler {

    private static final String TAG = "ElasticTaskScheduler";
    private static final ElasticTaskScheduler INSTANCE = new ElasticTaskScheduler();

    private final ThreadPoolExecutor mConcurrentExecutor;
    private final ScheduledExecutorService mDelayExecutor;
    /**
     * Maps each name to its pending serial tasks. The running task stays at the head until it
     * finishes, so the presence of an entry means that name has a task in flight. Always guarded
     * by synchronizing on the map itself.
     */
    private final Map<String, ArrayDeque<ElasticTask>> mSerialQueues = new HashMap<>();

    private ElasticTaskScheduler() {
        // The pool is sized as the sum of the three configured core sizes. Core and maximum are
        // equal because, with an unbounded queue, a ThreadPoolExecutor never grows past its core
        // size anyway.
        int coreSize = ElasticConfig.ARTERY_CONFIG_UI_CORE_POOL_SIZE
                + ElasticConfig.ARTERY_CONFIG_INTIME_CORE_POOL_SIZE
                + ElasticConfig.ARTERY_CONFIG_BACKGROUND_CORE_POOL_SIZE;
        // Threads are named elastic-1, elastic-2 and so on, in the order they are created.
        AtomicInteger count = new AtomicInteger(1);
        mConcurrentExecutor = new ThreadPoolExecutor(coreSize, coreSize,
                ElasticConfig.EXECUTOR_CONFIG_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(),
                runnable -> new Thread(runnable, "elastic-" + count.getAndIncrement()));
        // Lets even core threads exit after the keep-alive time when idle, so an unused pool holds
        // no threads.
        mConcurrentExecutor.allowCoreThreadTimeOut(true);
        mDelayExecutor = Executors.newSingleThreadScheduledExecutor(
                runnable -> new Thread(runnable, "elastic-delay"));
    }

    public static ElasticTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void postConcurrentTaskDelay(ElasticTask task, long delay) {
        // A delay of zero or less posts the task immediately on the caller's thread.
        if (delay > 0) {
            mDelayExecutor.schedule(() -> postConcurrentTask(task), delay, TimeUnit.MILLISECONDS);
        } else {
            postConcurrentTask(task);
        }
    }

    public void postSerialTaskDelay(ElasticTask task, long delay) {
        if (delay > 0) {
            mDelayExecutor.schedule(() -> postSerialTask(task), delay, TimeUnit.MILLISECONDS);
        } else {
            postSerialTask(task);
        }
    }

    private void postConcurrentTask(ElasticTask task) {
        // The pool's queue orders by the tasks' own order, so the task itself is queued.
        mConcurrentExecutor.execute(task);
    }

    private void postSerialTask(ElasticTask task) {
        boolean idle;
        synchronized (mSerialQueues) {
            ArrayDeque<ElasticTask> queue = mSerialQueues.get(task.getName());
            // No entry for the name means no task of that name is queued or running, so this
            // caller must start the chain. Otherwise the task is only appended and the running
            // chain will reach it.
            idle = queue == null;
            if (idle) {
                queue = new ArrayDeque<>();
                mSerialQueues.put(task.getName(), queue);
            }
            queue.add(task);
        }
        // runSerial is called outside the lock; the entry is already in the map, so a concurrent
        // post of the same name only appends.
        if (idle) {
            runSerial(task.getName());
        }
    }

    /** Runs the queue of one name on the pool, one task at a time, until it is empty. */
    private void runSerial(String name) {
        ElasticTask next;
        synchronized (mSerialQueues) {
            // peek, not poll: the head stays in the queue while it runs, which keeps the name
            // marked busy.
            next = mSerialQueues.get(name).peek();
        }
        // The head is wrapped in a fresh task with the same name and priority. Each step of a
        // chain therefore competes for the pool by its own priority and gets a new sequence
        // number.
        mConcurrentExecutor.execute(ElasticTaskBuilder.getInstance().build(() -> {
            try {
                next.run();
            } catch (Throwable e) {
                // A failing task is logged and swallowed, so the tasks after it in the same group
                // still run.
                Log.e(TAG, "serial task " + name + " failed", e);
            } finally {
                boolean more;
                // Removing the finished head, checking for more and dropping the empty entry all
                // happen under one lock. A post racing with this either appends before the check,
                // and the chain runs it, or finds no entry and starts a new chain. For example, if
                // A and B are posted under "io": A runs while the queue holds [A, B]; after A, B
                // is left and runs; after B the entry is removed.
                synchronized (mSerialQueues) {
                    ArrayDeque<ElasticTask> queue = mSerialQueues.get(name);
                    queue.poll();
                    more = !queue.isEmpty();
                    if (!more) {
                        mSerialQueues.remove(name);
                    }
                }
                if (more) {
                    runSerial(name);
                }
            }
        }, name, next.getPriority()));
    }
}
