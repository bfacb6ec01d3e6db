package com.kwai.yoda.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The biz config the server sends: the biz pages, the cookie and bridge rules of the root
 * domains, the switches, the loading pages and the files to preload.
 */
public class AppConfigParams implements Serializable {

  private static final long serialVersionUID = 1L;

  /** When true the server gives no config and the stored one stays. */
  @SerializedName("degraded")
  public boolean mDegraded;

  @SerializedName("domainInfo")
  public DomainInfo mDomainInfo;

  @SerializedName("bizInfoList")
  public List<BizInfo> mBizInfoList;

  public static class DomainInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Root domains that get the app's cookies. */
    @SerializedName("injectCookies")
    public List<String> mInjectCookies;

    /** Root domain to the bridge rules (regexes over "namespace.command"). */
    @SerializedName("jsBridgeApiMap")
    public Map<String, List<String>> mJsBridgeApiMap;

    @SerializedName("enableOfflinePackage")
    public boolean mEnableOfflinePackage = true;

    @SerializedName("enablePreloadWebView")
    public boolean mEnablePreloadWebView;

    @SerializedName("loadingInfoList")
    public List<LoadingViewInfo> mLoadingInfoList;

    @SerializedName("preloadFiles")
    public List<PreloadFileInfo> mPreloadFiles;
  }

  public static class BizInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("bizId")
    public String mBizId;

    @SerializedName("bizName")
    public String mBizName = "";

    @SerializedName("version")
    public int mVersion;

    @SerializedName("url")
    public String mUrl = "";

    @SerializedName("data")
    public Object mData;

    @SerializedName("launchOptions")
    public LaunchOptionParams mLaunchOptions;
  }

  public static class PreloadFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    public String mName;

    @SerializedName("url")
    public String mUrl = "";

    @SerializedName("md5")
    public String mMd5 = "";

    /** "android", "all" or empty for every platform. */
    @SerializedName("platform")
    public String mPlatform;

    public boolean isMatchedPlatform() {
      return TextUtils.isEmpty(mPlatform) || "all".equalsIgnoreCase(mPlatform)
          || "android".equalsIgnoreCase(mPlatform);
    }
  }

  public static class LoadingViewInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public String id;

    @SerializedName("resourceUrl")
    public String resourceUrl = "";

    /** "lottie" or "image". */
    @SerializedName("animationType")
    public String animationType = "";

    @SerializedName("loadingTextKey")
    public String loadingTextKey;

    @SerializedName("loadingText")
    public String loadingText;

    @SerializedName("bgColor")
    public String bgColor;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("timeout")
    public int timeout = 10000;

    @SerializedName("offsetTop")
    public int offsetTop;
  }
}
