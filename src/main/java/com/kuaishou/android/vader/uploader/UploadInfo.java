package com.kuaishou.android.vader.uploader;

import com.kuaishou.android.vader.Channel;

/**
 * What one upload carries: its channel, how many logs, and how many tries came before it.
 */
public final class UploadInfo {
  private final Channel channel;
  private final int logCount;
  private final int retryCount;

  public UploadInfo(Channel channel, int logCount, int retryCount) {
    this.channel = channel;
    this.logCount = logCount;
    this.retryCount = retryCount;
  }

  public Channel channel() {
    return channel;
  }

  public int logCount() {
    return logCount;
  }

  public int retryCount() {
    return retryCount;
  }
}
