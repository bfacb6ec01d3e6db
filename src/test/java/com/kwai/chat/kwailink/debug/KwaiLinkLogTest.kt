/*
 * Turns on the link log through initSdk's settings block, with files/im as its folder. It writes
 * one line with KwaiLinkLog and one with MyLog, then polls the folder's .klog files and the .log
 * files in its meeting subfolder until both lines appear. The asserts also fix the line formats:
 * the link line carries its tag, "(KwaiLinkSDK)" and the app name.
 */
package com.kwai.chat.kwailink.debug

import com.kwai.chat.components.mylogger.MyLog
import com.kwai.chat.kwailink.LinkTestEnv
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The loggers: the SDK's start sends the link's log and the client's log to files under the app's log folder. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KwaiLinkLogTest {

    /**
     * Joins the text of the folder's files with that extension; orEmpty gives "" while the folder
     * is missing and listFiles returns null.
     */
    private fun text(folder: File, ext: String): String =
        folder.listFiles { file -> file.name.endsWith(ext) }.orEmpty().joinToString("") { it.readText() }

    @Test
    fun theLinkLogAndTheClientLogGoToTheirFilesUnderTheLogFolder() {
        val root = File(RuntimeEnvironment.getApplication().filesDir, "im")
        LinkTestEnv.initSdk(LinkTestEnv.startServer()) { setEnableLinkLog(true).setLinkLogFileDir(root.path) }
        KwaiLinkLog.w("LinkTest", "a link line")
        MyLog.w("ClientTest", "a client line")

        var link = ""
        var client = ""
        // both write a buffer once its flush interval has passed
        for (i in 0 until 100) {
            link = text(root, ".klog")
            // The client log folder is named after the app name "meeting" that initSdk sets, under
            // the same root.
            client = text(File(root, "meeting"), ".log")
            if (link.contains("a link line") && client.contains("a client line")) break
            // Each pass moves the clock one second and sleeps 50 ms of real time so the writer
            // threads can run; up to 100 passes.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertTrue(link, link.contains("LinkTest(KwaiLinkSDK)(meeting): a link line"))
        assertTrue(client, client.contains("ClientTest: a client line"))
    }
}
