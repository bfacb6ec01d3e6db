/*
 * Holds the load event of one page: its url, result, status, cache and first-load flags, and
 * timings; Gson writes each field under its SerializedName. The nested ResourceFileInfo describes
 * one resource file and carries a UrlCostDetailState for its step-by-step cost.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The load event of a page: its result and timings.
 */
public class WebViewLoadParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("result_type")
  public String mResultType;

  @SerializedName("status")
  public int mStatus;

  @SerializedName("error_message")
  public String mErrorMessage;

  @SerializedName("cached")
  public boolean mCached;

  @SerializedName("enabled")
  public boolean mEnabled;

  @SerializedName("reused")
  public boolean mReused;

  @SerializedName("cold_start")
  public boolean mColdStart;

  @SerializedName("first_load")
  public boolean mFirstLoad;

  @SerializedName("injected_js")
  public boolean mInjectedJs;

  @SerializedName("matched_memory_cache")
  public boolean mMatchedMemoryCache;

  @SerializedName("pre_init_spring_yoda")
  public boolean mPreInitSpringYoda;

  @SerializedName("use_ks_webview")
  public boolean mUseKsWebView;

  @SerializedName("start_timestamp")
  public long mStartTimestamp;

  /**
   * Written as a JSON object of names to numbers; a default Gson leaves out a null map.
   */
  @SerializedName("time_data")
  public java.util.Map<String, Long> mTimeDataList;

  @SerializedName("version")
  public String mVersion;

  @SerializedName("webview_type")
  public String mWebViewType;

  /** A resource file a page loaded, and what loading it cost. */
  public static class ResourceFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("file")
    public String mFile;

    @SerializedName("hy_id")
    public String mHyId;

    @SerializedName("source")
    public int mSource;

    @SerializedName("cost")
    public long mCost;

    @SerializedName("is_main_url")
    public boolean mIsMainUrl;

    /**
     * Nested whole, so each resource entry carries every field of its cost record.
     */
    @SerializedName("cost_detail")
    public UrlCostDetailState mCostDetail;
  }
}
