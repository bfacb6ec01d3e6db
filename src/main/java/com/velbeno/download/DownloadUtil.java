/*
 * Builds download notifications and their pending intents, then posts the notifications through
 * one main-looper handler that throttles updates per task. The progress and completion methods
 * drop any queued message for the task and send a new one. In that message, what is the task id,
 * arg1 the force flag, arg2 the completed flag and obj the notification. The handler looks the
 * task up again, cancels the notification if the task is gone or canceled, and otherwise posts at
 * most once per 110 ms unless the message is forced.
 */
package com.velbeno.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.velbeno.gifshow.download.R;
import com.velbeno.utility.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class DownloadUtil {
    public static final String NOTIFY_CHANNEL_ID = "notify_channel_download";

    /**
     * Runs on the main looper, so mNotificationTimer is only read and written on that thread.
     */
    private static final Handler NOTIFICATION_HANDLER = new NotificationHandler();

    private DownloadUtil() {
    }

    /**
     * Removing queued messages for this id first means a burst of progress calls collapses into
     * the newest one. force=1 skips the throttle, and arg2=1 marks a completed task.
     */
    public static void notifyDownloadProgress(DownloadTask task, RemoteViews remoteView, int smallIcon, boolean force) {
        NotificationCompat.Builder builder = createNotify(remoteView, smallIcon).setOngoing(true);
        int arg2 = task.isCompleted() ? 1 : 0;
        NOTIFICATION_HANDLER.removeMessages(task.getId());
        Message message = NOTIFICATION_HANDLER.obtainMessage(task.getId(), force ? 1 : 0, arg2, builder.build());
        message.sendToTarget();
    }

    public static void notifyDownloadCompleted(DownloadTask task, RemoteViews remoteView, int smallIcon) {
        PendingIntent pendingIntent;
        NotificationCompat.Builder builder;
        builder = createNotify(remoteView, smallIcon).setAutoCancel(true);
        pendingIntent = buildInstallIntent(task);
        NOTIFICATION_HANDLER.removeMessages(task.getId());
        // Sent forced and completed, so it posts at once even inside the throttle window. The
        // progress message removed just before can no longer overwrite it.
        Message message = NOTIFICATION_HANDLER.obtainMessage(task.getId(), 1, 1, builder.setContentIntent(pendingIntent).build());
        message.sendToTarget();
    }

    private static NotificationCompat.Builder createNotify(RemoteViews remoteView, int smallIcon) {
        NotificationCompat.Builder builder;

        Context context = DownloadConfigHolder.getContext();
        // From API 26 a notification needs a channel, so the channel is registered on every build;
        // registering an existing channel id adds no duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notifyChannel = new NotificationChannel(NOTIFY_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notifyManager) {
                notifyManager.createNotificationChannel(notifyChannel);
            }
            builder = new NotificationCompat.Builder(context, NOTIFY_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        // notifyDownloadProgress overrides this setOngoing(false) afterwards.
        builder.setContent(remoteView)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setSmallIcon(smallIcon);

        return builder;
    }


    /**
     * A paused or failed task gets a resume action and any other task a pause action. The task id
     * is the request code, and FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
     * PendingIntent.
     */
    public static PendingIntent buildPauseResumeIntent(DownloadTask task) {
        Intent intent = isPausedOrError(task) ? DownloadReceiver.buildResumeIntent(DownloadConfigHolder.getContext(), task.getId())
                : DownloadReceiver.buildPauseIntent(DownloadConfigHolder.getContext(), task.getId());
        return PendingIntent.getBroadcast(DownloadConfigHolder.getContext(), task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildCancelIntent(DownloadTask task) {
        Intent intent = DownloadReceiver.buildCancelIntent(DownloadConfigHolder.getContext(), task.getId());
        return PendingIntent.getBroadcast(DownloadConfigHolder.getContext(), task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildInstallIntent(DownloadTask task) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = getUriForFile(new File(task.mBaseDownloadTask.getTargetFilePath()));
        String mimetype = TextUtils.getMimeType(task.mBaseDownloadTask.getFilename());
        installIntent.setDataAndType(uri, mimetype);
        Context context = DownloadConfigHolder.getContext();
        // Every activity that can open the file gets read access to the URI, which a
        // content URI needs.
        List<ResolveInfo> targetList = context.getPackageManager().queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedInfo : targetList) {
            String packageName = resolvedInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return PendingIntent.getActivity(context, task.getId(), installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static boolean isPausedOrError(DownloadTask task) {
        return task.isPaused() || task.isError();
    }

    /**
     * Bytes to megabytes with two decimals, e.g. 1572864 gives "1.50MB"; Locale.US keeps the
     * decimal separator a dot.
     */
    public static String formatSize(long length) {
        return String.format(Locale.US, "%.2fMB", (float) length / 1024f / 1024f);
    }

    /**
     * Case-sensitive, so "A.APK" is not matched.
     */
    public static boolean isApkFile(String fileName) {
        return fileName.endsWith(".apk");
    }

    public static Uri getUriForFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(
                    DownloadConfigHolder.getContext(),
                    DownloadConfigHolder.getContext().getPackageName() + ".fileprovider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private static class NotificationHandler extends Handler {
        private static final long NOTIFICATION_SEND_INTERVAL = 110;

        private final SparseArray<Long> mNotificationTimer = new SparseArray<>();

        public NotificationHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The task is fetched again rather than carried in the message, so a task canceled or
            // removed after queueing gets its notification canceled instead of shown.
            DownloadTask task = DownloadManager.getInstance().getDownloadTask(msg.what);
            boolean force = msg.arg1 == 1;

            Long splitTime = mNotificationTimer.get(msg.what);
            NotificationManager notifyManager = (NotificationManager) DownloadConfigHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (null == notifyManager) {
                return;
            }
            if (task == null || task.isCanceled()) {
                removeMessages(msg.what);
                notifyManager.cancel(msg.what);
                return;
            }
            // Example: last post at t=1000 and an unforced message at t=1050 is re-sent with delay
            // 1000+110-1050=60 ms; at t=1110 it passes.
            if (force || splitTime == null
                    || System.currentTimeMillis() - splitTime >= NOTIFICATION_SEND_INTERVAL) {
                // For a completed task the old notification is canceled first, so the new one is
                // posted afresh rather than updated in place.
                if (msg.arg2 == 1) {
                    notifyManager.cancel(msg.what);
                }
                notifyManager.notify(msg.what, (Notification) msg.obj);
                mNotificationTimer.put(msg.what, System.currentTimeMillis());
            } else {
                // The message is copied because msg is recycled once handleMessage returns.
                sendMessageDelayed(Message.obtain(msg),
                        splitTime + NOTIFICATION_SEND_INTERVAL - System.currentTimeMillis());
            }
        }
    }
}
