/*
 * Holds the parameters of one custom thumbnail load and lazily reads facts about its source file
 * that the decoder needs. Bounds and EXIF data are read from disk on first use and kept in private
 * fields, so repeated calls do not read the file again. When isThumbnailFile is set, orientation
 * comes from srcMediaFilePath rather than from the request's own source file.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.widget.ImageView
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import java.lang.ref.WeakReference

/**
 * custom image load supply a simple Bitmap LoadingCallBack to receive image load Result
 */
class ThumbnailLoadContext(
  var imageCallBack: ICustomLoadCallBack?,
  val imageId: Long,
  val context: WeakReference<Context>,
  var imageWidth: Int,
  var imageHeight: Int,
  val needImageWidth: Int,
  val needImageHeight: Int,
  val imageRequest: ImageRequest,
  val imageCallContext: Any?,
  val requestId: String,
  val isThumbnailFile: Boolean,
  val srcMediaFilePath: String, // not for Local Image
  val scaleType: ImageView.ScaleType
) {
  private var mOrientation = 0
  private var exifInterface: ExifInterface? = null
  private var srcExifInterface: ExifInterface? = null
  private var options: BitmapFactory.Options? = null

  /**
   * True only when a bounds-only decode reports image/jpeg. An unreadable file yields a null MIME
   * type, so this returns false.
   */
  fun isJPG(): Boolean {
    val options = getBitmapBoundOption()
    return "image/jpeg" == options?.outMimeType
  }

  /**
   * not reuse opt for loadBitmap
   */
  private fun getBitmapBoundOption(): BitmapFactory.Options? {
    // The bounds result is cached even when decoding failed, so a failed read is not retried.
    options?.apply {
      return this
    }
    options = BitmapFactory.Options().apply {
      inJustDecodeBounds = true
    }
    val sourceFile = imageRequest.sourceFile
    // With inJustDecodeBounds set, only the size and MIME type fields of options are filled, and
    // no pixels are allocated.
    BitmapFactory.decodeFile(sourceFile.absolutePath, options)
    return options
  }

  fun exifOrientation(): Int? {
    val exifInterface = if (isThumbnailFile) getSrcFileExifInterface() else getExifInterface()
    return exifInterface?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
  }

  /**
   * 顺时针的角度 字段
   */
  fun imageRotateAngle(): Int {
    // Zero means the orientation has not been read yet. A missing EXIF record leaves it at zero,
    // so the lookup repeats on each call. ORIENTATION_NORMAL is stored and maps to 0 below.
    if (mOrientation == 0) {
      val orientation = exifOrientation()
      mOrientation = orientation ?: 0
    }
    return when (mOrientation) {
      ExifInterface.ORIENTATION_ROTATE_90 -> 90
      ExifInterface.ORIENTATION_ROTATE_180 -> 180
      ExifInterface.ORIENTATION_ROTATE_270 -> 270
      else -> 0
    }
  }

  private fun getSrcFileExifInterface(): ExifInterface? {
    srcExifInterface?.apply {
      return this
    }

    // If the file is missing or opening it fails, the field stays null, so the next call tries
    // again.
    try {
      val srcFile = File(srcMediaFilePath)
      if (srcFile.exists() && srcFile.canRead()) {
        srcExifInterface = ExifInterface(srcMediaFilePath)
      }
    } catch (e: Throwable) {
    }

    return srcExifInterface
  }

  fun getExifInterface(): ExifInterface? {
    exifInterface?.apply {
      return this
    }

    try {
      if (imageRequest.sourceFile.absoluteFile.exists() &&
        imageRequest.sourceFile.absoluteFile.canRead()
      ) {
        exifInterface = ExifInterface(imageRequest.sourceFile.absoluteFile.absolutePath)
      }
    } catch (e: Throwable) {
    }

    return exifInterface
  }

  override fun toString(): String {
    return "ThumbnailLoadContext(imageCallBack=$imageCallBack, imageId=$imageId, context=$context, " +
        "imageWidth=$imageWidth, imageHeight=$imageHeight, needImageWidth=$needImageWidth, " +
        "needImageHeight=$needImageHeight, imageRequest=$imageRequest, imageCallContext=$imageCallContext, " +
        "requestId='$requestId', isThumbnailFile=$isThumbnailFile, mOrientation=$mOrientation, " +
        "exifInterface=$exifInterface, options=$options)"
  }

  /**
   * A zero requested width or height makes the request invalid; negative sizes still pass.
   */
  fun isValid(): Boolean {
    if (needImageHeight == 0 || needImageWidth == 0) {
      return false
    }

    return true
  }
}
