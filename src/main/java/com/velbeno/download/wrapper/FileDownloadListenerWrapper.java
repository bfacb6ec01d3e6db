/*
 * Passes FileDownloader's listener callbacks on to the application's DownloadListener, mapping
 * each BaseDownloadTask to the DownloadTask with the same id. A callback forwards only when a
 * listener was supplied and the id is found in the given list; otherwise the event is dropped.
 * connected, blockComplete and started also run the base-class implementation first, before
 * forwarding.
 */
package com.velbeno.download.wrapper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadTask;

import java.util.List;

public class FileDownloadListenerWrapper extends FileDownloadListener {

  private final DownloadListener mDownloadListener;
  /**
   * The caller's list object is kept as given, so tasks the caller adds to it later are matched
   * too.
   */
  private final List<DownloadTask> mDownloadTasks;

  public FileDownloadListenerWrapper(
      DownloadListener downloadListener,  List<DownloadTask> downloadTasks) {
    mDownloadListener = downloadListener;
    mDownloadTasks = downloadTasks;
  }

  @Override
  protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    // Here and in every callback below, the lookup runs twice: once for the check and again for
    // the argument passed on.
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.pending(getDownloadTask(task), soFarBytes, totalBytes);
    }
  }

  @Override
  protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
      int totalBytes) {
    super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.connected(getDownloadTask(task), etag, isContinue, soFarBytes, totalBytes);
    }
  }

  @Override
  protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.progress(getDownloadTask(task), soFarBytes, totalBytes);
    }
  }

  @Override
  protected void completed(BaseDownloadTask task) {
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.completed(getDownloadTask(task));
    }
  }

  @Override
  protected void blockComplete(BaseDownloadTask task) throws Throwable {
    // blockComplete declares Throwable, so an exception from the base call or from the listener
    // propagates back to FileDownloader and is not caught here.
    super.blockComplete(task);
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.blockComplete(getDownloadTask(task));
    }
  }

  @Override
  protected void started(BaseDownloadTask task) {
    super.started(task);
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.started(getDownloadTask(task));
    }
  }

  @Override
  protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.paused(getDownloadTask(task), soFarBytes, totalBytes);
    }
  }

  @Override
  protected void error(BaseDownloadTask task, Throwable e) {
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.error(getDownloadTask(task), e);
    }
  }

  @Override
  protected void warn(BaseDownloadTask task) {
    if (mDownloadListener != null && getDownloadTask(task) != null) {
      mDownloadListener.warn(getDownloadTask(task));
    }
  }

  /**
   * A linear scan that returns the first task whose id matches. With duplicate ids, the earliest
   * entry in the list wins. It returns null when no id matches, and the calling callback then
   * skips the listener.
   */
  private DownloadTask getDownloadTask(BaseDownloadTask task) {
    for (DownloadTask downloadTask : mDownloadTasks) {
      if (downloadTask.getId() == task.getId()) {
        return downloadTask;
      }
    }
    return null;
  }
}
