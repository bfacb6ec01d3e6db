/*
 * Holds process-wide static state for the link client: the context, configuration objects, app id,
 * client IP, a sequence-number generator, startup timing and one shared serialized handler thread.
 * init stores the supplied configs and pushes country code and default server info to
 * KwaiLinkIpInfoManager. It then marks the class initialised and posts RuntimeConfig installation
 * and diagnostic logging onto the serialized thread. The sampling, crash-tracing, heartbeat,
 * monitor-url and bind-flag getters fall back to fixed values while linkGlobalConfig is null,
 * whereas getClientAppInfo and getZtCommonInfo throw until their values are set.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.data.ZtCommonInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.LogDelegate;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;
import com.kwai.chat.kwailink.utils.version.Version;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwaiLinkGlobal {

  private static Context context;

  /**
   * Volatile and paired with double-checked locking in getGlobalSerializedThread, so concurrent
   * first callers end up sharing one thread instance.
   */
  private static volatile CustomHandlerThread serializedThread = null;

  /** get the common HandlerThread for All tasks serialized */
  public static CustomHandlerThread getGlobalSerializedThread() {
    // The outer check skips the class lock once the thread exists; the inner check stops a caller
    // that waited on the lock from creating a second thread.
    if (serializedThread == null) {
      synchronized (KwaiLinkGlobal.class) {
        if (serializedThread == null) {
          serializedThread = new CustomHandlerThread(TAG);
        }
      }
    }
    return serializedThread;
  }

  /** 设置全局的Context */
  public static final void setContext(Context _context) {
    context = _context;
  }

  /** 获取全局的Context */
  public static final Context getContext() {
    return context;
  }

  /** Kwai Link 命令采样比例 */
  public static float getCommandSampleRatio() {
    // Before init, or with no global config, the ratio is 1.0.
    if (linkGlobalConfig != null) {
      return linkGlobalConfig.getCommandSampleRatio();
    }

    return 1.0f;
  }

  /** Kwai Link 统计数据流量采样参数 */
  public static float getNetworkFlowCostSampleRate() {
    if (linkGlobalConfig != null) {
      return linkGlobalConfig.getNetworkFlowCostSampleRate();
    }

    return 1.0f;
  }

  public static boolean isEnableCrashTracing() {
    // Crash tracing counts as enabled until a config exists that can turn it off.
    return linkGlobalConfig == null || linkGlobalConfig.isEnableCrashTracing();
  }

  /** Kwai Link 心跳间隔 */
  public static int getHeartBeatInterval() {
    if (linkGlobalConfig != null) {
      return linkGlobalConfig.getHeartBeatInterval();
    }

    // Value used before init, while no global config is set.
    return 270000;
  }

  /** Kwai Link 监控地址 */
  public static String getMonitorUrl() {
    if (linkGlobalConfig != null) {
      return linkGlobalConfig.getMonitorUrl();
    }

    return null;
  }

  /** 更新基础SeqUserId，并且重新设置baseUniqueSeqNO */
  public static final void updateBaseUniqueSeqNo(long _baseSeqUserId) {
    // The counter is reseeded only when the user id changes, so repeated calls with the same id
    // keep counting. Example: id 1000 gives 1000 % 213 = 148, a base of 1,480,000,000, plus
    // (millis % 10000) * 1000, e.g. 4321 gives 1,484,321,000. The largest possible value,
    // 2,129,999,000, still fits in an int. A negative id yields a negative remainder and so a
    // negative base.
    if (baseSeqUserId != _baseSeqUserId) {
      baseSeqUserId = _baseSeqUserId;
      baseUniqueSeqNO =
          new AtomicInteger(
              (int) (baseSeqUserId % 213L) * 10000000 + (int) (System.currentTimeMillis() % 10000) * 1000);
    }
  }

  /** 生成递增的序列号 */
  public static int getSequence() {
    // getAndIncrement hands distinct values to concurrent callers. Past Integer.MAX_VALUE it wraps
    // to negative numbers.
    return baseUniqueSeqNO.getAndIncrement();
  }

  /** 获得Link的日志参数 */
  public static LinkLogConfig getLinkLogConfig() {
    return linkLogConfig;
  }

  /** 设置日志参数 */
  public static void setLinkLogConfig(LinkLogConfig _linkLogConfig) {
    linkLogConfig = _linkLogConfig;
    // Also forwards the config to KwaiLinkLog so that logging uses it right away.
    KwaiLinkLog.setLinkLogConfig(_linkLogConfig);
  }

  /** 获得客户端应用信息 */
  public static final ClientAppInfo getClientAppInfo() {
    // Throws instead of returning null, so a missing init shows up at the first use.
    if (clientAppInfo == null) {
      throw new RuntimeException(
          "KwaiLinkGlobal's clientAppInfo is NULL, have your call 'KwaiLinkGlobal.init(this)' in your own Application ? ");
    }
    return clientAppInfo;
  }

  /** 获取appId */
  public static int getAppId() {
    return appId;
  }

  public static void setAppId(int _appId) {
    // Zero and unchanged ids are ignored. Only a real change is logged and reported through
    // KwaiLinkServiceBinder.callbackAppIdUpdated.
    if (_appId != 0 && _appId != appId) {
      LogDelegate.d(TAG, "appId changed: old=" + appId + ", new=" + _appId);
      appId = _appId;
      KwaiLinkServiceBinder.getInstance().callbackAppIdUpdated(appId);
    }
  }

  /** 获取是否使用新通道 */
  public static boolean isUseKlink() {
    return useKlink;
  }

  public static void setKlinkConfig(String klinkConfig) {
    if (TextUtils.isEmpty(klinkConfig)) {
      return;
    }

    try {
      JSONArray arr = new JSONArray(klinkConfig);
      int len = arr.length();
      Version sdkVersion = new Version("3.1.0.22");
      for (int i = 0; i < len; ++i) {
        JSONObject obj = arr.getJSONObject(i);
        String minVerInfo = obj.optString("min");
        String maxVerInfo = obj.optString("max");

        if (minVerInfo.isEmpty() || maxVerInfo.isEmpty()) {
          continue;
        }

        Version minVer = new Version(minVerInfo);
        Version maxVer = new Version(maxVerInfo);

        if (sdkVersion.isAtLeast(minVer) && sdkVersion.isLowerThan(maxVer)) {
          // A matching entry without use_klink sets false. The break means later entries with
          // overlapping ranges are never consulted.
          useKlink = obj.optBoolean("use_klink", false);
          break;
        }
      }

    } catch (JSONException e) {
    }
  }

  public static final void setClientAppInfo(ClientAppInfo _clientAppInfo) {
    clientAppInfo = _clientAppInfo;
  }

  /** 获取绑定Service的方式，未初始化时默认为4 */
  public static int getBindServiceFlag() {
    // Flag 4 is returned until a global config exists.
    return linkGlobalConfig != null ? linkGlobalConfig.getBindServiceFlag() : 4;
  }

  public static int getKwaiLinkVersion() {
    return KWAI_LINK_VERSION;
  }

  public static byte getProtocolVersion() {
    return PROTOCOL_VERSION;
  }

  /** 获取ZtCommonInfo，未初始化时抛出异常 */
  public static ZtCommonInfo getZtCommonInfo() {
    // Throws for the same reason as getClientAppInfo, so a missing init shows up at the first use.
    if (ztCommonInfo == null) {
      throw new RuntimeException(
          "KwaiLinkGlobal's ztCommonInfo is NULL, "
              + "call 'KwaiLinkGlobal.init()' in Application ");
    }
    return ztCommonInfo;
  }

  public static void setZtCommonInfo(ZtCommonInfo ztCommonInfo) {
    KwaiLinkGlobal.ztCommonInfo = ztCommonInfo;
  }

  public static LinkGlobalConfig getLinkGlobalConfig() {
    return linkGlobalConfig;
  }

  /** 基础序列号，根据用户ID更新 */
  private static AtomicInteger baseUniqueSeqNO =
      new AtomicInteger((int) (System.currentTimeMillis() % 10000) * 1000 + 10000000);

  /**
   * Starts at 0, so the first updateBaseUniqueSeqNo call with a nonzero id reseeds the counter,
   * while an id of 0 keeps the initial seed.
   */
  private static long baseSeqUserId = 0L;

  /**
   * Set by init before its posted task runs.
   */
  private static boolean isInit = false;

  private static LinkLogConfig linkLogConfig;

  private static LinkGlobalConfig linkGlobalConfig;

  private static ClientAppInfo clientAppInfo;

  /**
   * Captured when the class loads and moved by resetStartupTime. startupTimespan measures from it
   * on the monotonic elapsedRealtime clock.
   */
  private static long startupTime = SystemClock.elapsedRealtime();

  public static final long startupTimespan() {
    return SystemClock.elapsedRealtime() - startupTime;
  }

  public static final void resetStartupTime() {
    startupTime = SystemClock.elapsedRealtime();
  }

  /**
   * Both linkGlobalConfig and clientAppInfo are dereferenced, so neither may be null.
   */
  public static final void init(
      LinkGlobalConfig linkGlobalConfig,
      ClientAppInfo clientAppInfo,
      ZtCommonInfo ztCommonInfo,
      KwaiLinkDefaultServerInfo kwaiLinkDefaultServerInfo,
      LinkLogConfig linkLogConfig,
      RuntimeConfig runtimeConfig) {
    // Applied first so that the KwaiLinkLog config is in place before any later step logs.
    setLinkLogConfig(linkLogConfig);
    KwaiLinkGlobal.linkGlobalConfig = linkGlobalConfig;
    // 设置context
    setContext(linkGlobalConfig.getContext());
    // 设置ClientAppInfo和AppId
    setClientAppInfo(clientAppInfo);
    // Bypasses setAppId, so no change is logged, no binder callback is made, and a 0 id is stored
    // as given.
    appId = clientAppInfo.getAppId();

    // 设置ZtCommonInfo
    setZtCommonInfo(ztCommonInfo);

    KwaiLinkIpInfoManager.getInstance().setCountryCode(linkGlobalConfig.getCountryCode());
    KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(kwaiLinkDefaultServerInfo);

    // Set before the posted task below runs, so isInit() can return true while the RuntimeConfig
    // is not yet installed.
    isInit = true;

    getGlobalSerializedThread()
        .post(
            () -> {
              // Any exception from the RuntimeConfig call or the log lines is swallowed, which
              // skips the remaining log lines.
              try {
                // 设置 RuntimeConfig
                RuntimeManager.setRuntimeConfig(runtimeConfig);

                LogDelegate.w(TAG, "ClientAppInfo: " + getClientAppInfo().toString() + ", linkVer=" + getKwaiLinkVersion() + ", bindServiceFlag=" + getBindServiceFlag());
                LogDelegate.w(TAG, "processName=" + KwaiLinkGlobal.linkGlobalConfig.getProcessName());
                LogDelegate.w(TAG, "MODEL=" + Build.MODEL + ", MANUFACTURER=" + Build.MANUFACTURER);
              } catch (Exception e) {
              }
            });
  }

  public static boolean isMainProcess() {
    try {
      // Compares the package name with the configured process name, ignoring case. Before init,
      // with a null context or config, the exception path returns false.
      return getContext().getPackageName().equalsIgnoreCase(getLinkGlobalConfig().getProcessName());
    } catch (Exception e) {
      return false;
    }
  }

  public static void setClientIp(String clientIp) {
    KwaiLinkGlobal.clientIp = clientIp;
  }

  public static String getClientIp() {
    return clientIp;
  }

  public static boolean isInit() {
    return isInit;
  }

  private static final String TAG = "KwaiLinkGlobal";

  private static final int KWAI_LINK_VERSION = 3010022;
  private static final byte PROTOCOL_VERSION = 1;

  private static String clientIp;
  private static ZtCommonInfo ztCommonInfo;
  private static int appId = 0;
  private static boolean useKlink = false;
}
