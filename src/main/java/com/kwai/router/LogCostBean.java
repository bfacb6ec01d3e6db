package com.kwai.router;

public class LogCostBean {
  // Time stamp(ms) when first log write into ByteBuffer
  long mByteBufferStartLogTimeStamp = -1;
  long mByteBufferFullLogTimeStamp = -1;
  // Count of logs which are in ByteBuffer
  long mByteBufferLogLength = -1;

  /**
   * Each field starts at -1, meaning unset. Cost data is usable only once all three are set.
   */
  boolean isAvailable() {
    return mByteBufferFullLogTimeStamp != -1
        && mByteBufferLogLength != -1
        && mByteBufferStartLogTimeStamp != -1;
  }
}
