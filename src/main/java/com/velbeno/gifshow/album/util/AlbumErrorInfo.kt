/*
 * Builds the alert texts the album shows when a selection breaks a limit, reading each text from
 * the limit options once, at construction. Three texts fall back to formatted resource strings
 * when no alert is configured: the max count, the per-video minimum duration and the
 * non-selectable message. The other texts fall back to an empty string. mErrorType is the only
 * mutable field; it starts from the UI option's tip style.
 */
package com.velbeno.gifshow.album.util

import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.AlbumUiOption
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.selected.interact.MediaFilterList
import com.velbeno.gifshow.util.CommonUtil

class AlbumErrorInfo(
    albumLimitOptions: AlbumLimitOption,
    // ui config
    albumUiOption: AlbumUiOption = AlbumUiOption.builder().build()
) {
    @AlbumConstants.ERROR_TIP_STYLE
    var mErrorType: Int = albumUiOption.errorTipStyle
    val mReachMaxDurationStr: String
    val mReachMaxCountStr: String
    val mReachMaxSizeStr: String
    val mNotReachMinSizeStr: String
    val mSingleVideoReachMaxDurationStr: String
    val mNotReachSingleVideoMinDurationStr: String
    val mNotReachMinHeightWidth: String
    val mNonselectableStr: String

    init {
        mReachMaxDurationStr = albumLimitOptions.maxTotalVideoDurationAlert ?: ""
        // The fallback message embeds maxCount as text, so it always matches the configured limit.
        mReachMaxCountStr = albumLimitOptions.maxCountAlert
            ?: CommonUtil.string(
                R.string.ksalbum_album_max_select_count,
                albumLimitOptions.maxCount.toString()
            )
        mReachMaxSizeStr = albumLimitOptions.maxSizeAlert ?: ""
        mNotReachMinSizeStr = albumLimitOptions.minSizeAlert ?: ""
        mSingleVideoReachMaxDurationStr = albumLimitOptions.maxDurationPerVideoAlert ?: ""
        // The fallback uses integer division by 1000, which truncates: a minDurationPerVideo of
        // 2500 is shown as "2".
        mNotReachSingleVideoMinDurationStr = albumLimitOptions.minDurationPerVideoAlert
            ?: CommonUtil.string(
                R.string.ksalbum_select_minimum_duration,
                (albumLimitOptions.minDurationPerVideo / 1000L).toString()
            )
        mNotReachMinHeightWidth = albumLimitOptions.minHeightWidthAlert ?: ""
        val selectableFilterList: MediaFilterList? = albumLimitOptions.selectableFilterList
        // The filter list's own alert is used only when both the list and its alert are non-null;
        // otherwise the generic unsupported-video string is used.
        mNonselectableStr = selectableFilterList?.getNonselectableAlert()
            ?: CommonUtil.string(R.string.ksalbum_video_not_support)
    }
}
