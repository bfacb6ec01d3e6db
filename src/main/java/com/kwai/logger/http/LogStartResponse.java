package com.kwai.logger.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to the start of an upload task: whether it may run, the uploader's token and
 * endpoints, and an optional command (StartExtra JSON).
 */
public class LogStartResponse implements Serializable {
  @SerializedName("result")
  public int result;

  @SerializedName("allow")
  public boolean allow;

  @SerializedName("ktpToken")
  public String ktpToken;

  @SerializedName("httpEndpointList")
  public List<String> httpEndpointList;

  @SerializedName("extra")
  public String extra;
}
