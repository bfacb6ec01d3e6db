/*
 * Builds the system image-capture Intent for the album's camera entry and reports the camera as
 * always available. The output target is a MediaStore Uri on API 29 and later, a FileProvider Uri
 * from 24 to 28, and a plain file Uri before 24. The chosen path or Uri string travels in the
 * Intent extra camera_photo_path.
 */
package com.velbeno.gifshow.album

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.velbeno.gifshow.album.util.createImageFile
import com.velbeno.gifshow.album.util.createImageUri

class EmptyCameraConfig : ICameraConfig {

    override fun getCameraIntent(activity: Activity, cameraType: String, tag: String?): Intent? {

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Returns null when no installed app handles image capture.
        if (cameraIntent.resolveActivity(activity.packageManager) == null) {
            return null
        }

        var cameraPhotoPath: String? = null
        val uri = if (Build.VERSION.SDK_INT >= 29){
            createImageUri(activity).also {
                cameraPhotoPath = it.toString()
            }
        }else{
            // If createImageFile returns null, both uri and cameraPhotoPath stay null, and the
            // Intent is still returned with a null EXTRA_OUTPUT.
            createImageFile(activity)?.let { photoFile ->
                val uri = if (Build.VERSION.SDK_INT >= 24) {
                    FileProvider.getUriForFile(
                            activity,
                            "${activity.packageName}.provider",
                            photoFile
                    )
                } else {
                    Uri.fromFile(photoFile)
                }
                cameraPhotoPath = photoFile.absolutePath
                uri
            }
        }



        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Lets the camera app write to the content Uri passed as EXTRA_OUTPUT.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        cameraIntent.putExtra("camera_photo_path", cameraPhotoPath)

        return cameraIntent

    }

    override fun availableNow(): Boolean {
        return true
    }
}
