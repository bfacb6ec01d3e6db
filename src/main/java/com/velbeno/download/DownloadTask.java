/*
 * Turns a DownloadRequest into a FileDownloader task and keeps the listeners that
 * DownloadDispatcher calls with its events. pause, resume and cancel act on the underlying task.
 * resume and cancel also report their own event through the dispatcher, because FileDownloader
 * does not produce those events. The task id is the FileDownloader task's id; DownloadManager uses
 * it to find an existing task for the same download.
 */
package com.velbeno.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One download: a FileDownloader task built from a DownloadRequest, whose events reach the
 * listeners added here through the dispatcher.
 */
@SuppressWarnings("WeakerAccess")
public class DownloadTask {

    /**
     * What to download and how. Notification visibility is a mask: 1 shows the progress
     * notifications, 2 the completion one, so 3 shows both and 0 none.
     */
    public static class DownloadRequest {
        /**
         * Bits of mNotificationVisibility, tested with & in showProgressNotification and
         * showCompletedNotification.
         */
        static final int NOTIFY_PROGRESS = 1;
        static final int NOTIFY_COMPLETED = 2;

        final String mUrl;
        String mDestinationDir;
        String mDestinationFileName;
        int mNotificationVisibility;
        boolean mInstallAfterDownload;
        /**
         * Stored as the negation of force re-download, so a request that never sets it downloads
         * again even if the file is already there.
         */
        boolean mIsNotForceReDownload;

        public DownloadRequest(String url) {
            mUrl = url;
        }

        public DownloadRequest setDestinationDir(String destinationDir) {
            mDestinationDir = destinationDir;
            return this;
        }

        public DownloadRequest setDestinationFileName(String destinationFileName) {
            mDestinationFileName = destinationFileName;
            return this;
        }

        public DownloadRequest setNotificationVisibility(int visibility) {
            mNotificationVisibility = visibility;
            return this;
        }

        public DownloadRequest setInstallAfterDownload(boolean installAfterDownload) {
            mInstallAfterDownload = installAfterDownload;
            return this;
        }

        public DownloadRequest setIsNotForceReDownload(boolean isNotForceReDownload) {
            mIsNotForceReDownload = isNotForceReDownload;
            return this;
        }
    }

    final DownloadRequest mRequest;
    final DownloadDispatcher mDispatcher;
    /**
     * Copy-on-write, because listeners are added from callers while the dispatcher reads the list
     * from download callbacks.
     */
    final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    public final BaseDownloadTask mBaseDownloadTask;
    /**
     * Volatile because cancel may run on a different thread from the one that calls isPaused or
     * isCanceled.
     */
    private volatile boolean mCanceled;

    public DownloadTask(DownloadRequest request, DownloadDispatcher dispatcher) {
        mRequest = request;
        mDispatcher = dispatcher;
        // A null folder falls back to the folder given to DownloadManager.init, so init must have
        // run before any task without its own folder is built.
        String dir = request.mDestinationDir != null ? request.mDestinationDir
                : DownloadConfigHolder.getDownloadDir().getAbsolutePath();
        BaseDownloadTask task = FileDownloader.getImpl().create(request.mUrl)
                .setForceReDownload(!request.mIsNotForceReDownload);
        // Without a file name, the name comes from the server's Content-Disposition or the URL.
        if (request.mDestinationFileName != null) {
            // The second argument tells FileDownloader whether the path is a directory (true) or
            // the full file path (false).
            task.setPath(dir + File.separator + request.mDestinationFileName, false);
        } else {
            task.setPath(dir, true);
        }
        mBaseDownloadTask = task;
    }

    public int getId() {
        return mBaseDownloadTask.getId();
    }

    public void addListener(DownloadListener listener) {
        // Null and repeated listeners are ignored, so one listener added twice still gets each
        // event once. This matters when DownloadManager.start joins an existing task.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    public boolean isCompleted() {
        return mBaseDownloadTask.getStatus() == FileDownloadStatus.completed;
    }

    public boolean isPaused() {
        // A canceled task is paused underneath (cancel calls pause), so the flag keeps it from
        // being reported as merely paused.
        return !mCanceled && mBaseDownloadTask.getStatus() == FileDownloadStatus.paused;
    }

    public boolean isError() {
        return mBaseDownloadTask.getStatus() == FileDownloadStatus.error;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isErrorBecauseWifiRequired() {
        return false;
    }

    public int getSmallFileSoFarBytes() {
        return mBaseDownloadTask.getSmallFileSoFarBytes();
    }

    public int getSmallFileTotalBytes() {
        return mBaseDownloadTask.getSmallFileTotalBytes();
    }

    boolean showProgressNotification() {
        // Both checks require a performer, so a request that asks for notifications shows none
        // when init was given null.
        return (mRequest.mNotificationVisibility & DownloadRequest.NOTIFY_PROGRESS) != 0
                && DownloadConfigHolder.getNotificationPerformer() != null;
    }

    boolean showCompletedNotification() {
        return (mRequest.mNotificationVisibility & DownloadRequest.NOTIFY_COMPLETED) != 0
                && DownloadConfigHolder.getNotificationPerformer() != null;
    }

    void pause() {
        mBaseDownloadTask.pause();
    }

    /**
     * Starts again a paused or failed task, from where it stopped.
     */
    void resume() {
        // Does nothing while the task is running, so repeated resume calls do not start it twice.
        if (mBaseDownloadTask.isRunning()) {
            return;
        }
        // FileDownloader needs reuse() before a task that has already run can be started again;
        // the stored progress lets it continue from where it stopped.
        mBaseDownloadTask.reuse();
        mBaseDownloadTask.start();
        // The resumed event is sent directly from here, with the large-file byte counts, right
        // after start is requested.
        mDispatcher.resumed(this, mBaseDownloadTask.getLargeFileSoFarBytes(),
                mBaseDownloadTask.getLargeFileTotalBytes());
    }

    /**
     * Stops the task and deletes what it downloaded.
     */
    void cancel() {
        // Set before anything else, so isCanceled and isPaused already give the canceled view
        // while the pause below produces events.
        mCanceled = true;
        mBaseDownloadTask.pause();
        // Clears FileDownloader's stored progress for this id and removes the target file, so a
        // later start of the same download begins from zero.
        FileDownloader.getImpl().clear(getId(), mBaseDownloadTask.getTargetFilePath());
        mDispatcher.canceled(this);
    }
}
