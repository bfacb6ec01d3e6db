/*
 * Keeps lazily started HandlerThreads shared by all callers: create picks one of two slots by the
 * config's encrypt flag and reuses a slot's thread once started, so a later config with another
 * name or priority gets the existing thread; resolveTimerThread does the same for one timeout
 * thread.
 */
package com.kwai.obiwanio;

import android.os.HandlerThread;

public class TraceThreads {

  private static HandlerThread sThread;
  private static HandlerThread sBackupThread;
  private static HandlerThread sTimerThread;


  public static synchronized HandlerThread create(FileTracerConfig config) {
    if (config.enableEncrypt()) {
      sThread = createThread(sThread, config);
      return sThread;
    }
    sBackupThread = createThread(sBackupThread, config);
    return sBackupThread;
  }


  private static HandlerThread createThread(HandlerThread thread, FileTracerConfig config) {
    if (thread == null) {
      thread = new HandlerThread(
          config.getThreadName(),
          config.getThreadPriority());
      thread.start();
    }
    return thread;
  }

  public static synchronized HandlerThread resolveTimerThread() {
    if (sTimerThread == null) {
      sTimerThread = new HandlerThread("timeout-logger");
      sTimerThread.start();
    }
    return sTimerThread;
  }
}
