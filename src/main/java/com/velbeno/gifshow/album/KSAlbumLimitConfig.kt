/*
 * Builds the base album limit options from the black file path, allow patterns for image and video
 * file names, and a disallow list. Patterns are compiled once and match case-insensitively, and
 * each getter call returns a fresh ArrayList, so a caller can change its copy without altering the
 * shared fields. blackFilePath is a mutable property read on each builder call, so set it before
 * calling getAlbumBaseLimitOptions.
 */
package com.velbeno.gifshow.album

import com.velbeno.utility.CollectionUtils
import com.velbeno.utility.Log

import java.util.ArrayList
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import kotlin.jvm.JvmStatic

object KSAlbumLimitConfig {

    private var TAG: String = "KSAlbumLimitConfig"

    @JvmStatic
    var blackFilePath: String = "";

    @JvmStatic
    private var sDisabledDirPatterns: ArrayList<Pattern>? = null

    /**
     * Compiles each directory regex into sDisabledDirPatterns. A list that CollectionUtils reports
     * as empty gives an empty list, and an entry that fails to compile is logged and skipped; for
     * example, ["a/.*", "("] keeps one pattern.
     */
    @JvmStatic
    private fun setDisableDirPatterns(disableDirs: List<String>?) {
        if (CollectionUtils.isEmpty(disableDirs)) {
            sDisabledDirPatterns = ArrayList()
        } else {
            val patterns = ArrayList<Pattern>()
            disableDirs?.forEach() {
                try {
                    patterns.add(Pattern.compile(it))
                } catch (e: PatternSyntaxException) {
                    Log.e(TAG, e.message, e)
                }
            }
            sDisabledDirPatterns = patterns
        }
    }


    /**
     * Matches names ending in a listed extension, in any case: "a.JPEG" and "b.heic" match, but
     * "c.jpg.tmp" does not.
     */
    private val sImagePattern =
        Pattern.compile(
            ".*\\.(jpe?g|png|gif|bmp|heif|heic|webp)$",
            Pattern.CASE_INSENSITIVE
        )

    private val sImagePatternWithOutHeif =
        Pattern.compile(
            ".*\\.(jpe?g|png|gif|bmp|webp)$",
            Pattern.CASE_INSENSITIVE
        )


    private val sVideoPattern =
        Pattern.compile(
            ".*\\.(asf|avi|avs|flv|m4v|mov|mp4|3gp|mpeg|wav|wmv|jif)$",
            Pattern.CASE_INSENSITIVE
        )
    private val sAudioPattern = Pattern.compile(".*\\.(mp3)$", Pattern.CASE_INSENSITIVE)

    private val sLocalMusicPattern =
        Pattern.compile(".*\\.(mp3|m4a|ADIF|ADTS|AAC)$", Pattern.CASE_INSENSITIVE)

    private val sMoviePattern = Pattern.compile(".*\\.(mp4|jif|gif)$", Pattern.CASE_INSENSITIVE)

    @JvmStatic
    fun getDisabledDirPatterns(): ArrayList<Pattern> = ArrayList()

    @JvmStatic
    fun getAllowPatterns(): ArrayList<Pattern> = ArrayList<Pattern>().apply {
        add(sImagePattern)
        add(sVideoPattern)
    }

    @JvmStatic
    fun getAlbumBaseLimitOptions(): AlbumLimitOption.Builder {
        return AlbumLimitOption.builder().blackFilePath(blackFilePath)
            .allowPatterns(getAllowPatterns()).disallowPatterns(getDisabledDirPatterns())
    }
}
