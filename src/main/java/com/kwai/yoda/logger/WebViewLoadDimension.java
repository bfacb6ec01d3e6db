/*
 * Collects the dimensions of one page load for logging: its result and status, cache and reuse
 * flags, blank-screen checks, offline package matching and cookie checks. Gson writes each field
 * under its SerializedName, and the WebOfflineMatchDimension list is written element by element as
 * a JSON array. Unset primitive fields are written as 0 or false, and a default Gson leaves out
 * null references.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import com.kwai.yoda.offline.log.WebOfflineMatchDimension;
import java.util.List;
import java.util.Set;
import java.io.Serializable;

/**
 * Dimensions of a page load event: its result, caches, offline packages and cookies.
 */
public class WebViewLoadDimension implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("version")
  public String mVersion;

  @SerializedName("result_type")
  public String mResultType;

  @SerializedName("status")
  public int mStatus;

  @SerializedName("error_message")
  public String mErrorMessage;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("url_first_load")
  public boolean mUrlFirstLoad;

  /**
   * A string rather than a boolean, so it is written as whatever text is set.
   */
  @SerializedName("is_load_data")
  public String mIsLoadData;

  @SerializedName("first_load")
  public boolean mFirstLoad;

  @SerializedName("cache_type")
  public String mCacheType;

  @SerializedName("reused")
  public boolean mReused;

  @SerializedName("cached")
  public boolean mCached;

  @SerializedName("enabled")
  public boolean mEnabled;

  @SerializedName("is_cold_start")
  public boolean mIsColdStart;

  @SerializedName("injected_js")
  public boolean mInjectedJs;

  @SerializedName("cancel_stage")
  public String mCancelStage;

  @SerializedName("pre_init_spring_yoda")
  public boolean mPreInitSpringYoda;

  /**
   * A boxed Boolean, unlike the other flags, so a check that was never recorded stays null and a
   * default Gson leaves it out, while false is still written.
   */
  @SerializedName("blank_1s")
  public Boolean mBlank1s;

  @SerializedName("blank_2s")
  public Boolean mBlank2s;

  @SerializedName("blank_3s")
  public Boolean mBlank3s;

  @SerializedName("hy_id")
  public String mHyId;

  @SerializedName("has_hy_config")
  public boolean mHasHyConfig;

  @SerializedName("has_hy_package")
  public boolean mHasHyPackage;

  /**
   * These counts are ints and read 0 when unset.
   */
  @SerializedName("hy_count")
  public int mHyCount;

  @SerializedName("hy_version")
  public int mHyVersion;

  @SerializedName("hy_load_type")
  public String mHyLoadType;

  @SerializedName("multi_offline_packs")
  public List<WebOfflineMatchDimension> mMultiOfflinePacks;

  @SerializedName("hy_all_request_count")
  public int mHyAllRequestCount;

  @SerializedName("hy_all_match_count")
  public int mHyAllMatchCount;

  @SerializedName("network_score")
  public int mNetworkScore;

  @SerializedName("cookie_secure")
  public boolean mCookieSecure;

  @SerializedName("missed_important_cookies")
  public List<String> mMissedImportantCookies;

  @SerializedName("native_miss_cookies")
  public List<String> mNativeMissCookies;

  /**
   * Each set is written as a JSON array in the set's own iteration order.
   */
  @SerializedName("entry_keys")
  public Set<String> mEntryKeys;

  @SerializedName("gap_keys")
  public Set<String> mGapKeys;

  @SerializedName("dup_keys")
  public Set<String> mDupKeys;

  @SerializedName("modified_keys")
  public Set<String> mModifiedKeys;
}
