// Stand-in for the statistics types of the native Arya RTC engine, which is not served on Maven
// Central.
package com.kwai.video.krtc;

public class KWAryaStats {
  /** Call statistics; -1 means not measured. Loss rates are in thousandths. */
  public static class KWAryaRtcStats {
    public int rtt = -1;
    public int txPacketLossRate = -1;
    public int rxPacketLossRate = -1;
    public int txKBitRate;
    public int rxKBitRate;
    public int users;
    public int duration;

    @Override
    public String toString() {
      return "KWAryaRtcStats{rtt=" + rtt + ", txPacketLossRate=" + txPacketLossRate
          + ", rxPacketLossRate=" + rxPacketLossRate + ", users=" + users + ", duration="
          + duration + "}";
    }
  }
}
