/*
 * Adapts DownloadManager to DownloadFileInterface, so that a file can be fetched into a given
 * directory under a given name. download builds a DownloadRequest from its arguments, starts it
 * and returns the id the manager hands back. cancel passes that same id back to the manager to
 * stop the task. Of the manager's many callbacks, only progress, completion, pause, error and
 * cancel are forwarded to the optional DownloadFileListener, and progress is turned into a whole
 * percentage.
 */
package com.velbeno.upgrade.impl.download;

import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.upgrade.network.DownloadFileInterface;
import com.velbeno.upgrade.network.DownloadFileListener;

public class ApkDownloadImpl implements DownloadFileInterface {

    @Override
    public int download(final String url, final String destinationPath, final String destinationFileName, boolean showNotification, boolean installAfterDownload, final DownloadFileListener listener) {
        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(url);
        request.setDestinationDir(destinationPath);
        request.setDestinationFileName(destinationFileName);
        // One of two notification-visibility values is chosen by showNotification alone and passed
        // on as is.
        if (showNotification) {
            request.setNotificationVisibility(3);
        } else {
            request.setNotificationVisibility(0);
        }
        request.setInstallAfterDownload(installAfterDownload);
        // Set on every request, whatever the caller's arguments.
        request.setIsNotForceReDownload(true);
        return DownloadManager.getInstance().start(request, new DownloadListener() {
            @Override
            public void started(DownloadTask task) {
            }

            @Override
            public void connected(DownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            }

            @Override
            public void progress(DownloadTask task, long soFarBytes, long totalBytes) {
                // listener may be null, so each forwarding callback checks it first. The callbacks
                // left empty drop their events.
                if (listener != null) {
                    // Dividing by a double keeps the fraction that long division would lose, and
                    // the cast then truncates rather than rounds. For example, 1023 of 2048 bytes
                    // gives 49.95, which is reported as 49.
                    listener.onProgress(((int) (soFarBytes / (double) totalBytes * 100)));
                }
            }

            @Override
            public void blockComplete(DownloadTask task) throws Throwable {
            }

            @Override
            public void completed(DownloadTask task) {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void paused(DownloadTask task, long soFarBytes, long totalBytes) {
                if (listener != null) {
                    listener.onPaused();
                }
            }

            @Override
            public void error(DownloadTask task, Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }

            }

            @Override
            public void warn(DownloadTask task) {
            }

            @Override
            public void resumed(DownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            public void lowStorage(DownloadTask task) {
            }

            @Override
            public void pending(DownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            public void canceled(DownloadTask task) {
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        });
    }

    @Override
    public void cancel(int downloadId) {
        DownloadManager.getInstance().cancel(downloadId);
    }

}
