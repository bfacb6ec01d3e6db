/*
 * Prepares a destination for a new camera photo, either as a MediaStore content Uri or as a plain
 * File path under a Camera folder. Both branches pick their storage from hasSd and name the image
 * with createImgName.
 */
package com.velbeno.gifshow.album.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Read once, when the file's class is initialised. A later mount or unmount is not seen.
 */
private val hasSd = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

private val imageNameDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmssSS",
    Locale.CANADA)

/**
 * Inserts a new JPEG row and returns its Uri. The result is null if the resolver insert fails.
 * Nothing is written to the image itself.
 */
fun createImageUri(context: Context): Uri? {
    val createDate = System.currentTimeMillis().toString()
    val values = ContentValues(3)
    values.put(MediaStore.Images.Media.DISPLAY_NAME, createImgName())
    values.put(MediaStore.Images.Media.DATE_TAKEN, createDate)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    if (hasSd) {
        // RELATIVE_PATH is set only for the external volume; the internal volume gets no path.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera")
    }
    val uriType = if (hasSd) MediaStore.VOLUME_EXTERNAL  else MediaStore.VOLUME_INTERNAL
    return context.contentResolver
        .insert(MediaStore.Images.Media.getContentUri(uriType), values)
}

/**
 * Returns only a path; the .jpg file itself is not created. Only the Camera subdirectory is
 * created, and only when it is missing.
 */
fun createImageFile(context: Context) : File? {
    val imgFolder :File?= if (hasSd) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    } else {
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }
    val subImgFolder = imgFolder?.let {
        val subDir = File(it, "Camera")
        if (!subDir.exists()) {
            subDir.mkdirs()
        }
        it.absolutePath + File.separator + "Camera" + File.separator
    }
    // Returns null when no base folder is available. The Camera subfolder is created together with
    // the base folder.
    return subImgFolder?.let { File(File(it), createImgName() + ".jpg") }
}

/**
 * Produces "IMG_" followed by the current time in the file's shared date pattern. Two calls within
 * the same formatted time unit give the same name.
 */
private fun createImgName(): String {
    return "IMG_" + imageNameDateFormat.format(System.currentTimeMillis())
}
