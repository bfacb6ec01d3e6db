package com.kwai.router;

import java.util.LinkedList;

/**
 * Byte buffers handed from the TraceBuffer to the file writer, kept for reuse once written.
 */
public class WriteBufferPool {

  private static final int MAX_POOL_SIZE = 4;

  private static final WriteBufferPool sInstance = new WriteBufferPool();

  private final LinkedList<Buffer> mPool = new LinkedList<>();

  private WriteBufferPool() { }

  public static WriteBufferPool getInstance() {
    return sInstance;
  }

  /**
   * A pooled buffer of at least the given capacity, emptied, or a new one.
   */
  public Buffer getBuffer(int capacity) {
    synchronized (mPool) {
      for (Buffer buffer : mPool) {
        if (buffer.mBytes.length >= capacity) {
          mPool.remove(buffer);
          buffer.mLength = 0;
          return buffer;
        }
      }
    }
    return new Buffer(capacity);
  }

  public void putBuffer(Buffer buffer) {
    if (buffer == null) {
      return;
    }
    synchronized (mPool) {
      if (mPool.size() < MAX_POOL_SIZE) {
        buffer.mLength = 0;
        mPool.add(buffer);
      }
    }
  }

  public static class Buffer {
    public byte[] mBytes;
    public int mLength;

    Buffer(int capacity) {
      mBytes = new byte[capacity];
    }
  }
}
