/*
 * Checks the album's selection limits at three levels: AlbumAssetViewModel over media in
 * FakeMediaStore, AlbumSelectControllerImpl on hand-made QMedia, and the filter lists an
 * AlbumLimitOption builds, including after a trip through a Bundle. setUp initialises the shared
 * context, the popup library and AlbumSdk in that order, and tearDown releases the asset loaders
 * again. The image and video helpers derive path and time from the id, so a test picks a medium's
 * time and name just by choosing its id.
 */
package com.velbeno.gifshow.album.selected.interact

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.kwai.library.widget.popup.PopupTestSupport
import com.kwai.library.widget.popup.R
import android.provider.MediaStore
import com.velbeno.gifshow.album.AlbumConfiguration
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.AlbumOptions
import com.velbeno.gifshow.album.AlbumSdk
import com.velbeno.gifshow.album.FakeMediaStore
import com.velbeno.gifshow.album.repo.filter.MediaPatternFilter
import com.velbeno.gifshow.album.selected.IMediaSelectableFilter
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.SelectItemStatus
import com.velbeno.gifshow.album.vm.viewdata.AlbumOptionHolder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.GlobalConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AlbumSelectionRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // As MeetingApplication starts: the shared context, the popup library, then the album.
        GlobalConfig.setApplicationContext(app)
        PopupTestSupport.initLikeMeetingApplication(app)
        FakeMediaStore.install()
        AlbumSdk.init(app, AlbumConfiguration.Builder().customWidget(true).build())
    }

    @After
    fun tearDown() {
        AlbumSdk.releaseAssetsLoaders()
    }

    /** The holder an album page reads back from its arguments. */
    private fun holder(limit: AlbumLimitOption) =
        AlbumOptionHolder.fromBundle(AlbumOptions.builder().limit(limit).build().toBundle())

    /**
     * Images get time id * 1000 and 0 as the last constructor argument, while videos get 1 there
     * and an .mp4 path. Size, width and height default to values inside every limit used below.
     */
    private fun image(id: Long, size: Long = 1000, width: Int = 100, height: Int = 100) =
        QMedia(id, "/sdcard/DCIM/Camera/$id.jpg", 0, id * 1000, 0).apply { mSize = size; mWidth = width; mHeight = height }

    private fun video(id: Long, duration: Long) =
        QMedia(id, "/sdcard/Movies/$id.mp4", duration, id * 1000, 1).apply { mSize = 1000; mWidth = 100; mHeight = 100 }

    @Test
    fun pickingPastTheCountIsRefusedWithItsAlert() {
        for (i in 1..2L) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image("/sdcard/DCIM/Camera/$i.jpg", i))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The options go through holder, so the view model reads the limit back from a Bundle;
        // maxCount is 1 here.
        val vm = AlbumAssetViewModel(holder(AlbumLimitOption.builder().maxCount(1).maxCountAlert("one only").build()))

        vm.toggleSelectItem(AlbumConstants.IMAGE_TYPE, 0)
        assertEquals(1, vm.getSelectedMedias().size)
        // Index 1 is refused because one medium is already selected, and the refusal also posts a
        // toast with the configured alert.
        assertFalse(vm.checkMediaSelectable(AlbumConstants.IMAGE_TYPE, 1))
        // The toast is shown on the main looper, so the looper is idled before the test looks for
        // toast_text in the activity's content view.
        shadowOf(Looper.getMainLooper()).idle()
        val toast = activity.findViewById<ViewGroup>(android.R.id.content)!!.findViewById<TextView>(R.id.toast_text)!!
        assertEquals("one only", toast.text.toString())
        assertEquals("one only", vm.checkSelectable(AlbumConstants.IMAGE_TYPE, 1))
        assertFalse(vm.toggleSelectItem(vm.getQMedia(AlbumConstants.IMAGE_TYPE, 1)!!))
        // The status is published as a pair of SelectItemStatus and the alert text, here
        // SELECT_VIDEO_TO_MANY for one image too many.
        assertEquals(Pair(SelectItemStatus.SELECT_VIDEO_TO_MANY, "one only"), vm.getSelectItemStatus().value)
        assertEquals(1, vm.getSelectedMedias().size)

        // Unselecting makes room again.
        assertFalse(vm.toggleSelectItem(vm.getSelectedMedias()[0]))
        assertTrue(vm.toggleSelectItem(vm.getQMedia(AlbumConstants.IMAGE_TYPE, 1)!!))
    }

    @Test
    fun limitsRefuseEachKindOfMediaWithItsOwnStatus() {
        // The limits are: each video 2000 to 10000 long, all videos together at most 15000, sizes
        // from 100 to 5000, and width and height at least 50.
        val controller = AlbumSelectControllerImpl(holder(AlbumLimitOption.builder()
            .minDurationPerVideo(2000).maxDurationPerVideo(10_000).maxTotalVideoDuration(15_000)
            .minSize(100).maxSize(5000).minWidth(50).minHeight(50)
            .minDurationPerVideoAlert("too short").build()))

        // isSelectableNewType pairs the status with the configured alert, while isSelectable
        // returns the status alone.
        assertEquals(Pair(SelectItemStatus.SELECT_VIDEO_SINGLE_VIDEO_TO_SHORT, "too short"), controller.isSelectableNewType(video(1, 1000)))
        assertEquals(SelectItemStatus.SELECT_VIDEO_SINGLE_VIDEO_TO_LONG, controller.isSelectable(video(2, 11_000)))
        assertEquals(SelectItemStatus.SELECT_VIDEO_TO_SMALL, controller.isSelectable(image(3, size = 10)))
        assertEquals(SelectItemStatus.SELECT_VIDEO_TO_BIG, controller.isSelectable(image(4, size = 9000)))
        assertEquals(SelectItemStatus.SELECT_VIDEO_NOT_REACH_MIN_HEIGHT_WIDTH, controller.isSelectable(image(5, width = 40)))

        assertTrue(controller.addSelectItem(video(6, 9000)))
        // Worked totals: 9000 already selected plus another 9000 gives 18000, over the 15000
        // total, so it is refused as too long. 9000 plus 6000 gives exactly 15000 and is accepted.
        assertEquals(SelectItemStatus.SELECT_VIDEO_TO_LONG, controller.isSelectable(video(7, 9000)))
        assertTrue(controller.addSelectItem(video(8, 6000)))
        assertEquals(15_000L, controller.getSelectMediasTotalDuration())
    }

    @Test
    fun limitsSurviveTheTripThroughTheAlbumsArguments() {
        val bundle = Bundle()
        // With singleSelect set, the maxCount of 2 comes back as 1 once the option is read from
        // the Bundle.
        AlbumLimitOption.builder().maxCount(2).singleSelect(true).maxSize(5000).build().toBundle(bundle)
        val restored = AlbumLimitOption.fromBundle(bundle)
        val filters = restored.selectableFilterList

        assertEquals(1, restored.maxCount)
        // With one image already selected, a second is refused as too many, and the size limit
        // still applies when nothing is selected.
        assertEquals(SelectItemStatus.SELECT_VIDEO_TO_MANY, filters.isSelectable(image(1), listOf<ISelectableData>(image(2))))
        assertEquals(SelectItemStatus.SELECT_VIDEO_TO_BIG, filters.isSelectable(image(3, size = 9000), emptyList()))
        // The built-in filters are rebuilt, not doubled.
        assertEquals(2, filters.getFilters()!!.size)
    }

    @Test
    fun patternsStartTimeAndHostFiltersHideMedia() {
        val hiddenByHost = object : IMediaSelectableFilter() {
            // Returns -404 for any path containing secret and 0 otherwise; the filter list passes
            // that code back unchanged.
            override fun isDisplay(media: ISelectableData?) = if (media!!.path.contains("secret")) -404 else 0
        }
        val limit = AlbumLimitOption.builder()
            .fetchAssetsStartTime(2000)
            .blackFilePath("/sdcard/hidden/")
            .disallowPatterns(arrayListOf(Pattern.compile(".*\\.gif")))
            .selectableFilter(hiddenByHost)
            .build()
        val filters = limit.selectableFilterList

        // Start time 2000 is compared with the media times: image 3 at 3000 gives 0 and stays
        // shown, while image 1 at 1000 is hidden. The tests treat any non-zero result as hidden.
        assertEquals(0, filters.isDisplay(image(3)))
        assertTrue(filters.isDisplay(image(1)) != 0)
        assertTrue(filters.isDisplay(QMedia(4, "/sdcard/hidden/4.jpg", 0, 4000, 0)) != 0)
        assertTrue(filters.isDisplay(QMedia(5, "/sdcard/DCIM/5.gif", 0, 5000, 0)) != 0)
        assertEquals(-404, filters.isDisplay(QMedia(6, "/sdcard/DCIM/secret.jpg", 0, 6000, 0)))
        // A MediaPatternFilter built with all four arguments null hides nothing, not even image 1,
        // which the start time hides above.
        assertEquals(0, MediaPatternFilter(null, null, null, null).isDisplay(image(1)))
    }
}
