/*
 * Robolectric tests that feed TraceBuffer lines built by KwaiLog.getLogInfo through syncAdd and
 * capture what its BufferListener is given. onFull records each handed-on buffer's text and cost
 * bean, and onLongLog records the size of each line too large for the buffer. The tests check the
 * hand-off order around a long line, the size bound of a full buffer, the cost figures passed with
 * a flush, and the reading back of pending lines from the memory-mapped file when a new
 * TraceBuffer opens the same file name.
 */
package com.kwai.router

import android.app.Application
import com.kwai.logger.KwaiLog
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TraceBufferTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own temp directory.
     */
    private val dir = Files.createTempDirectory("trace").toFile()
    private val full = ArrayList<String>()
    private val long = ArrayList<Int>()
    private val costs = ArrayList<LogCostBean?>()
    private val listener = object : TraceBuffer.BufferListener {
        override fun onFull(costBean: LogCostBean?, buffer: WriteBufferPool.Buffer) {
            // Only the first mLength bytes of mBytes hold log text.
            full.add(String(buffer.mBytes, 0, buffer.mLength))
            costs.add(costBean)
        }

        override fun onLongLog(bigStringBuffer: ByteArray) {
            long.add(bigStringBuffer.size)
        }
    }

    private fun line(message: String) = KwaiLog.getLogInfo("biz", 4, "tag", message)

    private fun text(buffer: WriteBufferPool.Buffer) = String(buffer.mBytes, 0, buffer.mLength)

    @Test
    fun fullBufferAndLongLineGoToTheListenerInOrder() {
        val buffer = TraceBuffer(dir.path, "test.mmap", listener, true)
        buffer.syncAdd(line("first"))
        // A 200 KiB message, larger than the 128 KiB bound checked below.
        val message = "x".repeat(200 * 1024)
        buffer.syncAdd(line(message))

        // The waiting line is handed on before the long one, which bypasses the buffer.
        assertEquals(1, full.size)
        assertTrue(full[0].contains("|M:biz|T:tag|D:first\n"))
        assertEquals(1, long.size)
        // The long line carries its header too, so its byte size exceeds the message length.
        assertTrue(long[0] > message.length)
        assertEquals(0, buffer.logBuffer.mLength)

        val chunk = "y".repeat(1000)
        // 140 lines of about 1000 bytes each, roughly 140 KB in all, overflow 128 KiB once, so one
        // more buffer is handed on and the rest stays pending.
        repeat(140) { buffer.syncAdd(line(chunk)) }
        assertEquals(2, full.size)
        assertTrue(full[1].length <= 128 * 1024)
        assertTrue(text(buffer.logBuffer).contains(chunk))
    }

    @Test
    fun theLinesHandedOnBeforeALongOneKeepTheirCostFigures() {
        val buffer = TraceBuffer(dir.path, "cost.mmap", listener, true)
        buffer.syncAdd(line("first"))
        buffer.syncAdd(line("second"))
        buffer.syncAdd(line("x".repeat(200 * 1024)))

        assertEquals(1, costs.size)
        assertTrue(costs[0]!!.isAvailable)
        // Both short lines were pending when the long one arrived, and the bean reports 2.
        assertEquals(2L, costs[0]!!.mByteBufferLogLength)
    }

    @Test
    fun linesNotYetWrittenSurviveInTheMappedFile() {
        // The instance is dropped without handing its line on, so the line exists only in the
        // mapped file.
        TraceBuffer(dir.path, "crash.mmap", listener, true).syncAdd(line("before the crash"))

        // Opening the same file loads the still-pending lines into logBuffer.
        val restarted = TraceBuffer(dir.path, "crash.mmap", listener, true)

        assertTrue(text(restarted.logBuffer).contains("D:before the crash"))
        // Taken lines are gone from the file as well.
        assertEquals(0, TraceBuffer(dir.path, "crash.mmap", listener, true).logBuffer.mLength)
    }
}
