/*
 * Records one step of the pre-cache funnel for logging, with the request it concerns and counts of
 * database work; Gson names each field by its SerializedName.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of the pre-cache funnel.
 */
public class PreCacheStateFunnelParams implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * An int field that is never set is written as 0, so an unset count and a zero count look the
   * same in the JSON.
   */
  @SerializedName("funnel_state")
  public int mFunnelState;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("request_key")
  public String mRequestKey;

  @SerializedName("hy_id")
  public String mHyid;

  @SerializedName("hy_version")
  public long mHyidVersion;

  @SerializedName("db_store_result")
  public int mDbStoreResult;

  @SerializedName("load_db_item_to_mem_size")
  public int mLoadDBItemToMemSize;

  @SerializedName("time_expire_delete_item_size")
  public int mTimeExpireDeleteItemSize;

  @SerializedName("error_message")
  public String mErrMessage;
}
