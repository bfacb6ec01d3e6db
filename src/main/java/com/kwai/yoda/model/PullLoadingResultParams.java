/*
 * Gson-mapped holder for the result string of a pull loading call, read under the key "result".
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PullLoadingResultParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public String mResult;
}
