/*
 * Covers the image module: ImageManager.initialize bringing up Fresco on this host, binding a URL
 * to KwaiImageView, and how KwaiImageCacheKeyFactory turns a request and its CacheKeyOptions into
 * an encoded cache key. It also covers the KPG format check and ResizePostprocessor's scaling.
 * Only the first test goes through ImageManager; the others call the key factory, format checker
 * and postprocessor directly.
 */
package com.velbeno.gifshow.image

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.kwai.sdk.libkpg.KpgImageFormat
import com.velbeno.gifshow.image.common.CacheKeyOptions
import com.velbeno.gifshow.image.exception.ImageInitializeThrowable
import com.velbeno.gifshow.image.tools.KwaiImageCacheKeyFactory
import com.velbeno.image.tools.ResizePostprocessor
import com.velbeno.image.utils.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ImageManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun initializeStartsFrescoAndReportsTheMissingKpgLibrary() {
        val failures = mutableListOf<ImageInitializeThrowable>()
        val logs = mutableListOf<String>()
        ImageManager.initialize(
            app,
            ImageConfig()
                .useLargerFrescoCacheMemory(true)
                .setImageInitializeThrowableCallback { failures.add(it) }
                .setKpgType(1)
                .setLogger(Log.IDebugLogger { _, tag, message, _ -> logs.add("$tag $message") })
                .setMemCacheInputFactory { null }
        )

        assertTrue(Fresco.hasBeenInitialized())
        // The native KPG decoder can't load here: that is reported, and nothing else fails.
        assertEquals(listOf("kpg init error"), failures.map { it.message })
        // The logger receives tag and message, and at least one line must come from
        // DefaultImageInitializer.
        assertTrue(logs.any { it.startsWith("DefaultImageInitializer") })

        val view = KwaiImageView(app)
        // Binding a URL installs a PipelineDraweeController whose text form names the URL, and
        // binding null removes the controller again.
        view.bindUrl("http://127.0.0.1/avatar.png")
        val controller = view.controller as PipelineDraweeController
        assertTrue(controller.toString().contains("http://127.0.0.1/avatar.png"))

        view.bindUrl(null)
        assertNull(view.controller)
    }

    @Test
    fun cacheKeyFollowsTheRequestOptions() {
        val factory = KwaiImageCacheKeyFactory()
        // Builds a request for url with optional resize options, wraps it with the key option in
        // KwaiImageRequest, and returns the URI string of its encoded cache key.
        fun key(url: String, options: CacheKeyOptions?, resize: ResizeOptions? = null): String {
            val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resize)
            return factory.getEncodedCacheKey(KwaiImageRequest(builder, options), null).uriString
        }

        assertEquals("http://a.example/x/a.jpg?s=1", key("http://a.example/x/a.jpg?s=1", CacheKeyOptions.URL))
        // PATH drops scheme, host and query, so the same path on a.example and b.example gives one
        // key. PATH_CDN_SIZE also appends the resize as _200_300, and null options keep the full
        // URL.
        assertEquals("/x/a.jpg", key("http://a.example/x/a.jpg?s=1", CacheKeyOptions.PATH))
        assertEquals("/x/a.jpg", key("http://b.example/x/a.jpg", CacheKeyOptions.PATH))
        assertEquals("/x/a.jpg_200_300",
            key("http://a.example/x/a.jpg", CacheKeyOptions.PATH_CDN_SIZE, ResizeOptions(200, 300)))
        // A local file has no network path, so the whole URI is the key.
        assertEquals("file:///sdcard/a.jpg", key("file:///sdcard/a.jpg", CacheKeyOptions.PATH))
        // The client's own key wins over every option.
        assertEquals("abc", key("http://a.example/x/a.jpg?clientCacheKey=abc", CacheKeyOptions.PATH))
        assertEquals("http://a.example/x/a.jpg", key("http://a.example/x/a.jpg", null))
    }

    @Test
    fun kpgFormatIsRecognisedByItsRiffHeader() {
        // A header that says WEBP where the KPG one says KPGB is UNKNOWN, and so is the KPG header
        // when only its first 8 bytes are passed.
        val checker = KpgImageFormat.KpgFormatChecker()
        val kpg = "RIFF\u0010\u0000\u0000\u0000KPGB".toByteArray(Charsets.ISO_8859_1)
        val webp = "RIFF\u0010\u0000\u0000\u0000WEBP".toByteArray(Charsets.ISO_8859_1)
        assertSame(KpgImageFormat.KPG, checker.determineFormat(kpg, kpg.size))
        assertSame(com.facebook.imageformat.ImageFormat.UNKNOWN, checker.determineFormat(webp, webp.size))
        assertSame(com.facebook.imageformat.ImageFormat.UNKNOWN, checker.determineFormat(kpg, 8))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resizePostprocessorScalesTheWholeSourceToTheTarget() {
        // A minimal PlatformBitmapFactory that creates plain bitmaps released through
        // SimpleBitmapReleaser, which is enough for process to allocate its output.
        val factory = object : PlatformBitmapFactory() {
            override fun createBitmapInternal(width: Int, height: Int, config: Bitmap.Config): CloseableReference<Bitmap> =
                CloseableReference.of(Bitmap.createBitmap(width, height, config), SimpleBitmapReleaser.getInstance())
        }
        // Red on the left half, blue on the right.
        val source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            for (x in 2..3) for (y in 0..1) setPixel(x, y, Color.BLUE)
        }

        // Worked case: the 4 by 2 source scaled to 8 by 4 keeps red at the top-left pixel (0, 0)
        // and blue at the bottom-right (7, 3), so the whole source fills the target with no crop.
        val resized = ResizePostprocessor(8, 4, ResizePostprocessor.ResizeType.KEEP_WIDTH_HEIGHT).process(source, factory).get()
        assertEquals(Color.RED, resized.getPixel(0, 0))
        assertEquals(Color.BLUE, resized.getPixel(7, 3))
    }
}
