package com.kwai.yoda.function;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a bridge call answers the page: 1 for success, an error code otherwise, and a message.
 */
public class FunctionResultParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult;

  @SerializedName("message")
  public String mMessage;

  public static FunctionResultParams createSuccessResult() {
    FunctionResultParams params = new FunctionResultParams();
    params.mResult = 1;
    return params;
  }
}
