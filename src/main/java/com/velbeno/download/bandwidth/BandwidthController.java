/*
 * Keeps per-URL byte-rate limits in three tiers and reports which one applies to a URL under the
 * current control level. Callers add limits with limitTaskDownloadBandwidth, pick how many tiers
 * are active with setBandwidthLimitLevel, and query getByteRateLimit. resumeTaskDownloadBandwidth
 * clears a URL from every tier.
 */
package com.velbeno.download.bandwidth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BandwidthController {
  /**
   * Zero, a negative value, or anything above 3 makes getByteRateLimit report no limit.
   */
  private int mControlLevel = 0;

  private Map<String, Integer> mLevel1LimitUrls = new ConcurrentHashMap<>();
  private Map<String, Integer> mLevel2LimitUrls = new ConcurrentHashMap<>();
  private Map<String, Integer> mLevel3LimitUrls = new ConcurrentHashMap<>();

  /**
   * Returns -1 when no tier applies; for example, at level 2 a URL with only a level-3 entry
   * yields -1.
   */
  public int getByteRateLimit(String url) {
    int byteRateLimit = -1;
    Integer limitValue = null;
    if (mControlLevel > 0) {
      limitValue = getLevelByteRateLimit(url);
    }
    if (limitValue != null) {
      byteRateLimit = limitValue;
    }
    return byteRateLimit;
  }

  private Integer getLevelByteRateLimit(String url) {
    Integer byteRateLimitValue = null;
    switch (mControlLevel) {
      case 1:
        byteRateLimitValue = mLevel1LimitUrls.get(url);
        break;
      case 2:   // level 2 also applies level 1 limits, level 1 takes priority
        byteRateLimitValue = mLevel1LimitUrls.get(url);
        if (byteRateLimitValue == null) {
          byteRateLimitValue = mLevel2LimitUrls.get(url);
        }
        break;
      case 3:   // level 3 also applies level 1 and 2 limits, lower levels take priority
        byteRateLimitValue = mLevel1LimitUrls.get(url);
        if (byteRateLimitValue == null) {
          byteRateLimitValue = mLevel2LimitUrls.get(url);
        }
        if (byteRateLimitValue == null) {
          byteRateLimitValue = mLevel3LimitUrls.get(url);
        }
        break;
      default:
        break;
    }
    return byteRateLimitValue;
  }

  public void setBandwidthLimitLevel(int level) {
    mControlLevel = level;
  }

  /**
   * A level outside 1 to 3 is ignored, and a repeat call for the same level and URL replaces the
   * earlier value.
   */
  public void limitTaskDownloadBandwidth(
      int level, String downloadUrl, int bandwidth) {
    switch (level) {
      case 1:
        mLevel1LimitUrls.put(downloadUrl, bandwidth);
        break;
      case 2:
        mLevel2LimitUrls.put(downloadUrl, bandwidth);
        break;
      case 3:
        mLevel3LimitUrls.put(downloadUrl, bandwidth);
        break;
      default:
        break;
    }
  }

  public void resumeTaskDownloadBandwidth(String downloadUrl) {
    mLevel1LimitUrls.remove(downloadUrl);
    mLevel2LimitUrls.remove(downloadUrl);
    mLevel3LimitUrls.remove(downloadUrl);
  }
}
