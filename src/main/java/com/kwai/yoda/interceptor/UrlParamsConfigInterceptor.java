/*
 * Reads launch settings from query parameters of the model's URL. __launch_options__ holds JSON
 * that LaunchModelHelper applies, and project_id and hyId are copied onto the model when present.
 * Each value comes from the parsed URI first; if that is missing or empty, it comes from a
 * one-time manual split of the fully decoded URL. Any exception is logged, and the model is
 * returned with whatever was already applied.
 */
package com.kwai.yoda.interceptor;

import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.yoda.intercept.Interceptor;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchModelHelper;
import com.kwai.yoda.model.LaunchOptionParams;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 对启动参数进行读取。
 */
public class UrlParamsConfigInterceptor implements Interceptor<LaunchModel> {
  private static final String TAG = "UrlParamsConfigInterceptor";

  @Override
  public LaunchModel proceed(LaunchModel launchModel) {
    // A null model passes through as null, and a model with an empty URL is returned unchanged.
    if (launchModel == null) {
      return null;
    }

    if (TextUtils.isEmpty(launchModel.getUrl())) {
      return launchModel;
    }

    String url = launchModel.getUrl();
    try {
      UriParamsParser parser = new UriParamsParser(url);
      String encodeLaunchOptions = parser.get("__launch_options__");
      if (!TextUtils.isEmpty(encodeLaunchOptions)) {
        LaunchOptionParams launchOptionParams;
        try {
          launchOptionParams = GsonUtil.fromJson(encodeLaunchOptions, LaunchOptionParams.class);
        } catch (JsonSyntaxException e) {
          YodaLogUtil.e(TAG, e.getMessage() + " url has a not encoded launch_options: " + url);
          launchOptionParams = GsonUtil.fromJson(
              parser.getFallback("__launch_options__"), LaunchOptionParams.class);
        }
        LaunchModelHelper.parseLaunchOptions(launchOptionParams, launchModel, 20);
      }

      final String projectId = parser.get("project_id");
      if (!TextUtils.isEmpty(projectId)) {
        launchModel.setProjectId(projectId);
      }

      final String hyId = parser.get("hyId");
      if (!TextUtils.isEmpty(hyId)) {
        launchModel.setHyId(hyId, 20);
      }

    } catch (Exception e) {
      // One catch covers every step, so a failure while reading the options also skips reading
      // project_id and hyId.
      YodaLogUtil.e(TAG, TextUtils.emptyIfNull(e.getMessage()));
    }
    return launchModel;
  }

  private static class UriParamsParser {
    private boolean mInited;
    private final Uri mUri;
    protected String mUrl;
    private Map<String, String> mParamMap = new HashMap<>();

    public UriParamsParser(String url) {
      mUri = Uri.parse(url);
      mUrl = url;
    }

    /**
     * A missing or empty URI value triggers the manual parse; an opaque URL makes
     * getQueryParameter throw, and the caller's catch handles it.
     */
    String get(String key) {
      String value = mUri.getQueryParameter(key);
      return TextUtils.isEmpty(value) ? getFallback(key) : value;
    }

    private void init() {
      // The flag limits the decode and split to once per parser, however many keys are requested.
      if (mInited == true) {
        return;
      }
      mInited = true;

      String[] splitQueryParameters = new String[0];
      try {
        // The whole URL is decoded before it is split, so an encoded '&' or '=' inside a value
        // also acts as a separator. For example, "a=x%3Dy" becomes "a=x=y", which maps a to x.
        // Without a '?', indexOf gives -1, so the whole URL is split.
        String decodedUrl = URLDecoder.decode(mUrl, "UTF-8");
        String substringBeforeParams = decodedUrl.substring(decodedUrl.indexOf('?') + 1);
        splitQueryParameters = substringBeforeParams.split("&");
      } catch (UnsupportedEncodingException e) {
        YodaLogUtil.e(TAG, e);
      }

      for (String parameterPair : splitQueryParameters) {
        String[] splitParameters = parameterPair.split("=");
        // A pair with no '=' or with an empty key or value is skipped.
        if (splitParameters.length < 2) {
          continue;
        }
        // When a key repeats, the later pair overwrites the earlier one.
        mParamMap.put(splitParameters[0], splitParameters[1]);
      }
    }

    String getFallback(String key) {
      init();
      return mParamMap.get(key);
    }
  }

}
