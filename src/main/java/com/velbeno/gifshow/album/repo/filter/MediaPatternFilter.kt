/*
 * Decides for each media whether the album grid shows it, returning 0 to show and -1 to hide. The
 * start time check runs first and applies only to QMedia, through its created time. The path
 * checks then go to the image or video validator by data type, and any other data type passes.
 */
package com.velbeno.gifshow.album.repo.filter

import com.velbeno.gifshow.album.repo.isValidImagePath
import com.velbeno.gifshow.album.repo.isValidVideoPath
import com.velbeno.gifshow.album.selected.IMediaSelectableFilter
import com.velbeno.gifshow.album.vm.viewdata.DataType
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.QMedia
import java.util.regex.Pattern

/**
 * Hides media taken before startTime (milliseconds) and media whose path lies under blackFilePath,
 * matches a disallowed pattern or, when allowed patterns are given, matches none of them.
 */
class MediaPatternFilter(
    private val startTime: Long?,
    private val blackFilePath: String?,
    private val disallowPatterns: ArrayList<Pattern>?,
    private val allowPatterns: ArrayList<Pattern>?
) : IMediaSelectableFilter() {

    override fun isDisplay(media: ISelectableData?): Int {
        // A null media is shown, not hidden.
        media ?: return DISPLAY
        if (startTime != null && media is QMedia && media.created < startTime) {
            return HIDDEN
        }
        val valid = when (media.dataType) {
            DataType.IMAGE -> isValidImagePath(media.path, blackFilePath, disallowPatterns, allowPatterns)
            DataType.VIDEO -> isValidVideoPath(media.path, blackFilePath, disallowPatterns, allowPatterns)
            else -> true
        }
        return if (valid) DISPLAY else HIDDEN
    }

    private companion object {
        const val serialVersionUID = 1L
        /**
         * DISPLAY is 0 to match IMediaSelectableFilter's rule that 0 allows.
         */
        const val DISPLAY = 0
        const val HIDDEN = -1
    }
}
