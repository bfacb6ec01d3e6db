/*
 * Thread-safe reference counter that starts with one owner and calls the callback with its id when
 * the count first falls to zero.
 */
package com.kwai.litecamerasdk.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCountDelegate implements RefCounted {
  private final AtomicInteger refCount = new AtomicInteger(1);
  private ReleaseCallBack callBack;
  private int id = 0;

  public RefCountDelegate(ReleaseCallBack callBack,int id) {
    this.callBack = callBack;
    this.id = id;
  }

  @Override
  public void retain() {
    refCount.incrementAndGet();
  }

  @Override
  public void release() {
    int updated_count = refCount.decrementAndGet();
    if (updated_count == 0) {
      if (callBack != null) {
        callBack.release(id);
        // Cleared so releases that drive the count below zero never call back again.
        callBack = null;
      }
    }
  }
  public interface ReleaseCallBack {
    void release(int id);
  }
}
