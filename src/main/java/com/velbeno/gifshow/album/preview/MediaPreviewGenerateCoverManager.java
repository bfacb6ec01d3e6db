/*
 * Builds cover images for media preview items one at a time, running the newest request first.
 * addTask records a task in an access-ordered map and calls runTask, which picks the most recently
 * accessed entry, marks it as executing and hands generateCover to the SDK's async scheduler.
 * generateCover takes the task's bitmap, saves it at quality 85 to a temp file, then renames that
 * file to the cover path. Back on the UI thread, the task is removed, the running flag is cleared,
 * the listener gets the item index, and runTask starts the next task.
 */
package com.velbeno.gifshow.album.preview;

import android.graphics.Bitmap;

import com.kwai.moved.utility.KsAlbumDebugUtil;
import com.kwai.moved.videoprocessor.KsAlbumBitmapUtil;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.utility.Dimension;
import com.velbeno.utility.Log;
import com.velbeno.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPreviewGenerateCoverManager {
  private static final String TAG = "MediaPreviewGenerateCoverManager";

  private static final String TEMP_FILE_SUFFIX = ".temp";
  private static final int QUALITY = 85;

  private static final int MAX_WAITING_TASK_COUNT = 3;

  /**
   * Set while a cover is being generated, so runTask starts at most one task at a time; only the
   * UI-thread completion step clears it.
   */
  private boolean mIsRunning = false;

  private OnTaskCompleteListener mListener;
  // value 表示 task 是否正在执行
  private LinkedHashMap<MediaGenerateCoverTask, Boolean> mTasks = new LinkedHashMap<MediaGenerateCoverTask, Boolean>(0, 0.75f, true){
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
      // Allows MAX_WAITING_TASK_COUNT waiting tasks plus the executing one, so four entries;
      // putting a fifth drops the least recently accessed entry, the first in iteration order.
      return size() > MAX_WAITING_TASK_COUNT + 1;
    };
  };

  public void clearTasks() {
    mTasks.clear();
  }

  public boolean hasTask() {
    return !mTasks.isEmpty();
  }

  public void removeTask(MediaGenerateCoverTask task) {
    if (task == null) {
      KsAlbumDebugUtil.logError(new IllegalArgumentException("MediaPreviewGenerateCoverManager remove task null"));
      return;
    }
    // True only for the task runTask picked; removing it does not stop the background work, and
    // the completion step still notifies the listener.
    Boolean isExecuting = mTasks.remove(task);
    if (isExecuting != null && isExecuting) {
      Log.i(TAG, "removeTask, task is running: index = " + task.mItemIndex);
    } else {
      Log.i(TAG, "removeTask, task not on list: index = " + task.mItemIndex);
    }
  }

  public void addTask(final MediaGenerateCoverTask task) {
    if (task == null) {
      KsAlbumDebugUtil.logError(new IllegalArgumentException("MediaPreviewGenerateCoverManager add task null"));
      return;
    }
    Log.i(TAG, " add task, task index = " + task.mItemIndex);
    // containsKey does not count as an access, so the task keeps its old position until get is
    // called.
    if (mTasks.containsKey(task)) {
      // get() moves the task to the end of the access order
      mTasks.get(task);
    } else {
      mTasks.put(task, false);
    }
    runTask();
  }

  private void runTask() {
    Iterator<MediaGenerateCoverTask> it = mTasks.keySet().iterator();
    if (!it.hasNext()) {
      Log.i(TAG, "no more task");
      return;
    }
    if (mIsRunning) {
      return;
    }
    mIsRunning = true;

    // the most recently accessed task runs first
    MediaGenerateCoverTask task = it.next();
    // Walks to the last key, which under access order is the task most recently added or
    // re-requested.
    while (it.hasNext()) {
      task = it.next();
    }
    // Re-putting marks the task as executing and, as an access, also keeps it at the end.
    mTasks.put(task, true);
    Log.i(TAG, "run task, index = " + task.mItemIndex);
    final MediaGenerateCoverTask finalTask = task;
    // The bitmap is built and saved off the UI thread, and the map bookkeeping afterwards is
    // posted back to the UI thread.
    AlbumSdkInner.INSTANCE.getSchedulers().async().scheduleDirect(() -> {
      Log.i(TAG, "generate cover index = " + finalTask.mItemIndex);
      generateCover(finalTask);
      Utils.runOnUiThread(() -> {
        mTasks.remove(finalTask);
        mIsRunning = false;
        OnTaskCompleteListener listener = mListener;
        if (listener != null) {
          listener.onTaskComplete(finalTask.mItemIndex);
        }
        runTask();
      });
    });
  }

  /**
   * Returns the temp file on every path; runTask ignores the result.
   */
  private static File generateCover(MediaGenerateCoverTask task) {
    long start = System.currentTimeMillis();
    Bitmap coverBitmap = task.getCoverBitmap();
    File tempFile = new File(task.mCoverFilePath + TEMP_FILE_SUFFIX);
    // With no usable bitmap nothing is written, but the task still completes and the listener is
    // still called.
    if (!KsAlbumBitmapUtil.isValid(coverBitmap)) {
      KsAlbumDebugUtil.logError(new RuntimeException("MediaPreviewGenerateCoverManager failed to create cover, task = " + task.toString()));
      return tempFile;
    }
    // A temp file left over from an earlier attempt is deleted before the cover is written.
    if (tempFile.exists()) {
      tempFile.delete();
    }

    try {
      try {
        tempFile.createNewFile();
        KsAlbumBitmapUtil.saveBitmapFile(coverBitmap, tempFile.getAbsolutePath(), QUALITY);
        // Saving under a temp name first means the cover path only receives the file after
        // saveBitmapFile has returned.
        tempFile.renameTo(new File(task.mCoverFilePath));
        coverBitmap.recycle();
      } catch (IOException e) {
        KsAlbumDebugUtil.logError(e);
      }
    } catch (Throwable e) {
      // any other failure is ignored so the task still completes
    }
    Log.i(TAG, "generate cover index = " + task.mItemIndex + ", cost = " + Utils.since(start));

    return tempFile;
  }

  public void setOnTaskCompleteListener(OnTaskCompleteListener listener) {
    mListener = listener;
  }

  public boolean hasListener() {
    return mListener != null;
  }

  public interface OnTaskCompleteListener {
    // runs on UI thread
    void onTaskComplete(int taskItemIndex);
  }

  /**
   * Subclasses supply getCoverBitmap, which runs on the async scheduler thread. Without overridden
   * equals and hashCode, addTask only treats the same instance as a repeat.
   */
  public static abstract class MediaGenerateCoverTask {
    public final String mMediaPath;
    public final String mCoverFilePath;
    public final int mItemIndex;
    public Dimension mImageDimension;
    public MediaGenerateCoverTask(int itemIndex, String mediaPath, String coverFilePath) {
      mItemIndex = itemIndex;
      mMediaPath = mediaPath;
      mCoverFilePath = coverFilePath;
    }
    public abstract Bitmap getCoverBitmap();

    @Override
    public String toString() {
      return "MediaGenerateCoverTask : item index = " + mItemIndex + ", media path = " + mMediaPath + ", cover file path = " + mCoverFilePath;
    }
  }
}
