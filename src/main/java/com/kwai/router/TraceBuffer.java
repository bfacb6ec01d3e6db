package com.kwai.router;

import android.os.SystemClock;
import android.util.Log;

import com.kwai.logger.LogInfo;
import com.kwai.logger.LogThreadLocal;
import com.kwai.router.WriteBufferPool.Buffer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Collects formatted log lines in memory and mirrors them into a memory-mapped file, so lines not
 * yet written survive a crash: they are taken back in when the next buffer on that file is made.
 * A full buffer goes to the listener with its cost figures; a line longer than the buffer goes to
 * it on its own.
 */
public class TraceBuffer {

  private static final String TAG = "ObiwanTraceBuffer";
  static final int CAPACITY = 128 * 1024;
  private static final int HEADER_SIZE = 4;

  public interface BufferListener {
    void onFull(LogCostBean costBean, Buffer buffer);

    void onLongLog(byte[] bigStringBuffer);
  }

  private final BufferListener mListener;
  private final boolean mSyncMode;
  private MappedByteBuffer mMapped;
  private Buffer mBuffer;
  private LogCostBean mCostBean = new LogCostBean();

  public TraceBuffer(String dir, String name, BufferListener listener, boolean syncMode) {
    mListener = listener;
    mSyncMode = syncMode;
    mBuffer = WriteBufferPool.getInstance().getBuffer(CAPACITY);
    try (RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw")) {
      mMapped = file.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, HEADER_SIZE + CAPACITY);
      int left = mMapped.getInt(0);
      if (left > 0 && left <= CAPACITY) {
        mMapped.position(HEADER_SIZE);
        mMapped.get(mBuffer.mBytes, 0, left);
        mBuffer.mLength = left;
      }
    } catch (Exception e) {
      // Without the mapped file, lines are only kept in memory.
      Log.e(TAG, "map " + name + " fail: " + e);
      mMapped = null;
    }
  }

  /**
   * Adds a line on the caller's thread.
   */
  public void syncAdd(LogInfo logInfo) {
    add(logInfo);
  }

  /**
   * Adds a line on the tracer's collecting thread.
   */
  public void asyncAdd(LogInfo logInfo) {
    add(logInfo);
  }

  /**
   * Takes the lines collected so far, leaving the buffer empty.
   */
  public synchronized Buffer getLogBuffer() {
    Buffer buffer = mBuffer;
    mBuffer = WriteBufferPool.getInstance().getBuffer(CAPACITY);
    mCostBean = new LogCostBean();
    setMappedLength(0);
    return buffer;
  }

  public boolean isSyncMode() {
    return mSyncMode;
  }

  private void add(LogInfo logInfo) {
    long start = SystemClock.elapsedRealtime();
    byte[] bytes = LogThreadLocal.getLogThreadLocal().getFormatInterceptor().doIntercept(logInfo)
        .toString().getBytes(StandardCharsets.UTF_8);
    LogCostBean fullCost = null;
    Buffer fullBuffer = null;
    synchronized (this) {
      if (bytes.length > CAPACITY) {
        fullCost = mCostBean;
        fullBuffer = mBuffer.mLength > 0 ? getLogBuffer() : null;
      } else {
        if (mBuffer.mLength + bytes.length > CAPACITY) {
          fullCost = mCostBean;
          fullBuffer = getLogBuffer();
        }
        System.arraycopy(bytes, 0, mBuffer.mBytes, mBuffer.mLength, bytes.length);
        if (mMapped != null) {
          mMapped.position(HEADER_SIZE + mBuffer.mLength);
          mMapped.put(bytes);
        }
        mBuffer.mLength += bytes.length;
        setMappedLength(mBuffer.mLength);
        if (mCostBean.mByteBufferStartLogTimeStamp == -1) {
          mCostBean.mByteBufferStartLogTimeStamp = System.currentTimeMillis();
          mCostBean.mByteBufferFullLogTimeStamp = 0;
          mCostBean.mByteBufferLogLength = 0;
        }
        mCostBean.mByteBufferFullLogTimeStamp += SystemClock.elapsedRealtime() - start;
        mCostBean.mByteBufferLogLength++;
      }
    }
    if (fullBuffer != null) {
      mListener.onFull(fullCost, fullBuffer);
    }
    if (bytes.length > CAPACITY) {
      mListener.onLongLog(bytes);
    }
  }

  private void setMappedLength(int length) {
    if (mMapped != null) {
      mMapped.putInt(0, length);
    }
  }
}
