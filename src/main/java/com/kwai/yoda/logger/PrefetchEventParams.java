/*
 * Describes one prefetch load of an offline package page. version and state are always written, as
 * 0 when unset, while a default Gson leaves out null strings.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prefetch load event of an offline package page.
 */
public class PrefetchEventParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("content")
  public String mContent;

  @SerializedName("hy_id")
  public String mHyId;

  @SerializedName("version")
  public int mVersion;

  @SerializedName("state")
  public int mState;
}
