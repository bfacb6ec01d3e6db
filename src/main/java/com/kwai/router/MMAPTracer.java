/*
 * Tracer that adds logs to a memory-mapped TraceBuffer and writes the buffer contents to log files
 * on a dedicated HandlerThread. In sync mode doTrace adds each log directly. In async mode it
 * batches logs into pooled queues that AddLogThread drains into the buffer. When the buffer fills,
 * onFull posts it to the handler thread, which appends it to the current file, returns it to
 * WriteBufferPool and reports the cost. A periodic message also writes the buffer when no full
 * dump has happened for a flush interval.
 */
package com.kwai.router;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.kwai.logger.LogInfo;
import com.kwai.logger.utils.FileUtils;
import com.kwai.obiwanio.FileTracerConfig;
import com.kwai.obiwanio.LogLevelControlManager;
import com.kwai.obiwanio.Tracer;
import com.kwai.reporter.ReporterManager;
import com.kwai.router.WriteBufferPool.Buffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MMAPTracer extends Tracer implements TraceBuffer.BufferListener,
    Handler.Callback {

  private static final String TAG = "ObiwanMMAPTracer";

  private static final String MMAP_BUFFER_NAME = "obiwan_mmap";

  private static final int FULL_DUMP_MSG = 10;
  private static final int PERIODIC_DUMP_MSG = 11;
  private static final int WRITE_BIG_BUFFER = 12;

  private static final int MAX_LOG_COUNT = 100;
  private static final String DURATION_KEY = "duration";
  private static final String COUNT_KEY = "count";
  private static final String START_KEY = "start";

  private final FileTracerConfig mConfig;
  private final TraceBuffer mTraceBuffer;

  private File mDestFile;

  private HandlerThread mThread;
  private Handler mHandler;

  private long mFullDumpStamp;


  private final boolean mLogSyncMode;
  private final Object mCurrentLogQueueLock = new Object();
  private LinkedList<LogInfo> mCurrentLogQueue;
  private final BlockingQueue<LinkedList<LogInfo>> mPendingDumpLogQueue = new LinkedBlockingQueue<>();
  private volatile boolean mQuitLogThread = false;

  public MMAPTracer(int level, boolean noPerf, FileTracerConfig config) {
    super(level, noPerf);
    mConfig = config;

    File rootFolder = config.getLogFileRootFolder();
    FileUtils.ensureDirsExist(rootFolder);
    // This tracer is the buffer's listener, so onFull and onLongLog run on whichever thread is
    // adding to the buffer at the time.
    mTraceBuffer = new TraceBuffer(rootFolder.getAbsolutePath(),
        MMAP_BUFFER_NAME + config.getMMAPExt(), this, config.getLogUseSyncMode());

    mThread = new HandlerThread(TAG);
    mThread.start();
    Looper looper = mThread.getLooper();
    mHandler = new Handler(looper, this);
    mFullDumpStamp = SystemClock.elapsedRealtime();
    // Must run after mHandler is created, because it posts the first periodic message that starts
    // the flush cycle.
    prepareNextDump();

    mLogSyncMode = config.getLogUseSyncMode();

    if (!mLogSyncMode) {
      mAddLogThread = new AddLogThread();
      mAddLogThread.start();
      mCurrentLogQueue = LogQueuePool.getInstance().getQueue();
    }
  }

  // Moves queued logs into the trace buffer in async mode
  private AddLogThread mAddLogThread;

  @Override
  protected void doTrace(LogInfo logInfo) {
    if (mLogSyncMode) {
      mTraceBuffer.syncAdd(logInfo);
    } else {
      // The lock guards swapping mCurrentLogQueue against AddLogThread, which also takes and
      // replaces it.
      synchronized (mCurrentLogQueueLock) {
        mCurrentLogQueue.add(logInfo);
        // When a batch reaches 100 logs, for example on the 100th add, it goes to the pending
        // queue and a fresh pooled list takes its place.
        if (mCurrentLogQueue.size() >= MAX_LOG_COUNT) {
          mPendingDumpLogQueue.offer(mCurrentLogQueue);
          mCurrentLogQueue = LogQueuePool.getInstance().getQueue();
        }
      }
    }
  }

  @Override
  public void onFull(LogCostBean costBean, Buffer buffer) {
    if (buffer == null || buffer.mLength == 0) {
      return;
    }
    doDump(costBean, buffer);
  }

  @Override
  public void onLongLog(byte[] bigStringBuffer) {
    if (bigStringBuffer == null || bigStringBuffer.length == 0) {
      return;
    }
    // A local copy is used because close can set mHandler to null from another thread.
    Handler handler = mHandler;
    if (handler == null) {
      Log.e(TAG, "MMAPTracer is quit");
      return;
    }
    Message message = Message.obtain(handler, WRITE_BIG_BUFFER, bigStringBuffer);
    handler.sendMessage(message);
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case FULL_DUMP_MSG: {
        // A full dump resets the stamp, so the next periodic tick skips writing for one interval.
        mFullDumpStamp = SystemClock.elapsedRealtime();
        write((Buffer) (message.obj));
        reportLogCost(message);
        break;
      }
      case PERIODIC_DUMP_MSG: {
        // Example: with an interval of 5000 ms and a full dump 3000 ms ago, nothing is written and
        // the tick is rescheduled. Periodic writes do not update the stamp, so once an interval
        // passes without a full dump, every tick writes.
        if (isNextTime()) {
          Buffer buffer = mTraceBuffer.getLogBuffer();
          write(buffer);
        }
        prepareNextDump();
        break;
      }
      case WRITE_BIG_BUFFER: {
        if (message.obj instanceof byte[]) {
          writeLongBuffer((byte[]) message.obj);
        }
        break;
      }
      default: {
        break;
      }
    }

    return true;
  }

  /**
   * Forces a dump with an empty LogCostBean, so isAvailable is false and no cost report follows.
   */
  public void doDump() {
    onFull(new LogCostBean(), mTraceBuffer.getLogBuffer());
  }

  public void close() {
    Handler handler = mHandler;
    if (handler == null) {
      return;
    }
    // Pending dump and periodic messages are dropped rather than written.
    handler.removeCallbacksAndMessages(null);
    mHandler = null;
    // quitSafely exists only from API 18 onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      mThread.quitSafely();
    } else {
      mThread.quit();
    }
    mThread = null;

    // AddLogThread exits only after it finds both the pending queue and the current queue empty.
    mQuitLogThread = true;
  }

  private void reportLogCost(Message message) {
    Bundle bundle = message.getData();
    if (bundle == null || bundle.isEmpty() || message.obj == null) {
      return;
    }

    Object durationObj = bundle.get(DURATION_KEY);
    Object countObj = bundle.get(COUNT_KEY);
    Object startObj = bundle.get(START_KEY);

    if (durationObj == null || countObj == null || startObj == null) {
      return;
    }

    long duration = (long) durationObj;
    long count = (long) countObj;
    long start = (long) startObj;

    // All three values must be positive. The average cost per log is the duration value divided by
    // the count, for example 500 / 100 = 5.
    if (duration > 0 && count > 0 && start > 0) {
      if (message.obj instanceof Buffer) {
        ReporterManager.get().logCostReport(duration / count, count, mFullDumpStamp,
            ((Buffer) (message.obj)).mLength, start);
      }
    }
  }

  private boolean isNextTime() {
    // Measures from the last full dump, not from the last periodic write.
    return SystemClock.elapsedRealtime() - mFullDumpStamp >= mConfig.getFlushInterval();
  }

  private void prepareNextDump() {
    mHandler.sendEmptyMessageDelayed(PERIODIC_DUMP_MSG,
        mConfig.getFlushInterval());
  }

  private void doDump(LogCostBean costBean, Buffer buffer) {
    Handler handler = mHandler;
    if (handler == null) {
      Log.e(TAG, "MMAPTracer is quit");
      return;
    }

    Message message = Message.obtain(handler, FULL_DUMP_MSG, buffer);
    // A cost bundle is attached only when all three bean fields have moved off their -1 default.
    if (costBean != null && costBean.isAvailable()) {
      Bundle bundle = new Bundle();
      bundle.putLong(START_KEY, costBean.mByteBufferStartLogTimeStamp);
      bundle.putLong(DURATION_KEY, costBean.mByteBufferFullLogTimeStamp); // ByteBuffer add log duration
      bundle.putLong(COUNT_KEY, costBean.mByteBufferLogLength); // ByteBuffer add log count
      message.setData(bundle);
    }

    handler.sendMessage(message);
  }

  private File getTargetFile() {
    return mConfig.getCurFileWithZip();
  }

  private void write(Buffer buffer) {
    if (buffer == null || buffer.mBytes == null || buffer.mLength == 0) {
      return;
    }

    innerWriteBuffer(buffer.mBytes, buffer.mLength);

    // After this call the buffer belongs to the pool again and must not be used here.
    WriteBufferPool.getInstance().putBuffer(buffer);
  }

  private void writeLongBuffer(byte[] bigBuffer) {
    if (bigBuffer == null || bigBuffer.length == 0) {
      return;
    }
    innerWriteBuffer(bigBuffer, bigBuffer.length);
  }

  private void innerWriteBuffer(byte[] bytes, int length) {
    // A new target file is chosen when none is set, when the file was deleted, or when it already
    // exceeds the block size. The check runs before writing, so one write can push a file past the
    // limit.
    if (mDestFile == null || !mDestFile.exists() ||
        mDestFile.length() > mConfig.getFileBlockSize()) {
      mDestFile = getTargetFile();
    }
    // Opens in append mode and closes the stream after every write.
    try (FileOutputStream outputStream = new FileOutputStream(mDestFile, true)) {
      outputStream.write(bytes, 0, length);
    } catch (IOException e) {
      // On failure the bytes are dropped, and the error is logged only when error logging is
      // enabled for this key.
      if (LogLevelControlManager.enableErrorLog("log_control_utils")) {
        Log.e(TAG, e.getMessage());
      }
    }
  }

  private class AddLogThread extends Thread {
    @Override
    public void run() {
      while (true) {
        LinkedList<LogInfo> logInfos = null;
        try {
          // The one-second timeout lets the loop check the current queue and the quit flag
          // regularly. An interrupt is handled like a timeout.
          logInfos = mPendingDumpLogQueue.poll(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          //ignore
        }

        if (logInfos == null) {
          // After an idle second, a partial batch of fewer than 100 logs is taken, so slow logging
          // still reaches the buffer.
          synchronized (mCurrentLogQueueLock) {
            if (mCurrentLogQueue.size() > 0) {
              logInfos = mCurrentLogQueue;
              mCurrentLogQueue = LogQueuePool.getInstance().getQueue();
            }
          }

          if (mQuitLogThread && logInfos == null) {
            break;
          }
        }

        if (logInfos == null) {
          continue;
        }

        for (LogInfo logInfo : logInfos) {
          mTraceBuffer.asyncAdd(logInfo);
        }
        // Cleared before returning it to the pool, because the pool does not clear lists.
        logInfos.clear();
        LogQueuePool.getInstance().putQueue(logInfos);
      }
    }
  }
}
