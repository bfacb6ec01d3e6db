/*
 * Drives the album through Robolectric from a host activity to the image preview and back. It
 * checks the opening animation, which photo each page shows, image loading, and selection under a
 * count limit. setUp registers three small JPEGs in FakeMediaStore, opens the album with a
 * two-item limit and images only, and waits until the grid lists all three. Each test then taps a
 * cell and works on the MediaPreviewFragment found in the album fragment's preview_frame. The
 * private helpers at the end look up that fragment, the grid and its cells afresh on every call,
 * so they reflect the state after each idle.
 */
package com.velbeno.gifshow.album.preview

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.basic.album.KwaiImageLoader
import com.kwai.library.widget.popup.bubble.strategy.DefaultBubbleConflictStrategy
import com.kwai.library.widget.popup.common.PopupGlobalConfig
import com.kwai.library.widget.popup.dialog.strategy.DefaultDialogConflictStrategy
import com.velbeno.gifshow.album.AlbumActivity
import com.velbeno.gifshow.album.AlbumConfiguration
import com.velbeno.gifshow.album.AlbumFragmentOption
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.AlbumOptions
import com.velbeno.gifshow.album.AlbumSdk
import com.velbeno.gifshow.album.FakeMediaStore
import com.velbeno.gifshow.album.IAlbumPreviewFragmentHost
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.idle
import com.velbeno.gifshow.album.waitFor
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.image.ImageConfig
import com.velbeno.gifshow.image.ImageManager
import com.velbeno.gifshow.widget.popup.KwaiPopupManager
import com.velbeno.utility.GlobalConfig
import com.velbeno.gifshow.album.imageloader.CompatImageView
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
// Fresco decodes into reused bitmaps, which only the native graphics honour.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPreviewTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var album: AlbumActivity
    private val camera = File(app.filesDir, "DCIM/Camera")

    @Before
    fun setUp() {
        GlobalConfig.setApplicationContext(app)
        // The static sApplication is set back to null by reflection before init, so init takes
        // this test's application instead of one kept from an earlier test.
        PopupGlobalConfig::class.java.getDeclaredField("sApplication").apply { isAccessible = true }.set(null, null)
        PopupGlobalConfig.init(app, PopupGlobalConfig.Config().apply {
            setPopupManager(KwaiPopupManager(DefaultDialogConflictStrategy(), DefaultBubbleConflictStrategy()))
        })
        FakeMediaStore.install()
        ImageManager.initialize(app, ImageConfig())
        AlbumSdk.init(app, AlbumConfiguration.Builder().imageLoader(KwaiImageLoader()).build())
        // Photos on the device: small JPEG files.
        for (i in 1..3L) {
            val photo = File(camera.apply { mkdirs() }, "$i.jpg")
            ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo)
            // Photo i is inserted with time 1700000000 + i, so 3.jpg is the newest. The tests
            // below find it at grid position 0, 2.jpg at position 1 and 1.jpg at position 2.
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image(photo.path, 1700000000 + i))
        }
        // openAlbumActivity only records a start request on this host activity. The AlbumActivity
        // is then built by hand from that recorded intent, since Robolectric does not launch it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlbumSdk.openAlbumActivity(host, AlbumOptions.builder()
            .limit(AlbumLimitOption.builder().maxCount(2).build())
            .fragment(AlbumFragmentOption.builder().tabList(AlbumConstants.ONLY_IMAGE_TAB).defaultTab(AlbumConstants.IMAGE_TYPE).build())
            .build())
        album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        // setUp waits until the adapter reports all three photos before any test taps a cell.
        waitFor { (grid()?.adapter?.itemCount ?: 0) == 3 }
    }

    @After
    fun tearDown() {
        // Releases the album's asset loaders after each test, since setUp initialises AlbumSdk
        // again for the next one.
        AlbumSdk.releaseAssetsLoaders()
    }

    @Test
    fun tappedCellOpensThePreviewOnItsMedium() {
        // The preview grows out of the tapped cell to the full page (frames run as the clock moves).
        ShadowChoreographer.setPaused(true)
        cell(1).requireViewById<View>(R.id.media_preview).performClick()
        idle()
        val page = albumFragment().childFragmentManager.findFragmentById(R.id.preview_frame)!!.requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(page.scaleX < 1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(1f, page.scaleX, 0.01f)

        val preview = preview()!!
        val pager = preview.viewBinder.viewPager!!
        // The pager holds all three photos and opens on position 1, the tapped cell, showing 2.jpg
        // to match the newest-first grid order.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(File(camera, "2.jpg").path, preview.viewModel!!.currentMedia.media.path)

        // Jumping to position 2 without a smooth scroll makes 1.jpg, the oldest photo, the current
        // medium.
        pager.setCurrentItem(2, false)
        idle()
        assertEquals(File(camera, "1.jpg").path, preview.viewModel!!.currentMedia.media.path)
    }

    @Test
    fun gridCellsAndThePreviewShowThePhotos() {
        // Every grid cell must show a loaded image before the preview opens, so both the grid and
        // the preview go through the real image loader.
        waitFor(500) { (0..2).all { cell(it).requireViewById<CompatImageView>(R.id.media_preview).hierarchy.hasImage() } }

        cell(1).requireViewById<View>(R.id.media_preview).performClick()
        idle()
        // The page for position 1 is taken from MediaPreviewAdapter, and its content view must end
        // up holding an image too.
        val shown = (preview()!!.viewBinder.viewPager!!.adapter as MediaPreviewAdapter).getItem(1)!!.getContentView() as CompatImageView
        waitFor(500) { shown.hierarchy.hasImage() }
    }

    @Test
    fun choosingInThePreviewSelectsInTheGridOnClose() {
        cell(0).requireViewById<View>(R.id.media_preview).performClick()
        idle()
        val preview = preview()!!
        // Tapping the choice circle selects the current medium and shows its place in the
        // selection order: 1 for the first pick, 2 for the second.
        preview.viewBinder.choiceCircleLayout!!.performClick()
        assertEquals("1", preview.viewBinder.choiceCircle!!.text.toString())
        preview.viewBinder.viewPager!!.setCurrentItem(1, false)
        idle()
        preview.viewBinder.choiceCircleLayout!!.performClick()
        assertEquals("2", preview.viewBinder.choiceCircle!!.text.toString())

        // The limit is two: a third medium is refused and stays unselected.
        preview.viewBinder.viewPager!!.setCurrentItem(2, false)
        idle()
        preview.viewBinder.choiceCircleLayout!!.performClick()
        assertEquals("", preview.viewBinder.choiceCircle!!.text.toString())

        // Back closes only the preview. The album stays open, its grid shows the order chosen in
        // the preview, and the pick layout is visible.
        album.onBackPressed()
        idle()
        assertNull(preview())
        assertFalse(album.isFinishing)
        assertEquals("1", cell(0).requireViewById<TextView>(R.id.pick_num).text.toString())
        assertEquals("2", cell(1).requireViewById<TextView>(R.id.pick_num).text.toString())
        assertEquals("", cell(2).requireViewById<TextView>(R.id.pick_num).text.toString())
        assertTrue(album.requireViewById<View>(R.id.pick_layout).visibility == View.VISIBLE)
    }

    private fun albumFragment(): AlbumFragment = album.mAlbumMainFragment

    /**
     * Returns null when nothing sits in preview_frame or it is not an IAlbumPreviewFragmentHost;
     * this is how the back-press test sees that the preview is gone.
     */
    private fun preview(): MediaPreviewFragment? =
        (albumFragment().childFragmentManager.findFragmentById(R.id.preview_frame) as? IAlbumPreviewFragmentHost)?.getAlbumPreviewFragment()

    private fun grid(): RecyclerView? = album.findViewById(R.id.album_view_list)

    /**
     * Throws through !! if the position has no view holder, for instance when the grid has not
     * laid that cell out.
     */
    private fun cell(position: Int): View = grid()!!.findViewHolderForAdapterPosition(position)!!.itemView
}
