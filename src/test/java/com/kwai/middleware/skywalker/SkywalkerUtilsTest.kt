/*
 * Tests the shared helpers. They cover type-filtered and sticky delivery on the message bus,
 * lenient JSON reads, how the default Gson reads numbers, zip extraction kept inside the target
 * folder, an MD5 check of a file, and appending one file to another. The TemporaryFolder rule
 * gives each test new files and removes them afterwards.
 */
package com.kwai.middleware.skywalker

import com.google.gson.JsonParser
import com.kwai.middleware.skywalker.bus.BaseMessageEvent
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.write
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder
import com.kwai.middleware.skywalker.utils.CompressUtils
import com.kwai.middleware.skywalker.utils.JsonUtils
import com.kwai.middleware.skywalker.utils.MD5Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SkywalkerUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    class Ping(val n: Int) : BaseMessageEvent()
    class Pong : BaseMessageEvent()

    @Test
    fun busDeliversByTypeAndReplaysTheLastStickyEvent() {
        val pings = mutableListOf<Int>()
        // The subscriber gets Ping only, so Pong is dropped. Sticky posts also go to live
        // subscribers, which is how 2 and 3 reach this list.
        val subscription = MessageBus.toObservable(Ping::class.java).subscribe { pings.add(it.n) }
        MessageBus.post(Pong())
        MessageBus.post(Ping(1))
        MessageBus.postSticky(Ping(2))
        MessageBus.postSticky(Ping(3))
        subscription.dispose()

        val late = mutableListOf<Int>()
        // Disposing right away still yields a value, because the sticky event is replayed during
        // subscribe. Only the last one, 3, is kept.
        MessageBus.toObservableSticky(Ping::class.java).subscribe { late.add(it.n) }.dispose()
        // After clearSticky, a new sticky subscriber gets nothing.
        MessageBus.clearSticky(Ping::class.java)
        val afterClear = mutableListOf<Int>()
        MessageBus.toObservableSticky(Ping::class.java).subscribe { afterClear.add(it.n) }.dispose()

        assertEquals(listOf(1, 2, 3), pings)
        assertEquals(listOf(3), late)
        assertEquals(emptyList<Int>(), afterClear)
    }

    @Test
    fun jsonReadsAreLenient() {
        val obj = JsonParser.parseString("""{"s":"x","n":5,"b":"true","o":{"k":1},"nul":null}""").asJsonObject

        assertEquals("x", JsonUtils.optString(obj, "s", "d"))
        // optString gives the default for an object value. optStringEvenIfNotPrimitive turns it
        // into JSON text but still gives the default for a JSON null.
        assertEquals("d", JsonUtils.optString(obj, "o", "d"))
        assertEquals("""{"k":1}""", JsonUtils.optStringEvenIfNotPrimitive(obj, "o", "d"))
        assertEquals("d", JsonUtils.optStringEvenIfNotPrimitive(obj, "nul", "d"))
        assertEquals(5L, JsonUtils.optLong(obj, "n", 0))
        // The text "x" cannot be read as a number, so the default 7 comes back. optBoolean, by
        // contrast, accepts the string "true".
        assertEquals(7L, JsonUtils.optLong(obj, "s", 7))
        assertTrue(JsonUtils.optBoolean(obj, "b", false))
        // A missing key gives JsonNull rather than null.
        assertTrue(JsonUtils.optElement(obj, "missing").isJsonNull)
    }

    class Numbers {
        var count: Int = -1
        var ratio: Double = -1.0
    }

    @Test
    fun defaultGsonReadsNumbersFromStringsAndEmptyAsZero() {
        val gson = KwaiGsonBuilder().build()
        // The string "12" becomes 12 and the empty string becomes 0.0. In the second object, 3.9
        // is cut to 3 for the Int field and "0.5" is parsed to 0.5.
        val parsed = gson.fromJson("""{"count":"12","ratio":""}""", Numbers::class.java)
        val fraction = gson.fromJson("""{"count":3.9,"ratio":"0.5"}""", Numbers::class.java)

        assertEquals(12, parsed.count)
        assertEquals(0.0, parsed.ratio, 0.0)
        assertEquals(3, fraction.count)
        assertEquals(0.5, fraction.ratio, 0.0)
    }

    /**
     * Builds the archive in memory and stores entry names exactly as given, so a name such as
     * "../escaped.txt" reaches unzipFolder unchanged.
     */
    private fun zip(vararg entries: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    @Test
    fun unzipExtractsFilesAndRejectsEntriesOutsideTheFolder() {
        val out = folder.newFolder("out")
        // Returns true and creates the intermediate folder "a" for the nested entry.
        assertTrue(CompressUtils.unzipFolder(ByteArrayInputStream(zip("a/b.txt" to "hello")), out.path))
        assertEquals("hello", File(out, "a/b.txt").readText())

        val evil = folder.newFolder("evil")
        // That entry would resolve to the temporary root, outside "evil". The call returns false
        // and no file is written there.
        assertFalse(CompressUtils.unzipFolder(ByteArrayInputStream(zip("../escaped.txt" to "x")), evil.path))
        assertFalse(File(folder.root, "escaped.txt").exists())
    }

    @Test
    fun md5CheckMatchesTheFileContentIgnoringCase() {
        val file = folder.newFile("f.txt").apply { writeText("hello") }

        // The digest is compared regardless of letter case, so an upper-case digest passes. A
        // different digest fails, and a missing file fails even with lower-case hex.
        assertTrue(MD5Utils.checkFileMD5("5D41402ABC4B2A76B9719D911017C592", file))
        assertFalse(MD5Utils.checkFileMD5("00000000000000000000000000000000", file))
        assertFalse(MD5Utils.checkFileMD5("5d41402abc4b2a76b9719d911017c592", File(folder.root, "none")))
    }

    @Test
    fun writingAFileInAppendModeAddsItToAnExistingOne() {
        val source = folder.newFile("part.txt").apply { writeText("world") }
        val target = folder.newFile("log.txt").apply { writeText("hello ") }

        // With append set, the source's text is added after the target's existing text, and the
        // call returns true.
        assertTrue(target.write(source, append = true))
        assertEquals("hello world", target.readText())
    }
}
