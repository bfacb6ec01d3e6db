/*
 * Drives the album picker screen end to end under Robolectric, opened either from the host's image
 * select dialog or through AlbumSdk.openAlbumActivity. It checks which media the picker lists, how
 * taps select them, what result it returns, and how the camera cell, error toasts and paging
 * behave. Every test shares the three rows inserted in setUp, and loaders are released afterwards.
 * The picker is built from the intent captured on a host's shadow activity. The test then waits
 * until the picker's grid has items before tapping cells. Results are read from the shadow's
 * result code and the album_data_list extra.
 */
package com.velbeno.gifshow.album.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.basic.album.ImageSelectDialog
import com.kwai.library.meeting.basic.album.KwaiImageLoader
import com.kwai.library.widget.popup.bubble.strategy.DefaultBubbleConflictStrategy
import com.kwai.library.widget.popup.common.PopupGlobalConfig
import com.kwai.library.widget.popup.dialog.strategy.DefaultDialogConflictStrategy
import com.velbeno.gifshow.album.idle
import com.velbeno.gifshow.album.waitFor
import com.velbeno.gifshow.widget.popup.KwaiPopupManager
import com.velbeno.utility.GlobalConfig
import com.velbeno.gifshow.album.AlbumActivity
import com.velbeno.gifshow.album.AlbumConfiguration
import com.velbeno.gifshow.album.AlbumFragmentOption
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.AlbumOptions
import com.velbeno.gifshow.album.AlbumSdk
import com.velbeno.gifshow.album.FakeMediaStore
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.image.ImageConfig
import com.velbeno.gifshow.image.ImageManager
import com.velbeno.gifshow.models.QMedia
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AlbumPickTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The app's context and the popup library as MeetingApplication sets them up (statics).
        GlobalConfig.setApplicationContext(app)
        // The private static is set to null through reflection before init, so each test starts
        // from an unset value.
        PopupGlobalConfig::class.java.getDeclaredField("sApplication").apply { isAccessible = true }.set(null, null)
        PopupGlobalConfig.init(app, PopupGlobalConfig.Config().apply {
            setPopupManager(KwaiPopupManager(DefaultDialogConflictStrategy(), DefaultBubbleConflictStrategy()))
        })
        // Installed before the inserts below, which go through the content resolver.
        FakeMediaStore.install()
        ImageManager.initialize(app, ImageConfig())
        AlbumSdk.init(app, AlbumConfiguration.Builder().imageLoader(KwaiImageLoader()).build())
        // Modified times rise by 100 seconds per row: old.jpg, then clip.mp4, then new.jpg, all in
        // the Camera folder.
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/old.jpg", 1700000000))
        app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.video("/sdcard/DCIM/Camera/clip.mp4", 1700000100, 3000))
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/new.jpg", 1700000200))
    }

    @After
    fun tearDown() {
        AlbumSdk.releaseAssetsLoaders()
    }

    @Test
    fun imageSelectDialogPicksOneImageForTheAvatar() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // openWithActivity starts the picker for a result from the host; the test then builds that
        // picker itself from the captured intent.
        ImageSelectDialog(host, fragment, fragment).openWithActivity()

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
        val album = openAlbum(started.intent)
        // Only the image tab: the video is not listed, the newest image comes first.
        assertEquals(listOf("new.jpg", "old.jpg"), gridPaths(album))

        // In this flow, a tap on an image's preview area returns the image at once and finishes
        // the picker.
        cell(album, 0).requireViewById<View>(R.id.media_preview).performClick()

        val result = shadowOf(album)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The selection comes back as a serialized list of QMedia.
        val picked = result.resultIntent.getSerializableExtra("album_data_list") as List<*>
        assertEquals(listOf("/sdcard/DCIM/Camera/new.jpg"), picked.map { (it as QMedia).path })
        assertTrue(album.isFinishing)
    }

    @Test
    fun aPhotoFileThatCantBeMadeIsTold() {
        // The shared storage root is a plain file, so the photo file can't be made in it.
        val root = java.io.File(app.cacheDir, "storage").apply { writeText("") }
        // Shared storage now points at that plain file.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ImageSelectDialog(host, fragment, fragment).requestCamera()
        // Runs the posted toast so its view exists before it is read.
        idle()

        // The toast's text view is looked up in the host's own view tree.
        assertEquals(app.getString(R.string.common_error1),
            host.requireViewById<android.widget.TextView>(R.id.toast_text).text.toString())
    }

    @Test
    fun backWithoutAPickCancels() {
        // Built with default options: no limit or tab settings are given.
        val album = openAlbum(intentFor(AlbumOptions.builder().build()))
        // Back with nothing picked is expected to set RESULT_CANCELED and finish the picker.
        album.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).resultCode)
        assertTrue(album.isFinishing)
    }

    @Test
    fun multiSelectReturnsTheSelectionInTheOrderItWasMade() {
        // maxCount(3) allows up to three picks, on the image tab only.
        val options = AlbumOptions.builder()
            .limit(AlbumLimitOption.builder().maxCount(3).build())
            .fragment(AlbumFragmentOption.builder().tabList(AlbumConstants.ONLY_IMAGE_TAB).defaultTab(AlbumConstants.IMAGE_TYPE).build())
            .build()
        val album = openAlbum(intentFor(options))
        val next = album.requireViewById<View>(R.id.next_step)

        // Nothing selected: "next" only tells so.
        next.performClick()
        // Runs the posted toast before its text is read.
        idle()
        assertEquals(app.getString(R.string.album_no_selected_tip),
            album.requireViewById<android.widget.TextView>(R.id.toast_text).text.toString())
        // The picker stays open while nothing is selected.
        assertEquals(false, album.isFinishing)

        // The second pick comes while the selected bar still slides up (frames run as the clock
        // moves): the bar ends on screen.
        ShadowChoreographer.setPaused(true)
        cell(album, 1).requireViewById<View>(R.id.pick_num_area).performClick()
        // Only 100 ms pass before the second pick, so the slide-up started by the first pick is
        // still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        cell(album, 0).requireViewById<View>(R.id.pick_num_area).performClick()
        // Another 500 ms lets the slide finish. A translationY within half a pixel of 0 means the
        // bar is fully up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, album.requireViewById<View>(R.id.pick_layout).translationY, 0.5f)
        // Cell 1 (old.jpg) was picked first and shows 1; cell 0 (new.jpg) shows 2.
        assertEquals("1", cell(album, 1).requireViewById<android.widget.TextView>(R.id.pick_num).text.toString())
        assertEquals("2", cell(album, 0).requireViewById<android.widget.TextView>(R.id.pick_num).text.toString())

        next.performClick()
        val picked = shadowOf(album).resultIntent.getSerializableExtra("album_data_list") as List<*>
        // The result follows the order of picks, not grid order.
        assertEquals(listOf("old.jpg", "new.jpg"), picked.map { (it as QMedia).path.substringAfterLast('/') })
    }

    @Test
    fun takePhotoCellOpensTheCameraAndPicksItsPhoto() {
        // Granted before the tap; the capture intent is expected right after it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        // The default category lets an implicit capture intent resolve to this activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val options = AlbumOptions.builder()
            .limit(AlbumLimitOption.builder().maxCount(1).singleSelect(true).build())
            .fragment(AlbumFragmentOption.builder().takePhoto(true).tabList(AlbumConstants.ONLY_IMAGE_TAB).defaultTab(AlbumConstants.IMAGE_TYPE).build())
            .build()
        val album = openAlbum(intentFor(options))
        // The camera cell comes first; a tap on the cell after it picks the newest image.
        assertEquals(listOf("new.jpg", "old.jpg"), gridPaths(album))
        // Position 0 is the camera cell; its take-picture area starts the capture.
        cell(album, 0).requireViewById<View>(R.id.take_picture_layout).performClick()
        idle()

        val capture = shadowOf(album).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera's result carries no data, so the picker has only the output Uri it chose to
        // go on.
        shadowOf(album).receiveResult(capture.intent, Activity.RESULT_OK, null)
        // The result is not set synchronously, so the test polls for it.
        waitFor { shadowOf(album).resultIntent != null }

        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        val picked = shadowOf(album).resultIntent.getSerializableExtra("album_data_list") as List<*>
        // The returned media id equals the row id in the output Uri, so the picker returns the row
        // it created for the photo.
        assertEquals(listOf(ContentUris.parseId(output)), picked.map { (it as QMedia).id })
    }

    @Test
    fun scrollingToTheEndShowsTheImageLeftForTheNextPage() {
        // 121 images: the first page holds 120, so the oldest is left for the next one.
        for (i in 1..119L) {
            // Times continue above new.jpg's, so all 119 numbered images are newer and old.jpg
            // sorts last of 121.
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/$i.jpg", 1700000200 + i))
        }
        val options = AlbumOptions.builder()
            .fragment(AlbumFragmentOption.builder().tabList(AlbumConstants.ONLY_IMAGE_TAB).defaultTab(AlbumConstants.IMAGE_TYPE).build())
            .build()
        val album = openAlbum(intentFor(options))
        // Only the first page of 120 is shown before scrolling.
        assertEquals(120, gridPaths(album).size)

        // A scroll far past the end reaches the bottom; the test expects that to load the
        // remaining image, and idle lets it be appended.
        grid(album)!!.scrollBy(0, 100000)
        idle()
        assertEquals(121, gridPaths(album).size)
        assertEquals("old.jpg", gridPaths(album).last())
    }

    /**
     * A throwaway host activity lets the SDK build the picker intent from the options; the intent
     * it started is returned.
     */
    private fun intentFor(options: AlbumOptions): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlbumSdk.openAlbumActivity(host, options)
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    /**
     * Builds and starts the picker, then idles until the grid's adapter has items, since the grid
     * fills only after loading completes.
     */
    private fun openAlbum(intent: Intent): AlbumActivity {
        val album = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
        waitFor { (grid(album)?.adapter?.itemCount ?: 0) > 0 }
        return album
    }

    private fun grid(album: AlbumActivity): RecyclerView? = album.findViewById(R.id.album_view_list)

    private fun gridPaths(album: AlbumActivity): List<String> {
        val adapter = grid(album)!!.adapter as com.velbeno.gifshow.album.home.adapter.AlbumAssetAdapter
        // mapNotNull drops positions with no media, such as the camera cell.
        return (0 until adapter.itemCount).mapNotNull { adapter.getMedia(it)?.path?.substringAfterLast('/') }
    }

    /**
     * Works only for positions the RecyclerView has laid out; an off-screen position throws on the
     * !!.
     */
    private fun cell(album: AlbumActivity, position: Int): View = grid(album)!!.findViewHolderForAdapterPosition(position)!!.itemView
}
