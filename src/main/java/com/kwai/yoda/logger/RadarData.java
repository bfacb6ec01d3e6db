package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a radar event: a key, its value and its dimension.
 */
public class RadarData implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("key")
  public String key;

  @SerializedName("value")
  public Object value;

  @SerializedName("dimension")
  public Object dimension;
}
