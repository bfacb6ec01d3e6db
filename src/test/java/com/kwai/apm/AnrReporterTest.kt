/*
 * Feeds parseExceptionInfo a hand-written thread dump plus message, reason and logcat files in a
 * temporary directory and checks the ANR message it builds. The dump holds two processes, and the
 * expected results come only from the first, pid 4242, whose main thread supplies the status,
 * crash detail and backtraces. The second test leaves out the optional files and expects the dump
 * still to be parsed.
 */
package com.kwai.apm

import android.app.Application
import com.kwai.apm.message.AnrExceptionMessage
import com.kwai.apm.message.Backtrace
import com.kwai.apm.message.MemoryInfo
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AnrReporterTest {
    /**
     * trimIndent strips the shared indentation, leaving frame lines indented by two spaces, and
     * the appended newline ends the last line like the others.
     */
    private val trace = """
        ----- pid 4242 at 2026-12-16 04:00:00 -----
        Cmd line: com.kwai.library.meeting

        "Signal Catcher" daemon prio=10 tid=7 Runnable
          | group="system" sCount=0
          at dalvik.system.VMStack.getThreadStackTrace(Native method)

        "main" prio=5 tid=1 Blocked
          | group="main" sCount=1 dsCount=0
          at com.kwai.library.meeting.Foo.bar(Foo.kt:10)
          - waiting to lock <0x01> held by thread 12
          at android.os.Handler.dispatchMessage(Handler.java:106)
          native: #00 pc 0001a2b4  /system/lib64/libc.so (syscall+28)

        "worker" prio=5 tid=12 Sleeping
          at java.lang.Thread.sleep(Native method)

        ----- pid 999 at 2026-12-16 04:00:00 -----
        Cmd line: other.process

        "main" prio=5 tid=1 Native
          at other.Main.run(Main.java:1)

    """.trimIndent() + "\n"

    @Test
    fun mainThreadOfTheDumpBecomesTheAnrDetail() {
        val dir = Files.createTempDirectory("anr").toFile()
        val dump = File(dir, "dump").apply { writeText(trace) }
        // The message names pid 4242, the first process in the dump, and an empty memory info
        // object.
        val message = File(dir, "message").apply { writeText("""{"mPid":4242,"mMemoryInfo":"{}"}""") }
        File(dir, "anr_reason").writeText("Input dispatching timed out")
        val logcat = File(dir, "logcat").apply { writeText("E/Meeting: slow\n") }

        val result = AnrReporter().parseExceptionInfo(dump, message, null, logcat, dir) as AnrExceptionMessage

        assertEquals("Input dispatching timed out", result.mReason)
        assertEquals("Blocked", result.mThreadStatus)
        assertEquals(4242, result.mTid)
        // The crash detail starts at main's first frame line, keeping its two-space indent.
        assertTrue(result.mCrashDetail.startsWith("  at com.kwai.library.meeting.Foo.bar(Foo.kt:10)"))
        assertTrue(result.mThreadDetail.contains("| group=\"main\""))
        // Java frames drop the at prefix and skip the lock line and the native line, which lands
        // in the native backtrace with its native: prefix removed.
        val java = ExceptionConstants.RAW_GSON.fromJson(result.mJavaBacktrace, Backtrace::class.java)
        assertEquals(
            listOf("com.kwai.library.meeting.Foo.bar(Foo.kt:10)", "android.os.Handler.dispatchMessage(Handler.java:106)"),
            java.mFrames
        )
        val native = ExceptionConstants.RAW_GSON.fromJson(result.mNativeBacktrace, Backtrace::class.java)
        assertEquals(listOf("#00 pc 0001a2b4  /system/lib64/libc.so (syscall+28)"), native.mFrames)
        // The second process's dump is not read.
        val memory = ExceptionConstants.RAW_GSON.fromJson(result.mMemoryInfo, MemoryInfo::class.java)
        assertEquals(listOf("Signal Catcher", "main", "worker"), memory.mAllThreads.map { it.mName })
        assertEquals("E/Meeting: slow\n", result.mLogcat)
        assertEquals("", result.mErrorMessage)
    }

    @Test
    fun missingMessageFileStillParsesTheDump() {
        val dir = Files.createTempDirectory("anr").toFile()
        val dump = File(dir, "dump").apply { writeText(trace) }

        val result = AnrReporter().parseExceptionInfo(dump, null, null, null, dir)

        // mLogUUID is expected to equal the directory name.
        assertEquals(dir.name, result.mLogUUID)
        assertEquals("Blocked", result.mThreadStatus)
        // The missing logcat is recorded, not thrown.
        assertTrue(result.mErrorMessage.contains("NullPointerException"))
    }
}
