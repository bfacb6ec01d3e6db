package com.velbeno.download;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DefaultIdGenerator;
import com.velbeno.download.bandwidth.BandwidthController;
import com.velbeno.download.okhttp.TimeoutInterceptor;
import com.velbeno.download.wrapper.FileDownloadListenerWrapper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * Downloads files over FileDownloader with OkHttp connections. Tasks are kept until they are
 * canceled, so notifications and the receiver's intents can find them by id.
 */
public class DownloadManager {
    private static volatile DownloadManager sInstance;

    private final List<DownloadTask> mTasks = new CopyOnWriteArrayList<>();
    private final DownloadDispatcher mDispatcher = new DownloadDispatcher();
    private final FileDownloadListenerWrapper mListenerWrapper =
            new FileDownloadListenerWrapper(mDispatcher, mTasks);
    private final BandwidthController mBandwidthController = new BandwidthController();

    /**
     * Files go to downloadDir unless a request names its own folder; the performer shows the
     * notifications of requests that ask for them.
     */
    public static void init(Context context, File downloadDir, DownloadNotificationPerformer performer) {
        DownloadConfigHolder.hold(context, downloadDir, performer);
        DownloadManager manager = getInstance();
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new TimeoutInterceptor());
        FileDownloader.setupOnApplicationOnCreate((Application) context.getApplicationContext())
                .connectionCreator(new OkHttp3Connection.Creator(client, manager.mBandwidthController))
                .idGenerator(new KwaiIdGenerator(new DefaultIdGenerator()))
                .commit();
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the request and returns the task id. A request for a file that a kept task already
     * downloads joins that task.
     */
    public int start(DownloadTask.DownloadRequest request, DownloadListener listener) {
        DownloadTask task = new DownloadTask(request, mDispatcher);
        DownloadTask running = getDownloadTask(task.getId());
        if (running != null && !running.isCanceled()) {
            running.addListener(listener);
            if (running.isPaused() || running.isError()) {
                running.resume();
            }
            return running.getId();
        }
        if (running != null) {
            mTasks.remove(running);
        }
        task.addListener(listener);
        mTasks.add(task);
        task.mBaseDownloadTask.setListener(mListenerWrapper).start();
        return task.getId();
    }

    public DownloadTask getDownloadTask(int taskId) {
        for (DownloadTask task : mTasks) {
            if (task.getId() == taskId) {
                return task;
            }
        }
        return null;
    }

    public void pause(int taskId) {
        DownloadTask task = getDownloadTask(taskId);
        if (task != null) {
            task.pause();
        }
    }

    public void resume(int taskId) {
        DownloadTask task = getDownloadTask(taskId);
        if (task != null) {
            task.resume();
        }
    }

    public void cancel(int taskId) {
        DownloadTask task = getDownloadTask(taskId);
        if (task != null) {
            task.cancel();
            mTasks.remove(task);
        }
    }

    /**
     * Opens the downloaded file with the system installer.
     */
    void install(DownloadTask task) {
        try {
            DownloadUtil.buildInstallIntent(task).send();
        } catch (PendingIntent.CanceledException ignored) {
            // the installer is gone; the file stays in place
        }
    }
}
