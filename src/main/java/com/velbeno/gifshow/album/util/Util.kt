/*
 * Holds shared helpers for the album selection. setClipDuration assigns each item a clip length,
 * and getTotalDuration sums those lengths minus a fixed transition per item. isReachMaxDuration
 * and calculateTotalDuration build on that total. Other helpers reject bad or duplicate items,
 * check files exist, guard on SDK initialisation, and map tab values to a media type.
 */
package com.velbeno.gifshow.album.util

import android.app.Activity
import com.velbeno.gifshow.util.CommonUtil
import android.graphics.Typeface
import android.widget.Toast
import com.velbeno.gifshow.album.IBadMediaChecker
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.vm.viewdata.DataType
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.FontUtils
import com.velbeno.utility.Log
import com.velbeno.utility.TextUtils
import java.io.File
import java.util.LinkedList
import kotlin.math.min

object Util {
    private const val TAG = "Util"

    /**
     * Cap on a video's clip length: 4000.
     */
    private const val PER_VIDEO_MAX_DURATION = 4 * 1000L
    const val PER_IMAGE_MAX_DURATION = 2500L
    const val TRANSITION_DURATION = 490L

    /**
     * The getter calls FontUtils.getFromAsset on every read.
     */
    val alteDinFont: Typeface
        get() = FontUtils.getFromAsset("alte-din.ttf", CommonUtil.context())


    /**
     * Computes sum(clipDuration) - 490 × size. For example, two clips of 4000 give 8000 - 980 =
     * 7020. A null or empty list gives 0.
     */
    fun getTotalDuration(mediaList: List<ISelectableData>?) : Long {
        return mediaList?.let { list ->
            (list.sumOf { it.clipDuration } - TRANSITION_DURATION * list.size)
                .also { Log.i(TAG, "getTotalDuration: total=$it") }
        } ?: 0L
    }

    fun setClipDuration(item: QMedia) {
        if (item.isVideo) {
            // A video keeps its own duration up to the 4000 cap: 10000 becomes 4000, 3000 stays
            // 3000.
            item.mClipDuration = min(item.duration, PER_VIDEO_MAX_DURATION)
        } else {
            item.mClipDuration = PER_IMAGE_MAX_DURATION
        }
    }

    fun setClipDuration(item: ISelectableData) {
        if (item.isVideoType) {
            item.clipDuration = min(item.duration, PER_VIDEO_MAX_DURATION)
        } else {
            item.clipDuration = PER_IMAGE_MAX_DURATION
        }
    }

    @JvmStatic
    fun checkIsInit(activity: Activity?) : Boolean {
        // When the SDK is not initialised, a toast is shown, the activity is finished and false is
        // returned. The caller should stop its own setup.
        return if (!AlbumSdkInner.isInit()) {
            Toast.makeText(activity, activity?.getString(R.string.ksalbum_album_component_not_init) ?: "", Toast.LENGTH_SHORT).show()
            activity?.finish()
            false
        } else {
            true
        }
    }

    /**
     * is reach max duration limit
     */
    fun isReachMaxDuration(list: List<ISelectableData>?, maxDuration: Long) : Boolean {
        // Long.MAX_VALUE means no limit.
        if (maxDuration == Long.MAX_VALUE) {
            return false
        }
        val totalDuration = getTotalDuration(list)
        // True once less than 1000 remains of the transition-adjusted total. For example, a max of
        // 10000 against a total of 9200 leaves 800, so the limit counts as reached.
        return maxDuration - totalDuration < 1000f
    }

    fun calculateTotalDuration( maxDurationSDKWay: Boolean, list: List<ISelectableData>?): Long {
        var totalDuration = 0L;
        // The SDK way uses clip durations minus transitions. The other branch sums raw durations
        // with no transition deduction. A null list gives 0 either way.
        if (maxDurationSDKWay) {
            Log.i(TAG, "getSelectMediasTotalDuration: using sdk way")
            totalDuration = getTotalDuration(list)
        } else {
            list?.let {
                for (item in it) {
                    totalDuration += item.duration
                }
            }
        }
        return totalDuration
    }

    fun isBadMediaInfo(item: ISelectableData?) : Boolean {
        if (item == null) {
            Log.e(TAG, "isBadMediaInfo: wrong item is null")
            return true
        }
        if (TextUtils.isEmpty(item.path)) {
            Log.e(TAG, "isBadMediaInfo: wrong item empty path $item")
            return true
        }
        // is custom ,skip file check
        if (item.dataType === DataType.CUSTOM) {
            return false
        }
        if (!File(item.path).exists()) {
            Log.e(TAG, "isBadMediaInfo: path is not exist path=" + item.path)
            return true
        }
        return false
    }

    fun removeDuplicateAndBadItem(list: List<ISelectableData>?, checkDelegate: IBadMediaChecker) : List<ISelectableData> {
        val histroy: MutableSet<String> = HashSet(list?.size ?: 0)
        val result: MutableList<ISelectableData> = LinkedList()
        // Nulls are dropped and bad items are skipped before the path history is checked, so a bad
        // item never blocks a later good one with the same path. The first good item per path is
        // kept, in input order.
        list?.filterNotNull()?.forEach { if (!checkDelegate.isBadMediaInfo(it)) {
            if (!histroy.contains(it.path)) {
                result.add(it)
            } else {
                Log.i(TAG, "removeDuplicate: duplicate " + it.path)
            }
            histroy.add(it.path)
        } }
        return result
    }

    @JvmStatic
    fun filterQMedias(list: List<ISelectableData>): List<QMedia> {
        return ArrayList<QMedia>().also {
            for (d in list) {
                // Items that are not QMedia are dropped; the order is kept.
                if (d is QMedia) {
                    it.add(d)
                }
            }
        }
    }

    @JvmStatic
    fun isVideoType(selectableData: ISelectableData) : Boolean {
        return selectableData.isVideoType
    }

    @AlbumConstants.AlbumMediaType
    fun getAlbumMediaType(albumTabs: IntArray?): Int {
        var albumTypeHasImage = false
        var albumTypeHasVideo= false
        // Tab 0 sets the image flag and tab 1 the video flag. Any other value returns 2 at once.
        // So [0, 1] gives 2, [0] gives 0, and [1], an empty array or null give 1.
        albumTabs?.forEach {
            Log.i(TAG, "input albumTab $it")
            when (it) {
                0 -> {
                    albumTypeHasImage = true
                }
                1 -> {
                    albumTypeHasVideo = true
                }
                else -> {
                    return 2
                }
            }
        }
        return if (albumTypeHasImage && albumTypeHasVideo) {
            2
        } else if (albumTypeHasImage) {
            0
        } else {
            1
        }
    }

    /**
     * for java
     */
    @JvmStatic
    fun getFloatTimeString(duration: Long): String {
        // Formats milliseconds as seconds with one decimal in the default locale: 2500 gives
        // "2.5".
        return String.format("%.1f", duration.toFloat() * 1.0 / 1000)
    }

    /**
     * check media exist
     */
    @JvmStatic
    fun checkMediaExist(media: ISelectableData): Boolean {
        // Unlike isBadMediaInfo, there is no CUSTOM exemption and no empty-path check.
        return File(media.path).exists()
    }

    /**
     * check medias exist
     */
    @JvmStatic
    fun checkMediasExist(medias: List<ISelectableData>): Boolean {
        // An empty list passes; otherwise the check stops at the first missing file.
        if (medias.isEmpty()) {
            return true
        }
        medias.forEach {
            if (!checkMediaExist(it)) {
                return false
            }
        }
        return true
    }
}
