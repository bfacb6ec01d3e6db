/*
 * Checks, through Robolectric, which local files ThumbnailFetcherFactory accepts. It also checks
 * that ExifByteFetcher and SampleFileBitmapFetcher can be attached, detached and attached again.
 * contextFor builds the ThumbnailLoadContext that both tests hand to the code under test.
 * jpegWithExifThumbnail writes a JPEG that carries an embedded thumbnail, so the EXIF path has one
 * to read. Each fetcher reports through the ICustomLoadCallBack set on its context, and the test
 * records those reports in the order they arrive.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load

import android.app.Application
import android.graphics.Bitmap
import android.widget.ImageView
import com.facebook.imagepipeline.request.ImageRequest
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.AbsBitmapFetcher
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.ExifByteFetcher
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.SampleFileBitmapFetcher
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.ThumbnailFetcherFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ThumbnailFetcherFactoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Builds the ThumbnailLoadContext from a weak reference to the test application and an
     * ImageRequest for the given file, with every other argument fixed. Only isThumbnailFile
     * changes between tests, and the !! fails at once if no request comes back for the file.
     */
    private fun contextFor(file: File, isThumbnailFile: Boolean = false) = ThumbnailLoadContext(
        null, 1, WeakReference(app), 0, 0, 100, 100, ImageRequest.fromFile(file)!!, null, "request",
        isThumbnailFile, "", ImageView.ScaleType.CENTER_CROP
    )

    @Test
    fun onlyExistingLocalPicturesAreDecodedByTheAlbum() {
        // Both files exist with one byte each and differ only in extension. The upper-case .JPG is
        // still accepted as a picture, while the .mp4 gets no fetcher.
        val picture = File(app.cacheDir, "a.JPG").apply { writeBytes(byteArrayOf(1)) }
        val video = File(app.cacheDir, "b.mp4").apply { writeBytes(byteArrayOf(1)) }

        assertNotNull(ThumbnailFetcherFactory.createThumbnailFetcher(contextFor(picture)))
        assertNull(ThumbnailFetcherFactory.createThumbnailFetcher(contextFor(video)))
        // This file is never written, so a name that looks like a picture is still refused when
        // nothing is on disk.
        assertNull(ThumbnailFetcherFactory.createThumbnailFetcher(contextFor(File(app.cacheDir, "gone.png"))))
    }

    /** A JPEG whose EXIF block (big-endian, IFD0 with an orientation, IFD1 pointing at it) holds [thumbnail]. */
    private fun jpegWithExifThumbnail(jpeg: ByteArray, thumbnail: ByteArray): ByteArray {
        // The TIFF body ends with the thumbnail bytes themselves, so its buffer is a fixed header
        // size plus thumbnail.size, and array() returns all of it.
        val tiff = ByteBuffer.allocate(56 + thumbnail.size)
            .putShort(0x4D4D).putShort(42).putInt(8)
            .putShort(1).putShort(0x0112).putShort(3).putInt(1).putInt(0x00010000).putInt(26)
            .putShort(2).putShort(0x0201).putShort(4).putInt(1).putInt(56)
            .putShort(0x0202).putShort(4).putInt(1).putInt(thumbnail.size).putInt(0)
            .put(thumbnail).array()
        val app1 = ByteBuffer.allocate(10 + tiff.size).putShort(0xFFE1.toShort()).putShort((8 + tiff.size).toShort())
            .put("Exif\u0000\u0000".toByteArray()).put(tiff).array()
        // The APP1 segment is spliced in after the first two bytes of the original JPEG and before
        // everything else in it.
        return jpeg.copyOfRange(0, 2) + app1 + jpeg.copyOfRange(2, jpeg.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFetcherAttachedAgainAfterADetachDeliversItsBitmapAgain() {
        // A blank 50 by 50 bitmap, encoded as JPEG, serves both as the picture and, below, as the
        // thumbnail embedded in its own EXIF block.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val file = File(app.cacheDir, "c.jpg").apply { writeBytes(jpegWithExifThumbnail(jpeg, jpeg)) }
        // Constructor references let the same attach, detach, attach sequence run against both
        // fetcher types.
        val fetchers = listOf<(ThumbnailLoadContext) -> AbsBitmapFetcher>(::ExifByteFetcher, ::SampleFileBitmapFetcher)

        for (newFetcher in fetchers) {
            val results = mutableListOf<String>()
            // Nothing goes to the disk cache for a thumbnail file, so each attach decodes again.
            val context = contextFor(file, isThumbnailFile = true)
            context.imageCallBack = object : ICustomLoadCallBack {
                override fun onImageLoadSuccess(bitmap: Bitmap) { results.add("${bitmap.width}x${bitmap.height}") }
                override fun onImageLoadFailed(throwable: Throwable?) { results.add("failed") }
            }
            val fetcher = newFetcher(context)
            // The recorded order must be success, failure, success across attach, detach and
            // attach. A fetcher that reported nothing around the detach, or skipped the second
            // decode, would leave a different list.
            fetcher.onAttach()
            fetcher.onDetach()
            fetcher.onAttach()
            assertEquals(listOf("100x100", "failed", "100x100"), results)
        }
    }
}
