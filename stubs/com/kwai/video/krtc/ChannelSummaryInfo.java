// Stand-in for the native Arya RTC engine's channel summary, which is not served on Maven Central.
package com.kwai.video.krtc;

/** What the engine reports about a channel when it leaves it. */
public class ChannelSummaryInfo {
  public String channelId;
  /** Seconds spent in the channel. */
  public int duration;

  public ChannelSummaryInfo(String channelId, int duration) {
    this.channelId = channelId;
    this.duration = duration;
  }
}
