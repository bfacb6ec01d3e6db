/*
 * Holds the startup configuration for the performance SDK, assembled through the nested Builder.
 * Callers chain setters and enable switches on a Builder, then build() copies each builder field
 * into the fields of a new InitParams. Options never set keep Java defaults (false, 0, null), and
 * the enable methods can only turn a flag on. The process ratio map is the one piece of state
 * shared between builder and result. buildJsonObj exports a subset of the settings, mainly
 * identity and network options, as JSON.
 */
package kuaishou.perf.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import kuaishou.perf.env.IOnlineSwitchRatio;
import kuaishou.perf.sdk.crash.CrashListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InitParams {
  private static final String TAG = "InitParams";
  final boolean isDebugMode;
  public final Application application;
  final boolean isSyncInTime;
  final String productName;
  final String platform;
  final String version;
  final String deviceId;
  final String channel;
  final String serviceId;
  final boolean useHttps;
  final boolean configRetrofitLocally;
  final boolean enableStartupBlockDetect;
  public final boolean enableCrashMonitor;
  final boolean enablePerfOOMTestForDebug;
  final float switchOnRatio;
  final IOnlineSwitchRatio customOnlineSwitchRatio;
  final float huiduSwitchRatio;
  final float perfOOMJavaHeapThreshold;
  final boolean enableUploadPerfOOMHprof;
  public final String crashRootDirPath;
  public final boolean enableExcludeExceptionEnable;
  public final CrashListener crashListener;
  public final String retrofitBaseUrl;
  /**
   * Neither final nor copied: this is the same HashMap instance the builder fills, so ratios added
   * to the builder after build() show up here, and several InitParams built from one builder share
   * one map.
   */
  public HashMap<String, Float> procMonitorRatioMap;
  final int perfOOMOverThresholdCount;

  public String getProductName() {
    return this.productName;
  }

  public String getPlatform() {
    return this.platform;
  }

  public String getVersion() {
    return this.version;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public String getChannel() {
    return this.channel;
  }

  public String getServiceId() {
    return this.serviceId;
  }

  public boolean isConfigRetrofitLocally() {
    return this.configRetrofitLocally;
  }

  public float getSwitchOnRatio() {
    return this.switchOnRatio;
  }

  public float getHuiduSwitchRatio() {
    return this.huiduSwitchRatio;
  }

  /**
   * Returns the count given to the builder, or 0 when perfOOMOverThresholdCount was never called.
   */
  public int perfOOMOverThresholdCount() {
    return this.perfOOMOverThresholdCount;
  }

  /**
   * Package-private, so code outside this package obtains instances only through Builder.build();
   * each value is read from the builder as it stands at that moment.
   */
  InitParams(InitParams.Builder builder) {
    this.isDebugMode = builder.isDebugMode;
    this.application = builder.application;
    this.isSyncInTime = builder.isSyncInTime;
    this.productName = builder.productName;
    this.platform = builder.platform;
    this.version = builder.version;
    this.deviceId = builder.deviceId;
    this.channel = builder.channel;
    this.serviceId = builder.serviceId;
    this.useHttps = builder.useHttps;
    this.configRetrofitLocally = builder.configRetrofitLocally;
    this.enableStartupBlockDetect = builder.enableStartupBlockDetect;
    this.enableCrashMonitor = builder.enableCrashMonitor;
    this.enablePerfOOMTestForDebug = builder.enablePerfOOMTestForDebug;
    this.switchOnRatio = builder.switchOnRatio;
    this.customOnlineSwitchRatio = builder.customOnlineSwitchRatio;
    // Names differ across the copy: the builder's huiduSwitchOnRatio feeds huiduSwitchRatio, so
    // renaming either side must keep this line in step.
    this.huiduSwitchRatio = builder.huiduSwitchOnRatio;
    this.perfOOMJavaHeapThreshold = builder.perfOOMJavaHeapThreshold;
    this.enableUploadPerfOOMHprof = builder.enableUploadPerfOOMHprof;
    this.crashRootDirPath = builder.crashRootDirPath;
    this.enableExcludeExceptionEnable = builder.enableExcludeExceptionEnable;
    this.crashListener = builder.crashListener;
    this.retrofitBaseUrl = builder.retrofitBaseUrl;
    // Only the reference is copied, which is why later builder changes to the map remain visible
    // in this object.
    this.procMonitorRatioMap = builder.procRatioMap;
    this.perfOOMOverThresholdCount = builder.perfOOMOverThresholdCount;
  }

  public boolean isSyncInTime() {
    return this.isSyncInTime;
  }

  public boolean isDebugMode() {
    return this.isDebugMode;
  }

  public boolean isUseHttps() {
    return this.useHttps;
  }

  public JSONObject buildJsonObj() {
    // Product name, application, feature switches, ratios and crash settings are not exported;
    // only the keys put below can appear.
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("isDebugMode", this.isDebugMode);
      jsonObject.put("isSyncInTime", this.isSyncInTime);
      // Android's JSONObject.put removes the key when the value is null, so string options never
      // set on the builder are absent from the result rather than written as null.
      jsonObject.put("platform", this.platform);
      jsonObject.put("version", this.version);
      jsonObject.put("deviceId", this.deviceId);
      jsonObject.put("sdkVersionCode", "");
      jsonObject.put("channel", this.channel);
      jsonObject.put("serviceId", this.serviceId);
      jsonObject.put("useHttps", this.useHttps);
      jsonObject.put("configRetrofitLocally", this.configRetrofitLocally);
      jsonObject.put("retrofitBaseUrl", this.retrofitBaseUrl);
    } catch (JSONException e) {
      // With literal key names and only boolean and string values, put has no bad key or
      // non-finite number to reject; if it did throw, the keys already added are still returned.
      e.printStackTrace();
      Log.d(TAG, "json obj build error!!!");
    }

    return jsonObject;
  }

  /**
   * Mutable and unsynchronized; each setter returns this for chaining, and build() may be called
   * repeatedly, each call producing a new InitParams from the current state.
   */
  public static class Builder {
    private static final String TAG = "Builder";
    boolean isDebugMode = false;
    Application application;
    boolean isSyncInTime = false;
    String productName;
    String platform;
    String version;
    String deviceId;
    String channel;
    String serviceId;
    boolean useHttps;
    boolean enableStartupBlockDetect;
    boolean enableCrashMonitor;
    boolean enablePerfOOMTestForDebug;
    boolean configRetrofitLocally;
    String retrofitBaseUrl;
    float switchOnRatio;
    /**
     * Stays null until setCustomOnlineSwitchRatio receives a non-null provider.
     */
    IOnlineSwitchRatio customOnlineSwitchRatio = null;
    float huiduSwitchOnRatio;
    float perfOOMJavaHeapThreshold;
    boolean enableUploadPerfOOMHprof;
    int perfOOMOverThresholdCount;
    boolean enableExcludeExceptionEnable;
    String crashRootDirPath;
    CrashListener crashListener;
    /**
     * Created per builder, so it starts empty and collects entries only from
     * setGivenProcessMonitorOnRatio.
     */
    HashMap<String, Float> procRatioMap = new HashMap<>();

    public Builder() {
    }

    public InitParams build() {
      return new InitParams(this);
    }

    /**
     * Besides setting the flag, this logs a debug-level warning every time it is called.
     */
    public Builder enableDebugMode() {
      this.isDebugMode = true;
      Log.d(TAG, "调试模式开启，请留意可能会有的性能问题。");
      return this;
    }

    public Builder setApplication(Application application) {
      this.application = application;
      return this;
    }

    public Builder enableSyncInTime() {
      this.isSyncInTime = true;
      return this;
    }

    public Builder enableConfigRetrofitLocally() {
      this.configRetrofitLocally = true;
      return this;
    }

    public Builder setProductName(String productName) {
      this.productName = productName;
      return this;
    }

    public Builder setPlatform(String platform) {
      this.platform = platform;
      return this;
    }

    public Builder setVersion(String version) {
      this.version = version;
      return this;
    }

    public Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder setServiceId(String serviceId) {
      this.serviceId = serviceId;
      return this;
    }

    public Builder perfOOMJavaHeapThreshold(float perfOOMJavaHeapThreshold) {
      this.perfOOMJavaHeapThreshold = perfOOMJavaHeapThreshold;
      return this;
    }

    public Builder enableHttps() {
      this.useHttps = true;
      return this;
    }

    public Builder perfOOMOverThresholdCount(int perfOOMOverThresholdCount) {
      this.perfOOMOverThresholdCount = perfOOMOverThresholdCount;
      return this;
    }

    /**
     * Like the other enable methods, this only sets its flag to true; a builder offers no way to
     * clear a flag once enabled.
     */
    public Builder enableStartupBlockDetect() {
      this.enableStartupBlockDetect = true;
      return this;
    }

    public Builder enableCrashMonitor() {
      this.enableCrashMonitor = true;
      return this;
    }

    public Builder setCrashRootDirPath(String crashRootDirPath) {
      this.crashRootDirPath = crashRootDirPath;
      return this;
    }

    public Builder enableExcludeExceptionEnable() {
      this.enableExcludeExceptionEnable = true;
      return this;
    }

    public Builder setCrashListener(CrashListener crashListener) {
      this.crashListener = crashListener;
      return this;
    }

    public Builder enablePerfOOMTestForDebug() {
      this.enablePerfOOMTestForDebug = true;
      return this;
    }

    /**
     * The ratio is stored as given with no range check, and stays 0 if this is never called; the
     * huidu ratio setter below behaves the same way.
     */
    public Builder setMonitorSwitchOnRatio(float switchOnRatio) {
      this.switchOnRatio = switchOnRatio;
      return this;
    }

    public Builder setCustomOnlineSwitchRatio(IOnlineSwitchRatio customOnlineSwitchRatio) {
      // A null argument is ignored rather than clearing an earlier provider, so the last non-null
      // value passed wins.
      if (customOnlineSwitchRatio != null) {
        this.customOnlineSwitchRatio = customOnlineSwitchRatio;
      }

      return this;
    }

    public Builder setMonitorHuiduSwitchOnRatio(float huiduSwitchOnRatio) {
      this.huiduSwitchOnRatio = huiduSwitchOnRatio;
      return this;
    }

    public Builder enableUploadPerfOOMHprof() {
      this.enableUploadPerfOOMHprof = true;
      return this;
    }

    public Builder setRetrofitBaseUrl(String retrofitBaseUrl) {
      this.retrofitBaseUrl = retrofitBaseUrl;
      return this;
    }

    public Builder setGivenProcessMonitorOnRatio(String processName, float ratio) {
      // TextUtils.isEmpty treats both null and a zero-length name as empty, and either throws
      // before the map is touched. A repeated name replaces the earlier ratio: setting "main" to
      // 0.5 and then to 0.2 leaves 0.2.
      if (TextUtils.isEmpty(processName)) {
        throw new RuntimeException("process name can not be empty");
      } else {
        this.procRatioMap.put(processName, ratio);
        return this;
      }
    }
  }
}
