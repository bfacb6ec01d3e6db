package com.kwai.yoda;

import androidx.annotation.Nullable;

import com.kwai.middleware.skywalker.function.Supplier;
import com.kwai.yoda.offline.model.LocalOfflinePackageInfo;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;

/**
 * What the host app sets up the web container with. Built once through {@link Builder} and handed
 * to {@link Yoda#init(YodaInitConfig)}; the biz config may later switch offline packages and
 * web view preloading.
 */
public class YodaInitConfig {

  private final String mDeviceName;
  private final Map<String, List<String>> mDegradeJsBridgeApiMap;
  private volatile boolean mOfflinePackageEnable = true;
  private volatile boolean mPreloadWebViewEnable;

  private YodaInitConfig(Builder builder) {
    mDeviceName = builder.mDeviceName;
    mDegradeJsBridgeApiMap = builder.mDegradeJsBridgeApiMap;
  }

  public String getDeviceName() {
    return mDeviceName;
  }

  /** Root host to the bridge rules that apply until the biz config brings its own. */
  public Map<String, List<String>> getDegradeJsBridgeApiMap() {
    return mDegradeJsBridgeApiMap;
  }

  /** A new base for the web proxy's client, which adds its cookie jar and timeouts to it. */
  @Nullable
  public OkHttpClient.Builder getWebProxyHttpClient() {
    return new OkHttpClient.Builder();
  }

  /** The network quality reported with load events; 0 when unknown. */
  public int getNetworkScore() {
    return 0;
  }

  /** Fills the app's HTTP-only cookies into the given map, for the missed-cookie log. */
  public Consumer<Map<String, String>> getHttpOnlyCookieProcessor() {
    return map -> {
    };
  }

  /** Whether the web proxy answers a page's requests with what its prefetches stored. */
  public boolean isWebViewProxyPreloadEnable() {
    return true;
  }

  /** Whether offline packages are requested from the server at all. */
  public boolean getHybridRequestEnable() {
    return mOfflinePackageEnable;
  }

  /** The least time between two offline package requests, in ms. */
  public long getRequestConfigTimeInterval() {
    return 0L;
  }

  /** Packages that ship with the app. */
  public List<LocalOfflinePackageInfo> getLocalOfflinePackageInfoList() {
    return Collections.emptyList();
  }

  public boolean isColdStartRequest() {
    return true;
  }

  public boolean isPreInitSpringYoda() {
    return false;
  }

  /** A biz config that ships with the app, read when the server's can't be had; null for none. */
  @Nullable
  public Supplier<InputStream> getLocalAppConfigSupplier() {
    return null;
  }

  public void setOfflinePackageEnable(boolean enable) {
    mOfflinePackageEnable = enable;
  }

  public void setPreloadWebViewEnable(boolean enable) {
    mPreloadWebViewEnable = enable;
  }

  public boolean isPreloadWebViewEnable() {
    return mPreloadWebViewEnable;
  }

  public static class Builder {
    private String mDeviceName;
    private Map<String, List<String>> mDegradeJsBridgeApiMap = Collections.emptyMap();

    public Builder setDeviceName(String deviceName) {
      mDeviceName = deviceName;
      return this;
    }

    public Builder setDegradeJsBridgeApiMap(Map<String, List<String>> degradeJsBridgeApiMap) {
      mDegradeJsBridgeApiMap = degradeJsBridgeApiMap;
      return this;
    }

    public YodaInitConfig build() {
      return new YodaInitConfig(this);
    }
  }
}
