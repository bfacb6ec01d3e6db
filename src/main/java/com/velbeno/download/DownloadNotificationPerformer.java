package com.velbeno.download;

/**
 * Shows the notifications of the tasks whose request asks for them; the app implements it and
 * hands it to DownloadManager.init.
 */
public interface DownloadNotificationPerformer {
    void notifyDownloadPending(DownloadTask task);

    void notifyDownloadProgress(DownloadTask task, boolean forceUpdateNotify);

    void notifyDownloadCompleted(DownloadTask task);

    void cancelNotify(int taskId);
}
