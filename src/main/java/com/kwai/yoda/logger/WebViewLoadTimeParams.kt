/*
 * Records timestamps of one WebView page's load milestones, from pre-creation through cookie,
 * bridge and local JS injection, paints, page shown and destruction. Gson writes them under the
 * snake_case keys given by @SerializedName. Each field is a nullable Long that starts as null, so
 * a milestone never reached stays null, and Gson by default leaves null fields out of its output.
 * @JvmField exposes plain public fields, so Java callers set them directly without getters or
 * setters. Serializable lets the whole object travel through Java serialisation.
 */
package com.kwai.yoda.logger

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WebViewLoadTimeParams : Serializable {
  @JvmField
  @SerializedName("precreate_time")
  var mPreCreate: Long? = null

  @JvmField
  @SerializedName("created_time")
  var mCreated: Long? = null

  @JvmField
  @SerializedName("start_load_time")
  var mStartLoad: Long? = null

  /**
   * Starting a load and the load having started are kept as two separate keys, start_load_time and
   * did_start_load_time.
   */
  @JvmField
  @SerializedName("did_start_load_time")
  var mDidStartLoad: Long? = null

  @JvmField
  @SerializedName("cookie_injected_time")
  var mCookieInjected: Long? = null

  @JvmField
  @SerializedName("page_start_time")
  var mPageStartTimeStamp: Long? = null

  @JvmField
  @SerializedName("loading_shown_time")
  var mLoadingShown: Long? = null

  @JvmField
  @SerializedName("progress_shown_time")
  var mProgressShown: Long? = null

  @JvmField
  @SerializedName("start_cookie_inject_time")
  var mStartCookieInject: Long? = null

  @JvmField
  @SerializedName("bridge_injected_time")
  var mBridgeInjected: Long? = null

  @JvmField
  @SerializedName("start_inject_bridge_time")
  var mStartInjectBridge: Long? = null

  @JvmField
  @SerializedName("did_end_load_time")
  var mDidEndLoad: Long? = null

  @JvmField
  @SerializedName("page_shown_time")
  var mPageShown: Long? = null

  @JvmField
  @SerializedName("user_click_time")
  var mUserClickTimeStamp: Long? = null

  @JvmField
  @SerializedName("first_non_empty_paint_time")
  var mFirstNonEmptyPaint: Long? = null

  @JvmField
  @SerializedName("first_content_paint_time")
  var mFirstContentPaint: Long? = null

  @JvmField
  @SerializedName("first_paint_time")
  var mFirstPaint: Long? = null

  @JvmField
  @SerializedName("local_js_injected_time")
  var mLocalJsInjected: Long? = null

  @JvmField
  @SerializedName("start_inject_local_js_time")
  var mStartInjectLocalJs: Long? = null

  @JvmField
  @SerializedName("bridge_ready_time")
  var mBridgeReady: Long? = null

  /**
   * Stays null until destruction, so a record serialised earlier simply has no destroy_time key.
   */
  @JvmField
  @SerializedName("destroy_time")
  var mDestroy: Long? = null
}
