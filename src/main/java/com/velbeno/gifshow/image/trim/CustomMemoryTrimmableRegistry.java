/*
 * Keeps a list of memory-trimmable caches and, when the system reports memory pressure through
 * onTrimMemory, maps the level to a trim type and calls trim on each registered cache.
 * Running-state levels trim as close to the heap limit, a hidden UI trims as backgrounded, and
 * cached-process levels trim as system low memory in foreground. Unlisted levels only log. The
 * system calls onTrimMemory only after this object is registered as component callbacks.
 */
package com.velbeno.gifshow.image.trim;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.velbeno.image.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class CustomMemoryTrimmableRegistry implements MemoryTrimmableRegistry, ComponentCallbacks2 {

  private static final String TAG = "CustomMemoryTrimmableRegistry";

  private final List<MemoryTrimmable> trimmables = new ArrayList<>();

  @Override
  public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
    trimmables.add(trimmable);
  }

  @Override
  public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
    trimmables.remove(trimmable);
  }

  public synchronized void trim(MemoryTrimType memoryTrimType) {
    for (MemoryTrimmable trimmable : trimmables) {
      // Null entries are skipped because registerMemoryTrimmable adds whatever it is given.
      if (null == trimmable) {
        continue;
      }
      trimmable.trim(memoryTrimType);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }

  /**
   * 根据系统回调的内存级别，选择对应的 MemoryTrimType 释放已注册的缓存。
   */
  @Override
  public void onTrimMemory(int level) {
    switch (level) {
      case TRIM_MEMORY_RUNNING_MODERATE:  //MODERATE:内存可用中度低
      case TRIM_MEMORY_RUNNING_LOW: //LOW:内存可用较低
      case TRIM_MEMORY_RUNNING_CRITICAL: {  //CRITICAL:内存可用严重低
        trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
        Log.d(TAG, "OnCloseToDalvikHeapLimit - level = " + level);
        break;
      }
      case TRIM_MEMORY_UI_HIDDEN: { //UIHIDDEN:APP界面不可见
        trim(MemoryTrimType.OnAppBackgrounded);
        Log.d(TAG, "OnAppBackgrounded - level = " + level);
        break;
      }
      // Levels sent while the process sits on the background list all use the
      // OnSystemLowMemoryWhileAppInForeground trim type.
      case TRIM_MEMORY_BACKGROUND:
      case TRIM_MEMORY_MODERATE:
      case TRIM_MEMORY_COMPLETE: {
        trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        Log.d(TAG, "OnSystemLowMemoryWhileAppInForeground - level = " + level);
        break;
      }
      // Any other level, including ones this switch does not list, only logs and trims nothing.
      default: {
        Log.d(TAG, "default - level = " + level);
      }
    }
  }

  @Override
  public void onLowMemory() {

  }
}
