/*
 * A plain holder that LogChannel.addLog creates with fresh ids and LogRecordPersistor rebuilds
 * from table rows; it does not override equals, so two records with the same ids are still
 * different objects to list operations.
 */
package com.kuaishou.android.vader.persistent;

import com.kuaishou.android.vader.Channel;

/**
 * One stored log: its payload and the ids that order it overall, in its channel and in its custom
 * type.
 */
public final class LogRecord {
  /**
   * Primary key of the stored row; delete removes rows by it.
   */
  private final long seqId;
  private final Channel channelType;
  /**
   * LogChannel uses it as the boundary between stored and in-memory logs.
   */
  private final long channelSeqId;
  private final String customType;
  private final long customSeqId;
  private final long clientTimestamp;
  private final byte[] payload;

  public LogRecord(long seqId, Channel channelType, long channelSeqId, String customType,
      long customSeqId, long clientTimestamp, byte[] payload) {
    this.seqId = seqId;
    this.channelType = channelType;
    this.channelSeqId = channelSeqId;
    this.customType = customType;
    this.customSeqId = customSeqId;
    this.clientTimestamp = clientTimestamp;
    this.payload = payload;
  }

  public long seqId() {
    return seqId;
  }

  public Channel channelType() {
    return channelType;
  }

  public long channelSeqId() {
    return channelSeqId;
  }

  public String customType() {
    return customType;
  }

  public long customSeqId() {
    return customSeqId;
  }

  public long clientTimestamp() {
    return clientTimestamp;
  }

  public byte[] payload() {
    return payload;
  }
}
