/*
 * Shows and updates a system notification for one download task. notifyDownloadPending does the
 * setup once: it creates the notification channel on API 26 and above, posts an ongoing
 * notification keyed by the task id, and registers a listener on the task. notifyDownloadProgress
 * rebuilds that same builder only when the whole-number percent changes. Completion or error, both
 * routed through the listener, cancel the notification, clear the builder and detach the listener.
 * Progress calls therefore need a pending call before them, because the progress path dereferences
 * the builder with !!.
 */
package com.kwai.library.meeting.core.ui.upgrade

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.core.R
import com.kwai.logger.KwaiLog
import com.velbeno.download.DownloadListener
import com.velbeno.download.DownloadNotificationPerformer
import com.velbeno.download.DownloadTask
import com.velbeno.gifshow.util.CommonUtil

class CustomDownloadNotificationPerformer(val context: Context) :
    DownloadNotificationPerformer {
    /**
     * Non-null only between setup and completion or cancel, and used as the guard that lets setup
     * run once.
     */
    private var builder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Last percent that was shown, used to skip redundant notify calls.
     */
    private var progress: Int = 0


    override fun notifyDownloadPending(task: DownloadTask) {
        // A repeated pending call while a notification already exists does nothing, so the
        // listener is not added twice.
        if (builder == null) {
            // The listener is what calls notifyDownloadCompleted when the task completes or fails.
            task.addListener(downloadListener)
            notificationManager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // Notification channels exist only from API 26, and creating one with an existing id
            // does not create a second channel.
            if (Build.VERSION.SDK_INT >= 26) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                // The channel is high importance, but vibration and lights are turned off for it.
                channel.enableVibration(false)
                channel.enableLights(false)
                notificationManager?.createNotificationChannel(channel)
            }
            builder = NotificationCompat.Builder(
                context,
                CHANNEL_ID
            ).setContentTitle("准备下载")
                .setSmallIcon(R.mipmap.lib_update_app_update_icon)
                .setLargeIcon(drawableToBitmap(CommonUtil.drawable(R.drawable.launch))).setOngoing(true)
                .setAutoCancel(false).setWhen(System.currentTimeMillis())
            // Using task.id as the notification id lets later progress updates replace this
            // notification and lets cancel remove it.
            notificationManager?.notify(task.id, builder!!.build())
        }
    }

    override fun notifyDownloadProgress(downloadTask: DownloadTask, forceUpdateNotify: Boolean) {
        // Float arithmetic truncated to an int, for example 512 of 2048 bytes gives 25.
        val percent = (100.0f * downloadTask.smallFileSoFarBytes / downloadTask.smallFileTotalBytes).toInt()
        // Notify is called only when the integer percent moves, so many byte-level callbacks cost
        // at most about 101 updates.
        if (percent != progress) {
              builder?.setContentTitle("正在下载")?.setContentText("$percent%")
                  ?.setSmallIcon(R.mipmap.lib_update_app_update_icon)
                  ?.setProgress(100, percent, false)?.setOngoing(true)?.setAutoCancel(false)?.setWhen(System.currentTimeMillis())
            // Requires notifyDownloadPending to have run first for this download.
            val notification = builder!!.build()
            notificationManager?.notify(downloadTask.id, notification)
        }
        progress = percent
    }

    override fun notifyDownloadCompleted(task: DownloadTask) {
        KwaiLog.dm(TAG, "notifyDownloadCompleted", null)
        notificationManager?.cancel(task.id)
        // Clearing the builder lets the next pending call set everything up again.
        builder = null
        task.removeListener(downloadListener)
    }

    override fun cancelNotify(taskId: Int) {
        KwaiLog.dm(TAG, "cancelNotify", null)
        notificationManager?.cancel(taskId)
        // Also clears the builder so a later pending call rebuilds the notification.
        builder = null
    }

    /**
     * Only the completed and error callbacks act, and both funnel into notifyDownloadCompleted.
     */
    private val downloadListener: DownloadListener = object : DownloadListener {
        override fun started(task: DownloadTask?) {
        }

        override fun warn(task: DownloadTask?) {
        }

        override fun connected(
            task: DownloadTask?,
            etag: String?,
            isContinue: Boolean,
            soFarBytes: Long,
            totalBytes: Long
        ) {
        }

        override fun pending(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {
        }

        override fun paused(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {}

        override fun completed(task: DownloadTask) {
            notifyDownloadCompleted(task)
        }

        override fun progress(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {
        }

        override fun error(task: DownloadTask, e: Throwable?) {
            notifyDownloadCompleted(task)
        }

        override fun canceled(task: DownloadTask?) {
        }

        override fun resumed(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {
        }

        override fun lowStorage(task: DownloadTask?) {

        }

        override fun blockComplete(task: DownloadTask?) {}
    }

    /**
     * Renders the drawable at its intrinsic size, which must be positive for createBitmap to
     * succeed.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

}
