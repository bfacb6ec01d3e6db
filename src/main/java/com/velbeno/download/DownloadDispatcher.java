/*
 * Fans each download event out to the task's listeners and, depending on the request's
 * notification mask, to the notification performer. The performer is called first. For
 * completions, a completed APK may then be installed after all listeners have run.
 */
package com.velbeno.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event of a task on to the task's own listeners, in the order they were added, and to
 * the notification performer when the task's request shows notifications.
 */
public class DownloadDispatcher implements DownloadListener {

    /**
     * Iterates over a copy, so listeners added or removed during a callback do not change who
     * receives the current event.
     */
    private static List<DownloadListener> listeners(DownloadTask task) {
        return new ArrayList<>(task.mListeners);
    }

    @Override
    public void pending(DownloadTask task, long soFarBytes, long totalBytes) {
        // showProgressNotification also checks that a performer was set, so
        // getNotificationPerformer is not null here.
        if (task.showProgressNotification()) {
            DownloadConfigHolder.getNotificationPerformer().notifyDownloadPending(task);
        }
        for (DownloadListener listener : listeners(task)) {
            listener.pending(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void started(DownloadTask task) {
        for (DownloadListener listener : listeners(task)) {
            listener.started(task);
        }
    }

    @Override
    public void connected(DownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
        for (DownloadListener listener : listeners(task)) {
            listener.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }
    }

    @Override
    public void progress(DownloadTask task, long soFarBytes, long totalBytes) {
        if (task.showProgressNotification()) {
            DownloadConfigHolder.getNotificationPerformer().notifyDownloadProgress(task, false);
        }
        for (DownloadListener listener : listeners(task)) {
            listener.progress(task, soFarBytes, totalBytes);
        }
    }

    /**
     * If a listener throws, the remaining listeners are skipped and the exception reaches the
     * caller.
     */
    @Override
    public void blockComplete(DownloadTask task) throws Throwable {
        for (DownloadListener listener : listeners(task)) {
            listener.blockComplete(task);
        }
    }

    @Override
    public void completed(DownloadTask task) {
        if (task.showCompletedNotification()) {
            DownloadConfigHolder.getNotificationPerformer().notifyDownloadCompleted(task);
        }
        for (DownloadListener listener : listeners(task)) {
            listener.completed(task);
        }
        // Installs only when the request asked for it and the downloaded file name passes
        // DownloadUtil.isApkFile. This happens after all listeners have been told about the
        // completion.
        if (task.mRequest.mInstallAfterDownload && DownloadUtil.isApkFile(task.mBaseDownloadTask.getFilename())) {
            DownloadManager.getInstance().install(task);
        }
    }

    @Override
    public void paused(DownloadTask task, long soFarBytes, long totalBytes) {
        if (task.showProgressNotification()) {
            // Pause and error both force a notification update, while ordinary progress passes
            // false.
            DownloadConfigHolder.getNotificationPerformer().notifyDownloadProgress(task, true);
        }
        for (DownloadListener listener : listeners(task)) {
            listener.paused(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void resumed(DownloadTask task, long soFarBytes, long totalBytes) {
        for (DownloadListener listener : listeners(task)) {
            listener.resumed(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void error(DownloadTask task, Throwable e) {
        // An error reuses the progress notification with a forced update; completion is the only
        // event that uses the completed notification.
        if (task.showProgressNotification()) {
            DownloadConfigHolder.getNotificationPerformer().notifyDownloadProgress(task, true);
        }
        for (DownloadListener listener : listeners(task)) {
            listener.error(task, e);
        }
    }

    @Override
    public void warn(DownloadTask task) {
        for (DownloadListener listener : listeners(task)) {
            listener.warn(task);
        }
    }

    @Override
    public void lowStorage(DownloadTask task) {
        for (DownloadListener listener : listeners(task)) {
            listener.lowStorage(task);
        }
    }

    @Override
    public void canceled(DownloadTask task) {
        // The notification is removed if either bit of the mask is set, since either kind may be
        // showing for this task's id.
        if (task.showProgressNotification() || task.showCompletedNotification()) {
            DownloadConfigHolder.getNotificationPerformer().cancelNotify(task.getId());
        }
        for (DownloadListener listener : listeners(task)) {
            listener.canceled(task);
        }
    }
}
