package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load

import android.app.Application
import android.widget.ImageView
import com.facebook.imagepipeline.request.ImageRequest
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.ThumbnailFetcherFactory
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ThumbnailFetcherFactoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun contextFor(file: File) = ThumbnailLoadContext(
        null, 1, WeakReference(app), 0, 0, 100, 100, ImageRequest.fromFile(file)!!, null, "request",
        false, "", ImageView.ScaleType.CENTER_CROP
    )

    @Test
    fun onlyExistingLocalPicturesAreDecodedByTheAlbum() {
        val picture = File(app.cacheDir, "a.JPG").apply { writeBytes(byteArrayOf(1)) }
        val video = File(app.cacheDir, "b.mp4").apply { writeBytes(byteArrayOf(1)) }

        assertNotNull(ThumbnailFetcherFactory.createThumbnailFetcher(contextFor(picture)))
        assertNull(ThumbnailFetcherFactory.createThumbnailFetcher(contextFor(video)))
        assertNull(ThumbnailFetcherFactory.createThumbnailFetcher(contextFor(File(app.cacheDir, "gone.png"))))
    }
}
