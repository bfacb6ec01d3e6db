/*
 * Implements Azeroth's downloader over DownloadManager. Each call becomes a DownloadRequest whose
 * listener translates download events into KwaiDownloadListener calls. mRunning maps a URL to its
 * task id from the moment start returns until the task completes, fails or is canceled. getTaskId
 * and exportPreloadMediaFile read that map. Preloads go into a fixed cache folder under a name
 * derived from the URL, and a failed URL hands on to the next one in the array.
 */
package com.velbeno.download;

import android.content.Context;

import com.kwai.middleware.azeroth.download.IKwaiDownloader;
import com.kwai.middleware.azeroth.download.KwaiDownloadListener;
import com.kwai.middleware.azeroth.download.KwaiDownloadRequest;
import com.kwai.middleware.azeroth.download.KwaiDownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's downloader for the SDKs (Azeroth's IKwaiDownloader) over DownloadManager, which must
 * have been initialised. Preloaded media go to the cache folder, one file per URL.
 */
public class KwaiDownloaderImpl implements IKwaiDownloader {
    private static final String PRELOAD_DIR = "preload_media";

    private final File mPreloadDir;
    /**
     * Concurrent because download callbacks remove entries on other threads while callers read and
     * add them.
     */
    private final Map<String, Integer> mRunning = new ConcurrentHashMap<>();

    public KwaiDownloaderImpl(Context context) {
        mPreloadDir = new File(context.getCacheDir(), PRELOAD_DIR);
    }

    @Override
    public void startDownload(KwaiDownloadRequest request, KwaiDownloadListener listener) {
        // Only the URL, folder and file name are carried over, so the notification mask is 0 (no
        // notifications) and the file is downloaded again by default. A null folder or name falls
        // back as described in DownloadTask.
        DownloadTask.DownloadRequest downloadRequest =
                new DownloadTask.DownloadRequest(request.getDownloadUrl())
                        .setDestinationDir(request.getDestinationDir())
                        .setDestinationFileName(request.getDestinationFileName());
        start(downloadRequest, new KwaiDownloadTask(request), listener, null);
    }

    /**
     * Tries the URLs in order: a failed one hands on to the next, and the last failure is
     * reported.
     */
    @Override
    public void preloadMedia(String[] urls, String bizType, KwaiDownloadListener listener) {
        preload(urls, 0, bizType, listener);
    }

    private void preload(String[] urls, int index, String bizType, KwaiDownloadListener listener) {
        // urls must hold at least one entry; an empty array fails here.
        String url = urls[index];
        KwaiDownloadRequest request = new KwaiDownloadRequest().setDownloadUrl(url)
                .setTarget(mPreloadDir.getPath(), preloadFileName(url)).setBizType(bizType);
        // Only attempts that have a later URL get a failover. For example, with [u0, u1], u0's
        // failure starts u1, and u1's failure goes to the caller's listener. Events other than
        // failures from every attempt go to the caller's listener.
        KwaiDownloadListener next = index + 1 < urls.length ? new KwaiDownloadListener() {
            @Override
            public void onFail(KwaiDownloadTask task, Throwable e) {
                preload(urls, index + 1, bizType, listener);
            }
        } : null;
        DownloadTask.DownloadRequest downloadRequest = new DownloadTask.DownloadRequest(url)
                .setDestinationDir(request.getDestinationDir())
                .setDestinationFileName(request.getDestinationFileName());
        start(downloadRequest, new KwaiDownloadTask(request), listener, next);
    }

    @Override
    public String exportPreloadMediaFile(String url) {
        File file = new File(mPreloadDir, preloadFileName(url));
        // A file is exported only while no download of that URL is recorded in mRunning.
        return file.exists() && !mRunning.containsKey(url) ? file.getPath() : null;
    }

    @Override
    public int getTaskId(String url) {
        Integer id = mRunning.get(url);
        // 0 means no running task is recorded for the URL.
        return id == null ? 0 : id;
    }

    @Override
    public void cancel(int taskId) {
        DownloadManager.getInstance().cancel(taskId);
    }

    private static String preloadFileName(String url) {
        // Names the file by the URL's String.hashCode in hex; for example, the URL "a" has hash 97
        // and gives the name "61".
        return Integer.toHexString(url.hashCode());
    }

    /**
     * onFail goes to failover instead of the listener when one is given.
     */
    private void start(DownloadTask.DownloadRequest downloadRequest, KwaiDownloadTask kwaiTask,
            KwaiDownloadListener listener, KwaiDownloadListener failover) {
        final String url = kwaiTask.getRequest().getDownloadUrl();
        // Wall time at the request, used for the cost time reported on completion.
        final long startTime = System.currentTimeMillis();
        // If DownloadManager joins an existing task for the same download, this listener is added
        // to that task and its id is returned.
        int id = DownloadManager.getInstance().start(downloadRequest, new DownloadListener() {
            @Override
            public void pending(DownloadTask task, long soFarBytes, long totalBytes) {
                listener.onPending(kwaiTask, soFarBytes, totalBytes);
            }

            @Override
            public void started(DownloadTask task) {
                listener.onStart(kwaiTask);
            }

            @Override
            public void connected(DownloadTask task, String etag, boolean isContinue,
                    long soFarBytes, long totalBytes) {
            }

            @Override
            public void progress(DownloadTask task, long soFarBytes, long totalBytes) {
                listener.onProgress(kwaiTask, soFarBytes, totalBytes);
            }

            @Override
            public void blockComplete(DownloadTask task) {
            }

            @Override
            public void completed(DownloadTask task) {
                mRunning.remove(url);
                // The cost time is measured from this start call, not from when the download began
                // transferring.
                kwaiTask.setCostTime(System.currentTimeMillis() - startTime);
                listener.onComplete(kwaiTask);
            }

            @Override
            public void paused(DownloadTask task, long soFarBytes, long totalBytes) {
                listener.onPause(kwaiTask);
            }

            @Override
            public void resumed(DownloadTask task, long soFarBytes, long totalBytes) {
                listener.onResume(kwaiTask);
            }

            @Override
            public void error(DownloadTask task, Throwable e) {
                mRunning.remove(url);
                // With a failover, the caller's listener never hears about this failure; it hears
                // only about the last URL's failure.
                if (failover != null) {
                    failover.onFail(kwaiTask, e);
                } else {
                    listener.onFail(kwaiTask, e);
                }
            }

            @Override
            public void warn(DownloadTask task) {
                listener.onWarning(kwaiTask);
            }

            // Low storage has no event of its own in KwaiDownloadListener, so it is reported as a
            // warning, like warn.
            @Override
            public void lowStorage(DownloadTask task) {
                listener.onWarning(kwaiTask);
            }

            @Override
            public void canceled(DownloadTask task) {
                mRunning.remove(url);
                listener.onCancel(kwaiTask);
            }
        });
        // Recorded after start returns, under the id DownloadManager gave back.
        mRunning.put(url, id);
    }
}
