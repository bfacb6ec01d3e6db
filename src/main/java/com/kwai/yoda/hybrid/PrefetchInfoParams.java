package com.kwai.yoda.hybrid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The page events whose prefetches ran for a package version; stored per hyId.
 */
public class PrefetchInfoParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("version")
  public int mVersion;

  @SerializedName("events")
  public List<String> mEvents = new ArrayList<>();
}
