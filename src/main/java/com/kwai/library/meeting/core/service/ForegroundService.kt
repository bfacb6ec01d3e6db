/*
 * Runs as a foreground service with an ongoing, low-importance notification that opens
 * MeetingActivity when tapped. Every start command posts the same notification id, so repeated
 * starts update a single notification, and destroying the service removes it.
 */
package com.kwai.library.meeting.core.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.ui.MeetingActivity

/**
 * Keeps the process in the foreground while a meeting runs, with an ongoing notification that
 * leads back to the meeting. MeetingFragment starts it on entering and stops it on leaving.
 */
class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground runs on every start command; reusing NOTIFICATION_ID keeps a single
        // notification.
        startForeground(NOTIFICATION_ID, buildNotification())
        // START_NOT_STICKY means the system does not recreate the service after the process is
        // killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // true also removes the notification posted by startForeground.
        stopForeground(true)
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android O on, a notification needs a channel. Creating the same channel id again on
        // a later start does not reset the user's settings for it.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.meeting_in_progress), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and FLAG_IMMUTABLE
        // stops the receiver from changing the intent.
        val contentIntent = PendingIntent.getActivity(
            this, 0, Intent(this, MeetingActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return builder
            .setSmallIcon(R.drawable.ic_meeting_notification)
            .setContentTitle(getString(R.string.meeting_in_progress))
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "kwai_meeting_foreground_id"
        private const val NOTIFICATION_ID = 1001
    }
}
