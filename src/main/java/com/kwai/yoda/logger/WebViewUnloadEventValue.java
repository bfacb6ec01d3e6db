/*
 * Holds what a page cost until it closed: its times, stay, memory, CPU, codec count, frame rate
 * and profiling entries, all written by Gson under their SerializedNames.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a page cost until it was closed.
 */
public class WebViewUnloadEventValue implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * A boxed Long, so a time that is never set stays null and a default Gson leaves it out, whereas
   * the primitive fields below always write a number.
   */
  @SerializedName("user_click_time")
  public Long mUserClickTime;

  @SerializedName("page_start_time")
  public Long mPageStartTime;

  @SerializedName("destroy_time")
  public Long mDestroyTime;

  @SerializedName("webview_stay")
  public long mWebViewStay;

  @SerializedName("total_memory")
  public long mTotalMemory;

  @SerializedName("cpu_usage")
  public float mCpuUsage;

  @SerializedName("memory_usage")
  public long mMemoryUsage;

  @SerializedName("media_codec_count")
  public float mMediaCodecCount;

  @SerializedName("fps")
  public int mFps;

  @SerializedName("profilings")
  public java.util.List<com.kwai.yoda.bridge.YodaWebProfiling> mProfilings;
}
