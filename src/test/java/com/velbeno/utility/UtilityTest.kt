/*
 * Checks several helpers of com.velbeno.utility on real files in a temporary folder and on fixed
 * strings. It covers directory copying through a filter, telling a JPEG by its content, recursive
 * deletion, extension and MIME lookups, in-place list filtering, and US number and date formats
 * under another default locale.
 */
package com.velbeno.utility

import com.velbeno.utility.io.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class UtilityTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun copyDirectoryKeepsOnlyFilteredEntriesAndJpgIsToldByContent() {
        val source = folder.newFolder("src")
        File(source, "keep/a.jpg").apply { parentFile!!.mkdirs() }
            .writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0x00))
        File(source, "skip").mkdirs()
        File(source, "skip/b.txt").writeText("b")
        File(source, "c.jpg").writeText("not a jpeg")
        val target = File(folder.root, "dst")

        // The filter also sees directories: rejecting skip leaves out its whole subtree.
        FileUtils.copyDirectory(source, target) { it.name != "skip" }

        assertTrue(FileUtils.isJpgFile(File(target, "keep/a.jpg")))
        assertFalse(FileUtils.isJpgFile(File(target, "c.jpg")))
        assertFalse(File(target, "skip").exists())
        assertTrue(FileUtils.deleteQuietly(source))
        assertFalse(source.exists())
    }

    @Test
    fun extensionsMimeTypesAndFiltersFollowTheirNames() {
        assertEquals("apk", TextUtils.getExtension("dir.v2/app.apk"))
        // A dot in a folder name is not taken as the extension.
        assertEquals("", TextUtils.getExtension("dir.v2/README"))
        // The lookup ignores the case of the extension.
        assertEquals("image/png", TextUtils.getMimeType("photo.PNG"))
        assertNull(TextUtils.getMimeType("noext"))

        val list = mutableListOf(1, 2, 3, 4)
        // filter changes the list in place, keeping only the matches.
        CollectionUtils.filter(list) { it % 2 == 0 }
        assertEquals(listOf(2, 4), list)
    }

    @Test
    fun usFormatsIgnoreTheDeviceLocale() {
        val saved = Locale.getDefault()
        // German formatting would write 1,5; finally restores the saved locale even when an
        // assertion fails.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("1.5", LocaleUSUtil.newDecimalFormat("0.0").format(1.5))
            assertEquals("2024:01:02 03:04:05", LocaleUSUtil.newSimpleDateFormat("yyyy:MM:dd HH:mm:ss")
                .format(LocaleUSUtil.newSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05")!!))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
