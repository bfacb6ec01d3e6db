/*
 * Samples ART garbage-collection statistics every 15 seconds while a session runs, and sends each
 * sample either to logcat or to a text file. start() records the output mode, opens the file when
 * needed, turns on allocation counting and starts the RxJava timer. The timer calls LogPerf() on
 * every tick after the first. end() stops counting and the timer, emits the elapsed session time
 * in milliseconds, then flushes and closes the file. All state is static, so there is one session
 * per process, and isStarted makes a repeated start() or end() return early.
 */
package com.kwai.logger.internal;

import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Java GC性能监控工具
 */
public class GCMonitor {
  public static final String TAG = "ObiwanGCMonitor";
  private static PrintWriter out;
  private static final boolean isEnabled = true;
  private static boolean isLogConsole = true;
  /**
   * Volatile because the timer thread reads it in LogPerf() while start() and end() set it on the
   * caller's thread.
   */
  private static volatile boolean isStarted;
  private static Disposable sDisposable;
  private static long startTime;

  public static void start(boolean isLogConsole) {
    if (isStarted) {
      return;
    }
    isStarted = true;
    // Must be set before initFileStream(), which opens no file in console mode.
    GCMonitor.isLogConsole = isLogConsole;
    initFileStream();
    Debug.startAllocCounting();
    startTimer();
    startTime = SystemClock.elapsedRealtime();
  }

  private static void startTimer() {
    sDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
        .subscribe(new Consumer<Long>() {
          @Override public void accept(final Long aLong) throws Exception {
            // interval() emits 0 at once on subscribe; skipping it puts the first sample 15 s
            // after start().
            if (aLong <= 0) {
              return;
            }
            LogPerf();
          }
        });
  }

  public static void end() {
    if (isStarted) {
      isStarted = false;
    } else {
      return;
    }
    Debug.stopAllocCounting();
    if (sDisposable != null) {
      sDisposable.dispose();
    }
    final String endTestString = "Test End=========, time = " + (SystemClock.elapsedRealtime() - startTime);
    if (isLogConsole) {
      Log.e(TAG, endTestString);
    } else {
      writeToFile(endTestString);
    }
    // Locks the class, the same monitor as the static synchronized writeToFile(), so a write can't
    // run while the writer is being closed and nulled.
    synchronized (GCMonitor.class) {
      if (out != null) {
        out.flush();
        out.close();
        out = null;
      }
    }
  }


  private static void LogPerf() {
    if (!isStarted) {
      return;
    }
    final String result = 
              "gc-count = " + Debug.getRuntimeStat("art.gc.gc-count")
              + ", gc-time = " + Debug.getRuntimeStat("art.gc.gc-time")
              + ", blocking-gc-count = " + Debug.getRuntimeStat("art.gc.blocking-gc-count")
              + ", blocking-gc-time = " + Debug.getRuntimeStat("art.gc.blocking-gc-time")
              + ", bytes-allocated = " + Debug.getRuntimeStat("art.gc.bytes-allocated")
              + ", bytes-freed = " + Debug.getRuntimeStat("art.gc.bytes-freed")
              + ", gc-count-rate = " + Debug.getRuntimeStat("art.gc.gc-count-rate-histogram")
              + ", block-gc-count-rate =  " + Debug.getRuntimeStat("art.gc.blocking-gc-count-rate-histogram");

    if (isLogConsole) {
      Log.e(TAG, result); 
    } else {
      writeToFile(result);  
    }
 
  }

  private static synchronized void writeToFile(String results) {
    if (out != null) {
      out.println(results);
    }
  }

  private static void initFileStream() {
    if (isLogConsole || out != null) {
      return;
    }
    File logConfigDirectory = new File("/mnt/sdcard/loggerdemo/.files");
    File outFile = new File(logConfigDirectory,"gc.txt");
    if (!logConfigDirectory.exists()) {
      logConfigDirectory.mkdirs();
    }
    try {
      out = new PrintWriter(outFile);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

}
