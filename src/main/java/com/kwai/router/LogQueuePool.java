/*
 * Process-wide pool of LogInfo lists, guarded by a lock on the pool itself. getQueue reuses a
 * pooled list or creates a new one. Lists are not cleared here, so callers empty them before
 * putQueue.
 */
package com.kwai.router;

import com.kwai.logger.LogInfo;

import java.util.LinkedList;

public class LogQueuePool {

  private static final LogQueuePool sInstance = new LogQueuePool();

  private final LinkedList<LinkedList<LogInfo>> mPool = new LinkedList<>();

  private LogQueuePool() { }

  public static LogQueuePool getInstance() {
    return sInstance;
  }

  public LinkedList<LogInfo> getQueue() {
    synchronized (mPool) {
      if (mPool.isEmpty()) {
        return new LinkedList<>();
      } else {
        return mPool.pop();
      }
    }
  }

  public void putQueue(LinkedList<LogInfo> queue) {
    synchronized (mPool) {
      // Keeps at most 10 lists; extra ones are dropped.
      if (mPool.size() >= 10) {
        return;
      }
      mPool.add(queue);
    }
  }
}
