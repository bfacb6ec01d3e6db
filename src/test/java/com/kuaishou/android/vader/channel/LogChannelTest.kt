/*
 * Exercises a real-time LogChannel built through LogChannel_Factory with a fake uploader that
 * records each batch's channel sequence ids and retry count, a database persistor and a
 * preference-backed sequence id generator. One test fails the first upload and expects the same
 * batch sent again, then an empty store. The other holds the first upload on a latch and expects a
 * log added meanwhile to go out as its own batch right after.
 */
package com.kuaishou.android.vader.channel

import android.app.Application
import android.content.Context
import com.kuaishou.android.vader.Channel
import com.kuaishou.android.vader.Logger
import com.kuaishou.android.vader.config.LogResponse
import com.kuaishou.android.vader.ids.SequenceIdGenerator
import com.kuaishou.android.vader.persistent.LogRecordPersistor
import com.kuaishou.android.vader.uploader.LogChannelConfig
import com.kuaishou.android.vader.uploader.LogUploader
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LogChannelTest {

    @Test
    fun failedUploadIsSentAgainAndSentLogsLeaveTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val calls = AtomicInteger()
        val batches = CopyOnWriteArrayList<List<Long>>()
        val retries = CopyOnWriteArrayList<Int>()
        // getAndIncrement returns the count before adding one, so only the first call sees 0 and
        // returns null; every later call returns a LogResponse.
        val uploader = LogUploader { records, info ->
            batches.add(records.map { it.channelSeqId() })
            retries.add(info.retryCount())
            // The first upload fails.
            if (calls.getAndIncrement() == 0) null else LogResponse()
        }
        // Each test uses its own database and preference file names, so stored logs and sequence
        // ids are not shared between the tests and the first log here gets id 1.
        val persistor = LogRecordPersistor(app, "vader-test.db")
        val channel = LogChannel_Factory.newInstance(
            app, { context, name, mode -> context.getSharedPreferences(name, mode) }, Channel.REAL_TIME,
            object : Logger {
                // Any exception the channel reports is rethrown as an AssertionError from the
                // reporting call instead of being ignored.
                override fun exception(e: Throwable) = throw AssertionError(e)

                override fun event(key: String, value: String) {}
            },
            uploader, persistor,
            SequenceIdGenerator(app.getSharedPreferences("vader-test", Context.MODE_PRIVATE)),
            LogChannelConfig(10_000, 50, 200)
        )

        channel.addLog("first".toByteArray(), "task")

        // Polls every 20 ms for up to 10 s until two uploads are seen; if time runs out with
        // fewer, the indexing below fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (batches.size < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // The real-time channel sends at once; the failed log is sent again after the retry delay.
        assertEquals(listOf(1L), batches[0])
        assertEquals(batches[0], batches[1])
        assertEquals(listOf(0, 1), retries)
        // Waits a little longer, then checks that the successful resend removed the record from
        // the store and that no third upload followed.
        Thread.sleep(200)
        assertTrue(persistor.getChannelLogsBetween(Channel.REAL_TIME, 0, Long.MAX_VALUE, 10)
            .get(5, TimeUnit.SECONDS).isEmpty())
        assertEquals(2, batches.size)
    }

    @Test
    fun aLogAddedWhileAnUploadRunsIsSentRightAfterIt() {
        val app = RuntimeEnvironment.getApplication()
        val batches = CopyOnWriteArrayList<List<Long>>()
        val release = CountDownLatch(1)
        // await has a 5 s limit, so the upload thread is freed even if countDown is never reached.
        val uploader = LogUploader { records, _ ->
            batches.add(records.map { it.channelSeqId() })
            // The first upload is still on its way while the second log comes in.
            release.await(5, TimeUnit.SECONDS)
            LogResponse()
        }
        val channel = LogChannel_Factory.newInstance(
            app, { context, name, mode -> context.getSharedPreferences(name, mode) }, Channel.REAL_TIME,
            object : Logger {
                override fun exception(e: Throwable) = throw AssertionError(e)

                override fun event(key: String, value: String) {}
            },
            uploader, LogRecordPersistor(app, "vader-running.db"),
            SequenceIdGenerator(app.getSharedPreferences("vader-running", Context.MODE_PRIVATE)),
            LogChannelConfig(10_000, 50, 200)
        )

        channel.addLog("first".toByteArray(), "task")
        // start holds a deadline 5 s ahead; the loop waits until the first upload has begun, so
        // the second log arrives while that upload is blocked on the latch.
        val start = System.currentTimeMillis() + 5_000
        while (batches.isEmpty() && System.currentTimeMillis() < start) {
            Thread.sleep(20)
        }
        // Added before countDown, so it comes in while the first upload is still running.
        channel.addLog("second".toByteArray(), "task")
        release.countDown()

        // The real-time channel sends the second log at once, not after the 10 s upload interval.
        val end = System.currentTimeMillis() + 3_000
        while (batches.size < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // The lists are exact: a merged batch [1, 2], a resend of 1 or a second upload missing
        // after 3 s each fail here.
        assertEquals(listOf(listOf(1L), listOf(2L)), batches)
    }
}
