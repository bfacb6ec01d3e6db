/*
 * Binds thumbnails into CompatImageView through AlbumImageLoader. Image and video entry points
 * choose a source path and build ImageParams with the resize size, forceStatic and the original
 * media path. They then hand off to loadThumbnail, which sets the scale type and turns the path
 * into a network or file Uri. Videos fall back in order: existing thumbnail file, cached cover
 * jpg, and then the video file itself, decoded with the optional VideoProcessor.
 */
package com.velbeno.gifshow.album.util

import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import com.velbeno.gifshow.album.imageloader.AlbumImageLoader
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.imageloader.ImageParams
import com.velbeno.gifshow.album.imageloader.VideoProcessor
import com.velbeno.gifshow.album.repo.getLocalCacheJpgFile
import java.io.File

fun bindImageThumbnail(
    imageView: CompatImageView,
    thumbnailPath: String,
    scaleType: Int,
    resizeWidth: Int,
    resizeHeight: Int,
    ratio: Float,
    thumbnailFile: File? = null,
    deferParams: ImageParams? = null,
) {
    // A thumbnail file that is given but missing counts as absent, so thumbnailPath is loaded
    // instead. srcMediaFilePath stays thumbnailPath in both cases.
    val thumbnailExists: Boolean = (thumbnailFile != null) && thumbnailFile.exists()
    val params = ImageParams.Builder(deferParams)
        .width(resizeWidth)
        .height(resizeHeight)
        .forceStatic(true)
        .isThumbnailFile(thumbnailExists)
        .srcMediaFilePath(thumbnailPath)
        .build()
    loadThumbnail(imageView, scaleType, if (thumbnailExists) thumbnailFile!!.absolutePath else thumbnailPath, ratio, params)
}

fun bindVideoThumbnail(
    imageView: CompatImageView,
    videoPath: String,
    scaleType: Int,
    resizeWidth: Int,
    resizeHeight: Int,
    ratio: Float,
    thumbnailFile: File? = null,
    videoProcessor: VideoProcessor? = null,
    deferParams: ImageParams? = null,
) {
    val params = ImageParams.Builder(deferParams)
        .width(resizeWidth)
        .height(resizeHeight)
        .forceStatic(true)
        .isThumbnailFile(thumbnailFile != null && thumbnailFile.exists())
        .srcMediaFilePath(videoPath)
        .build()
    // A ready thumbnail file wins, even when videoPath is empty.
    if (thumbnailFile != null && thumbnailFile.exists()) {
        loadThumbnail(imageView, scaleType, thumbnailFile.absolutePath, ratio, params)
        return
    }
    // With no thumbnail and an empty path the method returns before touching the view, so not even
    // the scale type is set.
    if (TextUtils.isEmpty(videoPath)) {
        return
    }
    val videoFile = File(videoPath)
    // The cache file is looked up by video file and resize size, so a different size misses an
    // existing cover.
    val cacheCoverFile = getLocalCacheJpgFile(videoFile, resizeWidth, resizeHeight)
    if (cacheCoverFile.exists()) {
        loadThumbnail(imageView, scaleType, cacheCoverFile.absolutePath, ratio, params)
    } else {
        // Here loadThumbnail is bypassed, so the scale type is set directly before the video Uri
        // is loaded with the processor.
        imageView.setActualImageScaleType(scaleType, ratio)
        val imageRequest: Uri = Uri.fromFile(videoFile)
        AlbumImageLoader.loadImage(imageView, imageRequest, params, videoProcessor)
    }
}

private fun loadThumbnail(
    imageView: CompatImageView,
    scaleType: Int,
    thumbnailPath: String,
    ratio: Float,
    params: ImageParams
) {
    imageView.setActualImageScaleType(scaleType, ratio)
    // Only http/https URLs, as judged by URLUtil, are parsed as-is. Every other string is treated
    // as a local file path.
    if (URLUtil.isNetworkUrl(thumbnailPath)) {
        val uri: Uri = Uri.parse(thumbnailPath)
        AlbumImageLoader.loadImage(imageView, uri, params)
    } else {
        val uri: Uri = Uri.fromFile(File(thumbnailPath))
        AlbumImageLoader.loadImage(imageView, uri, params)
    }
}
