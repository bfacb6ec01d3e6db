package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * An API call an offline package asks to be made ahead of its page, and the page events that use
 * its response.
 */
public class PrefetchInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("method")
  public String mMethod;

  @SerializedName("contentType")
  public String mContentType;

  @SerializedName("content")
  public String mContent;

  @SerializedName("headers")
  public Map<String, String> mHeaderMap;

  /** The page events (comma separated) that trigger the prefetch. */
  @SerializedName("event")
  public String mEvent;

  /** How long the response may be served, in ms. */
  @SerializedName("expireTime")
  public long mExpireTime;

  @SerializedName("hyId")
  public String mHyId;

  @SerializedName("version")
  public int mVersion;
}
