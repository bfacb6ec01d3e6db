/*
 * Holds app, device and locale metadata on top of ClientAppInfo, plus link and runtime switches
 * such as crash tracing, link log, power save, server IP limit, bind flag and env. An instance
 * comes either from the public no-arg constructor, which starts every string at "N/A" and is then
 * filled by setters, or from Builder.build(), which copies each builder field into the private
 * constructor. The locale is read through a Callable at each getLocale call, and the stored locale
 * string is the fallback when that call throws. writeToParcel and readFromParcel carry a fixed
 * subset of fields in one shared order. The switches, suppliers, env and server info are not in
 * the parcel.
 */
package com.kwai.chat.sdk.signal;

import android.os.Parcel;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.sdk.utils.Supplier;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * IMClientAppInfo 在ClientAppInfo基础上扩展了一些参数用户统计，报活
 */
public class IMClientAppInfo extends ClientAppInfo {

  private static final String APPID_SP_KEY = "KEY_APP_ID";

  private static final String UNKNOWN = "N/A"; //对于日志等需要记录的变量，默认为unknown

  private final String TAG = "IMClientAppInfo";

  /**
   * The no-arg constructor leaves this at "N/A". The Builder's own default is null, so a built
   * instance holds null unless setLinkLogFileDir was called.
   */
  private String mLinkLogFileDir = UNKNOWN;

  private String sid = UNKNOWN;

  /**
   * 应用程序版本号。
   */
  private int appVersionCode = 0;

  private String appName = UNKNOWN;
  /**
   * 应用程序版本名称。
   */
  private String appVersionName = UNKNOWN;

  /**
   * 发布渠道信息，每个产品自行规定即可。
   */
  private String appReleaseChannel = UNKNOWN;

  /**
   * App 打包业务线包名
   */
  private String appPackageName = UNKNOWN;

  /**
   * 用户的设备id。
   */
  private String deviceId = UNKNOWN;

  private String softDid = UNKNOWN;

  private String kwaiDid = UNKNOWN;

  /**
   * 设置用户的当前语言(语言_国家)。例如（zh_CN）
   */
  private String locale = UNKNOWN;

  private Map<String, String> extensionInfoMap = new HashMap<>();

  /**
   * The lambda reads the locale field each time it runs. On an instance made by the no-arg
   * constructor or filled by readFromParcel, getLocale therefore follows setLocale.
   */
  private Callable<String> localeSupplier = () -> {
    return locale;
  };


  private boolean mEnablePowerSave;
  private int mEnv = 0;

  /**
   * Only the no-arg constructor keeps this true. The Builder's flag defaults to false, so a built
   * instance gets false unless setEnablePreloadResourceClear(true) was called.
   */
  private boolean mEnablePreloadResourceClear = true;

  private boolean mEnableCrashTracing;

  private boolean mEnableLinkLog;

  private int mServerIpLimitCount;

  /**
   * Boxed so it can stay null when the builder never set it, while the int settings fall back to
   * 0.
   */
  private Integer mBindServiceFlag;

  private KwaiLinkDefaultServerInfo mLinkDefaultServerInfo;

  private Supplier<String> mDeviceNameSupplier;

  /**
   * Resets the string fields to UNKNOWN and starts with an empty map. The switches, server info
   * and device-name supplier keep their field defaults (false, 0 or null), and preload resource
   * clear stays true.
   */
  public IMClientAppInfo() {
    super();
    sid = UNKNOWN;
    appVersionCode = 0;
    appName = UNKNOWN;
    appVersionName = UNKNOWN;
    appReleaseChannel = UNKNOWN;
    appPackageName = UNKNOWN;
    deviceId = UNKNOWN;
    softDid = UNKNOWN;
    kwaiDid = UNKNOWN;
    locale = UNKNOWN;
    extensionInfoMap = new HashMap<>();
  }

  /**
   * Copies every builder field by reference. The extension map and both suppliers are the same
   * objects the builder holds. The builder's default locale lambda reads the Builder's locale
   * field, so a built instance's getLocale returns that value, and setLocale(String) on the
   * instance only changes the fallback used when the supplier throws.
   */
  private IMClientAppInfo(IMClientAppInfo.Builder builder) {
    super();
    mLinkLogFileDir = builder.mLinkLogFileDir;
    sid = builder.sid;
    appVersionCode = builder.appVersionCode;
    appVersionName = builder.appVersionName;
    appReleaseChannel = builder.appReleaseChannel;
    appName = builder.appName;
    appPackageName = builder.appPackageName;
    deviceId = builder.deviceId;
    softDid = builder.softDid;
    kwaiDid = builder.kwaiDid;
    locale = builder.locale;
    localeSupplier = builder.localeSupplier;
    extensionInfoMap = builder.extensionInfoMap;
    mEnableCrashTracing = builder.mEnableCrashTracing;
    mEnableLinkLog = builder.mEnableLinkLog;
    mEnablePowerSave = builder.mEnablePowerSave;
    mServerIpLimitCount = builder.serverIpLimitCount;
    mBindServiceFlag = builder.bindServiceFlag;
    mLinkDefaultServerInfo = builder.linkDefaultServerInfo;
    mDeviceNameSupplier = builder.deviceNameSupplier;
    mEnablePreloadResourceClear = builder.mEnablePreloadResourceClear;
    mEnv = builder.env;
  }

  public String getLinkLogFileDir() {
    return mLinkLogFileDir;
  }

  @Override
  public int getAppVersionCode() {
    return appVersionCode;
  }

  @Override
  public String getAppName() {
    return appName;
  }

  @Override
  public String getAppVersionName() {
    return appVersionName;
  }

  @Override
  public String getAppReleaseChannel() {
    return appReleaseChannel;
  }

  @Override
  public String getAppPackageName() {
    return appPackageName;
  }

  @Override
  public String getDeviceId() {
    return deviceId;
  }

  @Override
  public String getSoftDid() {
    return softDid;
  }

  @Override
  public String getKwaiDid() {
    return kwaiDid;
  }

  /**
   * Calls the supplier on every read. Any exception is logged and the stored locale field is
   * returned instead. A supplier that returns null yields null here.
   */
  @Override
  public String getLocale() {
    String defaultLocale;
    try {
      defaultLocale = localeSupplier.call();
    } catch (Exception e){
      MyLog.e(e);
      defaultLocale = locale;
    }
    return defaultLocale;
  }

  @Override
  public Map<String, String> getExtensionInfoMap() {
    return extensionInfoMap;
  }

  public KwaiLinkDefaultServerInfo getLinkDefaultServerInfo() {
    return mLinkDefaultServerInfo;
  }

  public boolean isEnableCrashTracing() {
    return mEnableCrashTracing;
  }

  public boolean isEnableLinkLog() {
    return mEnableLinkLog;
  }

  public boolean isEnablePowerSave() {
    return mEnablePowerSave;
  }

  public void setLinkLogFileDir(String mLinkLogFileDir) {
    this.mLinkLogFileDir = mLinkLogFileDir;
  }

  /**
   * 设置应用程序版本号。
   */
  @Override
  public void setAppVersionCode(int appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  /**
   * 设置应用程序名称。
   */
  @Override
  public void setAppName(String appName) {
    this.appName = appName;
  }

  /**
   * 设置应用程序版本名称。
   */
  @Override
  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
  }

  /**
   * 设置发布渠道信息。
   */
  @Override
  public void setAppReleaseChannel(String appReleaseChannel) {
    this.appReleaseChannel = appReleaseChannel;
  }

  public int getServerIpLimitCount() {
    return mServerIpLimitCount;
  }

  public Integer getBindServiceFlag() {
    return mBindServiceFlag;
  }

  /**
   * 设置应用程序包名。
   */
  @Override
  public void setAppPackageName(String appPackageName) {
    this.appPackageName = appPackageName;
  }

  /**
   * 设置设备Id。
   */
  @Override
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  /**
   * 设置soft设备id。
   */
  @Override
  public void setSoftDid(String softDid) {
    this.softDid = softDid;
  }

  @Override
  public void setKwaiDid(String kwaiDid) {
    this.kwaiDid = kwaiDid;
  }

  @Override
  public void setLocale(String locale) {
    this.locale = locale;
  }


  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }


  public boolean isEnablePreloadResourceClear() {
    return mEnablePreloadResourceClear;
  }

  /**
   * Returns "" when no supplier is set or the supplier throws. Otherwise it returns the supplier's
   * value passed through TextUtils.emptyIfNull.
   */
  @Override
  public String getDeviceName(){
    try {
      if (mDeviceNameSupplier != null) {
        return TextUtils.emptyIfNull(mDeviceNameSupplier.get());
      }
    } catch (Exception e) {
      // ignore
    }
    return "";
  }

  public void setDeviceNameSupplier(Supplier<String> deviceNameSupplier) {
    this.mDeviceNameSupplier = deviceNameSupplier;
  }

  public void setExtensionInfoMap(Map<String, String> extensionInfoMap) {
    this.extensionInfoMap = extensionInfoMap;
  }

  public int getEnv() {
    return mEnv;
  }

  public void setEnv(int env) {
    this.mEnv = env;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 读取
   */
  @Override
  public void readFromParcel(Parcel source) {
    // Reads must follow exactly the order writeToParcel writes: log dir, app id, sid, version
    // code, version name, channel, app name, package, device id, soft did, kwai did, locale, then
    // the map. Shifting one read misaligns every later field.
    setLinkLogFileDir(source.readString());
    setAppId(source.readInt());
    setSid(source.readString());
    setAppVersionCode(source.readInt());
    setAppVersionName(source.readString());
    setAppReleaseChannel(source.readString());
    setAppName(source.readString());
    setAppPackageName(source.readString());
    setDeviceId(source.readString());
    setSoftDid(source.readString());
    setKwaiDid(source.readString());
    setLocale(source.readString());
    // Replaces the whole map with a new one read using ClientAppInfo's class loader.
    extensionInfoMap = source.readHashMap(ClientAppInfo.class.getClassLoader());
  }

  @Override
  public String toString() {
    // Joins the fields with ";" in parcel order, leaving out the app id. A null map prints a note
    // instead of throwing.
    return mLinkLogFileDir + ";" + sid + ";" + appVersionCode + ";" + appVersionName + ";"
            + appReleaseChannel + ";" + appName + ";" + appPackageName + ";" + deviceId + ";"
            + softDid + ";" + kwaiDid + ";" + locale + ";"
            + (extensionInfoMap != null ? extensionInfoMap.toString() : " extensionInfoMap is null");
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is the contract readFromParcel relies on, so the two lists change together.
    dest.writeString(getLinkLogFileDir());
    dest.writeInt(getAppId());
    dest.writeString(getSid());
    dest.writeInt(getAppVersionCode());
    dest.writeString(getAppVersionName());
    dest.writeString(getAppReleaseChannel());
    dest.writeString(getAppName());
    dest.writeString(getAppPackageName());
    dest.writeString(getDeviceId());
    dest.writeString(getSoftDid());
    dest.writeString(getKwaiDid());
    // Writes the supplier's current result, so the receiving side gets that computed value as its
    // plain locale field.
    dest.writeString(getLocale());
    dest.writeMap(getExtensionInfoMap());
  }

  /**
   * Each setter returns this for chaining, and build() hands the whole builder to the private
   * constructor.
   */
  public static class Builder {
    private String mLinkLogFileDir;

    private String sid = UNKNOWN;
    private int appVersionCode = 0;
    private String appName = UNKNOWN;
    private String appVersionName = UNKNOWN;
    private String appReleaseChannel = UNKNOWN;
    private String appPackageName = UNKNOWN;
    private String deviceId = UNKNOWN;
    private String softDid = UNKNOWN;
    private String kwaiDid = UNKNOWN;
    private String locale = UNKNOWN;
    private Supplier<String> deviceNameSupplier;
    private Map<String, String> extensionInfoMap = new HashMap<>();

    /**
     * Reads the Builder's own locale field at call time. This lambda passes to the built instance
     * unless setLocale(Callable) replaced it.
     */
    private Callable<String> localeSupplier = () -> {
      return locale;
    };

    private boolean mEnableCrashTracing;
    private boolean mEnableLinkLog;
    private boolean mEnablePowerSave;
    private boolean mEnablePreloadResourceClear;

    private int serverIpLimitCount;
    private Integer bindServiceFlag;

    private KwaiLinkDefaultServerInfo linkDefaultServerInfo;

    private int env;

    public IMClientAppInfo.Builder setLinkLogFileDir(String mLinkLogFileDir) {
      this.mLinkLogFileDir = mLinkLogFileDir;
      return this;
    }

    public IMClientAppInfo.Builder setLinkDefaultServerInfo(KwaiLinkDefaultServerInfo linkDefaultServerInfo) {
      this.linkDefaultServerInfo = linkDefaultServerInfo;
      return this;
    }

    public IMClientAppInfo.Builder setSid(String sid) {
      this.sid = sid;
      return this;
    }

    public IMClientAppInfo.Builder setAppVersionCode(int appVersionCode) {
      this.appVersionCode = appVersionCode;
      return this;
    }

    public IMClientAppInfo.Builder setAppName(String appName) {
      this.appName = appName;
      return this;
    }

    public IMClientAppInfo.Builder setAppVersionName(String appVersionName) {
      this.appVersionName = appVersionName;
      return this;
    }

    public IMClientAppInfo.Builder setAppReleaseChannel(String appReleaseChannel) {
      this.appReleaseChannel = appReleaseChannel;
      return this;
    }

    public IMClientAppInfo.Builder setAppPackageName(String appPackageName) {
      this.appPackageName = appPackageName;
      return this;
    }

    public IMClientAppInfo.Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public IMClientAppInfo.Builder setSoftDid(String softDid) {
      this.softDid = softDid;
      return this;
    }

    public IMClientAppInfo.Builder setEnablePowerSave(boolean enablePowerSave) {
      this.mEnablePowerSave = enablePowerSave;
      return this;
    }

    public IMClientAppInfo.Builder setServerIpLimitCount(int count) {
      this.serverIpLimitCount = count;
      return this;
    }

    public IMClientAppInfo.Builder setBindServiceFlag(Integer flag) {
      this.bindServiceFlag = flag;
      return this;
    }

    public IMClientAppInfo.Builder setKwaiDid(String kwaiDid) {
      this.kwaiDid = kwaiDid;
      return this;
    }

    /**
     * Sets the value the default supplier returns. It also becomes the built instance's fallback
     * locale, even after setLocale(Callable) swapped the supplier.
     */
    @Deprecated
    public IMClientAppInfo.Builder setLocale(String locale) {
      this.locale = locale;
      return this;
    }

    public IMClientAppInfo.Builder setEnableCrashTracing(boolean enableCrashTracing) {
      this.mEnableCrashTracing = enableCrashTracing;
      return this;
    }

    public IMClientAppInfo.Builder setEnableLinkLog(boolean enableLinkLog) {
      this.mEnableLinkLog = enableLinkLog;
      return this;
    }

    public IMClientAppInfo.Builder setExtensionInfoMap(Map<String, String> extensionInfoMap) {
      this.extensionInfoMap = extensionInfoMap;
      return this;
    }

    /**
     * Replaces the locale supplier. The built instance then calls it on each getLocale and uses
     * the locale string only when it throws.
     */
    public IMClientAppInfo.Builder setLocale(Callable<String> localeSupplier) {
      this.localeSupplier = localeSupplier;
      return this;
    }


    public IMClientAppInfo.Builder setDeviceNameSupplier(Supplier<String> deviceNameSupplier){
      this.deviceNameSupplier = deviceNameSupplier;
      return this;
    }

    public IMClientAppInfo.Builder setEnv(int env){
      this.env = env;
      return this;
    }

    public IMClientAppInfo.Builder setEnablePreloadResourceClear(boolean mEnablePreloadResourceClear) {
      this.mEnablePreloadResourceClear = mEnablePreloadResourceClear;
      return this;
    }

    public IMClientAppInfo build() {


      // deviceId starts as "N/A", so this branch runs only when setDeviceId received null or an
      // empty string. The object is still built after the error is logged.
      if (TextUtils.isEmpty(deviceId)) {
        MyLog.e("IMClientAppInfo: deviceId not init.");
      }
      return new IMClientAppInfo(this);
    }
  }

}
