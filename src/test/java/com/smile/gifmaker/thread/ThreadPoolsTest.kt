/*
 * Checks the shared thread pools. It covers SerialExecutor order and exclusivity,
 * ElasticExecutorService concurrency and delayed posting, the Async pools, the net scheduler's
 * thread names, and BatchProcess's completion callbacks. Tests wait on CountDownLatch or Future
 * timeouts, so a stuck pool fails the test instead of hanging it.
 */
package com.smile.gifmaker.thread

import com.kwai.async.Async
import com.kwai.async.BatchProcess
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ThreadPoolsTest {

    @Test
    fun serialTasksOfOneNameRunOneAtATimeInOrder() {
        val order = Collections.synchronizedList(mutableListOf<Int>())
        // running counts the tasks in progress and maxRunning keeps the highest value seen, so any
        // overlap between two tasks would push it above 1.
        val running = AtomicInteger()
        val maxRunning = AtomicInteger()
        val done = CountDownLatch(20)
        val executor = SerialExecutor("serial-test")
        for (i in 0 until 20) {
            executor.execute {
                maxRunning.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                // The pause widens each task's window, so an overlap would be caught.
                Thread.sleep(2)
                order.add(i)
                running.decrementAndGet()
                done.countDown()
            }
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Tasks submitted in the order 0 to 19 must finish in that order.
        assertEquals((0 until 20).toList(), order)
        assertEquals(1, maxRunning.get())
    }

    @Test
    fun elasticTasksRunConcurrentlyAndDelayedOnesWait() {
        val done = CountDownLatch(4)
        val threads = Collections.synchronizedSet(mutableSetOf<String>())
        val gate = CountDownLatch(1)
        // Three tasks block on the gate until the delayed task opens it. Three distinct thread
        // names therefore show that they were held on three threads at once.
        val executor = ElasticExecutorService.getElasticExecutor("elastic-test",
            ElasticExecutorService.TASK_PRIORITY_USER_RELATED)
        repeat(3) {
            executor.execute {
                threads.add(Thread.currentThread().name)
                gate.await(5, TimeUnit.SECONDS)
                done.countDown()
            }
        }
        val posted = System.nanoTime()
        // This is written on a pool thread and read after done.await, which orders the write
        // before the read.
        var delayedAfterMs = 0L
        // Posted with immediate priority and a delay of 200 ms. It opens the gate and takes the
        // fourth count of the latch.
        ElasticExecutorService.delayPostOnElastic({
            delayedAfterMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - posted)
            gate.countDown()
            done.countDown()
        }, "delayed", ElasticExecutorService.TASK_PRIORITY_IMMEDIATE, 200)

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(3, threads.size)
        // The delayed task may run late, but not earlier than 200 ms after it was posted.
        assertTrue("ran after $delayedAfterMs ms", delayedAfterMs >= 200)
    }

    @Test
    fun asyncPoolsAndSchedulersRunTheirWork() {
        val ran = AtomicInteger()
        // The submitted task must finish within 5 seconds, and get() also rethrows any failure
        // from it.
        Async.submit { ran.incrementAndGet() }.get(5, TimeUnit.SECONDS)
        val single = Async.newSingleThreadExecutor("single-test")
        val names = Collections.synchronizedList(mutableListOf<String>())
        single.submit { names.add(Thread.currentThread().name) }.get(5, TimeUnit.SECONDS)
        val netThread = Observable.fromCallable { Thread.currentThread().name }
            .subscribeOn(AzerothSchedulers.net())
            .blockingFirst()

        assertEquals(1, ran.get())
        // Threads of the single-thread executor are named from the given name followed by a dash.
        assertTrue(names.single().startsWith("single-test-"))
        // Work subscribed on the net scheduler must run on a thread whose name starts with
        // azeroth-api-thread-.
        assertTrue(netThread, netThread.startsWith("azeroth-api-thread-"))
    }

    @Test
    fun batchProcessCallsDoneAfterEveryItemAndEmptyForNone() {
        val consumed = Collections.synchronizedList(mutableListOf<Int>())
        val done = CountDownLatch(1)
        var consumedWhenDone = -1
        // The arguments are the items, the task for each item, the callback after all items, and
        // the callback for an empty array.
        BatchProcess.concurrentRunTasksWithPostProcess(arrayOf(1, 2, 3, 4), { consumed.add(it) },
            { consumedWhenDone = consumed.size; done.countDown() }, { })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // A value of 4 shows that the completion callback ran after every item had been consumed.
        assertEquals(4, consumedWhenDone)

        var empty = false
        BatchProcess.concurrentRunTasksWithPostProcess(arrayOf<Int>(), { }, { }, { empty = true })
        // This is checked right after the call with no wait, so the empty callback must have run
        // before the call returned.
        assertTrue(empty)
    }
}
