/*
 * Exercises the album SDK's entry points under Robolectric against the in-memory media provider.
 * It covers thumbnail binding through the configured image loader, the camera capture intent, the
 * data manager's media, album and paged queries, and a host loader standing in for one media type.
 * Each test installs a fresh provider and calls AlbumSdk.init before it runs, and releases the
 * assets loaders after it. Rows go in through the app's content resolver before the data manager
 * is asked for them. Rx results are read synchronously with blocking calls.
 */
package com.velbeno.gifshow.album

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.kwai.library.meeting.basic.album.KwaiImageLoader
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.bindImageThumbnail
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.image.ImageConfig
import com.velbeno.gifshow.image.ImageManager
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QMedia
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AlbumSdkTest {
    /**
     * The Robolectric application passed to init; its content resolver reaches the provider
     * installed in setUp.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var store: FakeMediaStore

    @Before
    fun setUp() {
        // Installed before any insert, because every insert goes through the resolver to the media
        // authority this provider registers.
        store = FakeMediaStore.install()
        // Only this class sets customWidget(true); the UI test classes build the configuration
        // without it.
        AlbumSdk.init(app, AlbumConfiguration.Builder().imageLoader(KwaiImageLoader()).customWidget(true).build())
    }

    @After
    fun tearDown() {
        // After this call the data manager serves device media again, as the last test checks, so
        // a registered loader cannot carry over into the next test.
        AlbumSdk.releaseAssetsLoaders()
    }

    /**
     * The new row's Uri is dropped; the tests only need the row to exist.
     */
    private fun insert(uri: Uri, values: android.content.ContentValues) {
        app.contentResolver.insert(uri, values)
    }

    @Test
    fun initHandsThumbnailsToTheAppsImageLoader() {
        // Only this test needs the image pipeline, so it is set up here and not in setUp.
        ImageManager.initialize(app, ImageConfig())
        val view = CompatImageView(app)
        bindImageThumbnail(view, "/sdcard/DCIM/Camera/a.jpg", 0, 120, 90, 1f)
        // The cast throws if binding gave the view any other kind of controller.
        val controller = view.controller as PipelineDraweeController
        // The controller's string form carries its request, so finding the path in it shows the
        // thumbnail request reached the pipeline.
        assertTrue(controller.toString().contains("/sdcard/DCIM/Camera/a.jpg"))
    }

    @Test
    fun cameraIntentWritesIntoANewMediaStoreRow() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no activity resolving the capture action, the call returns null instead of an
        // intent.
        assertNull(AlbumSdkInner.getExternalCameraIntent(activity, AlbumConstants.DEFAULT_CAMERA_TYPE_SHOOT_IMAGE, null))

        // Registering a resolver for the plain capture action makes the same call return an
        // intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "Camera" }
        })
        val intent = AlbumSdkInner.getExternalCameraIntent(activity, AlbumConstants.DEFAULT_CAMERA_TYPE_SHOOT_IMAGE, null)!!
        val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        // The output Uri is also stored as a string under the camera_photo_path extra.
        assertEquals(output.toString(), intent.getStringExtra("camera_photo_path"))
        // The fake provider ignores the id in the Uri, so this reads the only row in the images
        // table: the one the SDK inserted before any camera ran.
        app.contentResolver.query(output, arrayOf(MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("image/jpeg", it.getString(0))
            assertEquals("DCIM/Camera", it.getString(1))
        }
    }

    @Test
    fun dataManagerListsTheDevicesMediaNewestFirst() {
        // Modified times of 100, 300 and 200 seconds make new.jpg the newest, clip.mp4 the middle
        // and old.jpg the oldest, with the video in its own table.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/old.jpg", 100))
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.video("/sdcard/Movies/clip.mp4", 200, 5000))
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/new.jpg", 300))
        val dataManager = AlbumSdk.getDataManager()

        val all = dataManager.getAllMediaList(AlbumConstants.ALL_TYPE).blockingFirst()
        // The all-type list merges both tables by modified time, newest first: 300, 200, 100.
        assertEquals(listOf("new.jpg", "clip.mp4", "old.jpg"), all.map { it.path.substringAfterLast('/') })
        // The duration is the video row's 5000 ms.
        assertTrue(all[1].isVideo && all[1].duration == 5000L)
        assertEquals(listOf("new.jpg", "old.jpg"),
            dataManager.getAllMediaList(AlbumConstants.IMAGE_TYPE).blockingFirst().map { it.path.substringAfterLast('/') })
        // Album names are the parent folders of the paths, in the order asserted here.
        assertEquals(listOf("Camera", "Movies"),
            dataManager.getAlbumList(AlbumConstants.ALL_TYPE).blockingFirst().map { it.name })
        // With arguments 3 and 1 and three rows, the stream is expected to emit a one-item page
        // and then a two-item page, still newest first. toList waits for the stream to complete.
        assertEquals(listOf(listOf("new.jpg"), listOf("clip.mp4", "old.jpg")),
            dataManager.getMediaListInterval(AlbumConstants.ALL_TYPE, 3, 1).toList().blockingGet()
                .map { page -> page.map { it.path.substringAfterLast('/') } })
        // The count spans both tables: two images plus one video.
        assertEquals(3, dataManager.getAllMediaCount())
    }

    @Test
    fun registeredLoaderServesItsTypeUntilReleased() {
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/device.jpg", 100))
        val custom = ListLoader(mutableListOf(QMedia(7, "/host/picked.jpg", 0, 0, 0)))
        // Registered for the image type only. While it is in place, the device image inserted
        // above is absent from the image list.
        AlbumSdk.registerCustomAssetsLoader(AlbumConstants.IMAGE_TYPE, custom)

        assertEquals(listOf("/host/picked.jpg"),
            AlbumSdk.getDataManager().getAllMediaList(AlbumConstants.IMAGE_TYPE).blockingFirst().map { it.path })
        // Release closes the custom loader, and the image type falls back to the device's media.
        AlbumSdk.releaseAssetsLoaders()
        assertTrue(custom.isClosed)
        assertEquals(listOf("/sdcard/DCIM/Camera/device.jpg"),
            AlbumSdk.getDataManager().getAllMediaList(AlbumConstants.IMAGE_TYPE).blockingFirst().map { it.path })
    }

    /** A host's loader over a fixed list. */
    private class ListLoader(override val allMedias: MutableList<QMedia>) : IAssetsLoader {
        override val mediasCount get() = allMedias.size
        override var isClosed = false
        override fun loadAlbumFolderList(): Observable<MutableList<QAlbum>> = Observable.just(mutableListOf())
        /**
         * Paging and album arguments are ignored: every call emits one copy of the whole list as a
         * single item.
         */
        override fun loadAllMediaListInterval(interval: Int, intervalIncrementRatio: Int, albumPath: String): Observable<MutableList<ISelectableData>> =
            Observable.just(allMedias.toMutableList())
        override fun loadModifiedTimeList(): Observable<MutableList<Long>> = Observable.just(mutableListOf())
        override fun asyncLoadMediaList(startInclusive: Int, endInclusive: Int) = Observable.just(syncLoadMediaList(startInclusive, endInclusive))
        /**
         * Returns a copy of the whole list whatever the range, so changes to the result do not
         * reach allMedias.
         */
        override fun syncLoadMediaList(startInclusive: Int, endInclusive: Int): MutableList<ISelectableData> = allMedias.toMutableList()
        override fun reset() {}
        /**
         * The only state change here; the test reads isClosed to see that release reached this
         * loader.
         */
        override fun close() { isClosed = true }
        override fun checkAndRefresh() {}
        /**
         * Observers are not kept, so this loader never reports changes.
         */
        override fun registerAssetChangedObserver(assetChangedObserver: IAssetsLoader.AssetChangedObserver) {}
        override fun unregisterAssetChangedObserver(assetChangedObserver: IAssetsLoader.AssetChangedObserver) {}
    }
}
