package com.kwai.yoda.hybrid;

/**
 * A prefetch that ran for a package version and page event.
 */
public class UsedPrefetchInfo {

  public final String mHyId;
  public final int mVersion;
  public final String mEvent;

  public UsedPrefetchInfo(String hyId, int version, String event) {
    mHyId = hyId;
    mVersion = version;
    mEvent = event;
  }
}
