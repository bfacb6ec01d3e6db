/*
 * LogChannel builds one per upload, with lowerBound 0 and upperBound the oldest in-memory channel
 * id or Long.MAX_VALUE when memory is empty, and passes it to supplementLogsInDatabase.
 */
package com.kuaishou.android.vader.uploader;

import com.kuaishou.android.vader.Channel;

/**
 * Channel sequence ids from lowerBound (included) to upperBound (excluded).
 */
public final class ChannelLogRange {
  private final Channel channel;
  private final long lowerBound;
  private final long upperBound;

  public ChannelLogRange(Channel channel, long lowerBound, long upperBound) {
    this.channel = channel;
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
  }

  public Channel channel() {
    return channel;
  }

  public long lowerBound() {
    return lowerBound;
  }

  public long upperBound() {
    return upperBound;
  }
}
