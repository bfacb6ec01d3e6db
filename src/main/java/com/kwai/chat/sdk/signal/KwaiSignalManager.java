/*
 * Wraps a lazily created KwaiLinkClient in a process-wide singleton that configures logging,
 * server defaults and link globals once in init, then stores user credentials in login and starts
 * the link on a background task. Link callbacks flow back through the listener fields: received
 * packets are grouped by sub-business and handed to KwaiSignalDispatcher, push notifier data is
 * turned into notices for filtered KwaiNoticeListeners, and connection changes refresh a cached
 * connect state that drives a deduplicating send-availability callback. The dispatcher is given a
 * PacketSender that routes its sends back through this manager, and the client is built from
 * GlobalData.app(), which init prepares. Credentials kept in ClientUserInfo are reused to log in
 * again when the link service dies.
 */
package com.kwai.chat.sdk.signal;

import android.content.Context;
import android.util.Log;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.mylogger.MyLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLoggerImpl;
import com.kwai.chat.components.mylogger.ftlog.TraceLevel;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.LinkGlobalConfig;
import com.kwai.chat.kwailink.base.RuntimeConfig;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.client.ServiceCreatedListener;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.IMZtCommonInfo;
import com.kwai.chat.sdk.client.KwaiLinkEventListener;
import com.kwai.chat.sdk.client.KwaiNoticeListener;
import com.kwai.chat.sdk.client.SendAvailableStateChangeListener;
import com.kwai.chat.sdk.logreport.config.LinkLogReportInfo;
import com.kwai.chat.sdk.logreport.config.LogReportConfigManager;
import com.kwai.chat.sdk.logreport.config.UploadSpeedLimit;
import com.kwai.chat.sdk.utils.IPv4Utils;
import com.kwai.chat.sdk.utils.LogFilePathUtil;
import com.kwai.chat.sdk.utils.SystemUtil;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.azeroth.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Single shared instance (INSTANCE); all state lives in instance fields, and callbacks can arrive
 * from link threads and from Async tasks.
 */
public class KwaiSignalManager {

  /**
   * SOURCE retention keeps these int constants as compile-time markers only;
   * buildDefaultServerInfo switches on them, and any other value falls through to the TEST
   * defaults.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Enviroment {
    int ONLINE = 0;
    int STAGING_1 = 1;
    int STAGING_2 = 2;
    int TEST = 11;
  }

  private Context mApplication;
  private KwaiLinkEventListener mEventListener;
  private SendAvailableStateChangeListener mSendStateChangeListener;

  /**
   * volatile so the double-checked creation in getKwaiLinkClient publishes a fully built client to
   * other threads.
   */
  private volatile KwaiLinkClient mKwaiLinkClient;
  private ClientUserInfo mClientUserInfo;
  private IMClientAppInfo mClientAppInfo;

  /**
   * Cached link connect state, written by the service-connected task and by
   * onLinkEventConnectStateChanged, and read by isSendAvailableState and
   * notifySendAvailableStateChangeListener.
   */
  private int mKwaiLinkCurrentConnectState;

  /**
   * Server defaults in use, set by init either from the app info or from buildDefaultServerInfo.
   */
  private KwaiLinkDefaultServerInfo mLinkServerInfo;
  /**
   * Port lists for ONLINE, TEST (and unknown env) and both STAGING envs, matched up in
   * buildDefaultServerInfo.
   */
  private static final int[] PORT_ARRAY = new int[]{443, 80, 14000};
  private static final int[] TEST_PORT_ARRAY = new int[]{6443};
  private static final int[] STAGING_PORT_ARRAY = new int[]{6443, 6080, 13322};
  private static final String BACKUP_HOST = "backup.link.example";
  /**
   * Passed through IPv4Utils.hexToIp to form ONLINE backup addresses; only the ONLINE and TEST
   * cases add backup IPs, STAGING uses hosts alone.
   */
  private static final int BACKUP_IP_1 = 794735535;
  private static final int BACKUP_IP_2 = 2019324435;
  private static final String TEST_BACKUP_HOST = "test.link.example";
  private static final int TEST_BACKUP_IP_1 = 169906197;
  private static final String STAGING_BACKUP_HOST = "staging-1.link.example";
  private static final String STAGING_BACKUP_HOST_2 = "staging-2.link.example";

  /**
   * Initial capacity of each listener's filter set in registerNoticeListener.
   */
  private static final int INIT_CAPACITY_NUM = 2;
  /**
   * Upper bound on how long logoff waits for the link's logoff callback before reporting false.
   */
  private static final int MAX_LOGOFF_TIME_OUT_SECONDS = 5;

  /**
   * Written by setAppForegroundStatus; the Async task there reads it when it runs, so it applies
   * the latest value.
   */
  public boolean mAppForegroundStatus = true;
  private final String TAG = "KwaiSignalManager";

  private static final KwaiSignalManager INSTANCE = new KwaiSignalManager();

  /**
   * Maps each notice listener to the app keys it accepts; writers also lock on the map, while
   * getFilterNoticeListeners iterates it without the lock, which a ConcurrentHashMap permits.
   */
  private final Map<KwaiNoticeListener, Set<String>> mNoticeListeners = new ConcurrentHashMap<>();

  /**
   * Fills in the app id only while it is zero or negative, asking the link client (creating it if
   * needed); called when sending becomes available.
   */
  private void tryGetAppId() {
    if (getClientAppInfo().getAppId() <= 0) {
      int appId = getKwaiLinkClient().getAppId();
      MyLog.d(TAG, "get appid from sdk process: " + appId);
      getClientAppInfo().setAppId(appId);
    }
  }

  /**
   * Incoming notices are re-dispatched on an Async task with the stored user id, not the userId
   * argument, so listeners always see the current user.
   */
  private KwaiNoticeListener mKwaiNoticeListener = new KwaiNoticeListener() {
    @Override
    public void onNoticeAccept(String userId, String app, String data) {
      Async.submit(() -> {
        dispatchNotice(getClientUserInfo().getUserId(), app, data);

      });
    }
  };

  /**
   * After the service dies, listeners are registered again before login so the fresh link reports
   * back here; login then reuses the stored credentials and the current send-state listener.
   */
  private KwaiLinkServiceDiedListener mServiceDiedListener = new KwaiLinkServiceDiedListener() {
    @Override
    public void onKwaiLinkServiceDied() {
      MyLog.w("kwailink service died.");
      setLinkListeners();

      login(getClientUserInfo().getUserId(), getClientUserInfo().getServiceToken(),
          getClientUserInfo().getSSecurity(), true, mSendStateChangeListener);
    }
  };

  /**
   * Runs on an Async task: registers listeners, marks the user logged in only if a user id is
   * stored, then reloads session-key presence and connect state from the client before notifying
   * send availability.
   */
  private KwaiLinkServiceConnectedListener mServiceConnectedListener = new KwaiLinkServiceConnectedListener() {
    @Override
    public void onKwaiLinkServiceConnected() {
      MyLog.w("kwailink service connected.");

      Async.submit(() -> {
        setLinkListeners();
        if (!TextUtils.isEmpty(getClientUserInfo().getUserId())) {
          getClientUserInfo().setLogined(true);
        }
        getClientUserInfo().setHasSessionKey(getKwaiLinkClient().hasServiceTokeAndSessionKey());
        mKwaiLinkCurrentConnectState = getKwaiLinkClient().getKwaiLinkConnectState();
        MyLog.w("kwailink service connected, mHasSessionKey="
            + getClientUserInfo().getHasSessionKey() + ", mKwaiLinkCurrentConnectState=" + mKwaiLinkCurrentConnectState);
        notifySendAvailableStateChangeListener();
      });
    }
  };

  /**
   * Packets are dropped while no user is logged in.
   */
  private PacketReceiveListener mPacketReceiveListener = new PacketReceiveListener() {
    @Override
    public void onReceive(final List<PacketData> packetData) {
      if (getClientUserInfo().isLogin()) {
        // Grouped delivery to dispatchers happens first; the Rx chain there has no scheduler, so
        // it finishes on this thread before push handling starts.
        processPacketDataListener(packetData);
        processPushDataListener(packetData);
      } else {
        MyLog.w("KwaiSignalManager mPacketReceiveListener but userId is 0");
      }
    }
  };

  private ServiceCreatedListener mServiceCreatedListener = new ServiceCreatedListener() {
    @Override
    public void onServiceCreated() {
      MyLog.w("KwaiSignalManager service created");
    }
  };
  /**
   * Keeps the cached state and user flags in step with link events and forwards token and relogin
   * events to mEventListener when one is set.
   */
  private LinkEventListener mLinkEventListener = new LinkEventListener() {
    @Override
    public void onLinkEventGetServiceToken() {
      MyLog.w("kwailink get servicetoken");
      if (mEventListener != null) {
        mEventListener.onLinkEventGetServiceToken();
      }
    }

    @Override
    public void onLinkEventInvalidPacket() {
      MyLog.w("kwailink invalid packet");
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int newState) {
      MyLog.v("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState);

      // Stored before the checks below, so notifySendAvailableStateChangeListener reads the new
      // state.
      mKwaiLinkCurrentConnectState = newState;

      if (KwaiLinkClient.isKwaiLinkConnected(newState)
          && !TextUtils.isEmpty(getClientUserInfo().getUserId())) {
        getClientUserInfo().setLogined(true);
      }

      // Session-key presence is refreshed on every state change, connected or not.
      getClientUserInfo().setHasSessionKey(getKwaiLinkClient().hasServiceTokeAndSessionKey());
      notifySendAvailableStateChangeListener();
    }

    @Override
    public void onLinkEventInvalidServiceToken() {
      if (mEventListener != null) {
        mEventListener.onLinkEventInvalidServiceToken();
      }
    }

    @Override
    public void onLinkEventRelogin(int delaySecond, String reason) {
      if (mEventListener != null) {
        mEventListener.onLinkEventRelogin(delaySecond, reason);
      }
    }

    @Override
    public void onLinkEventLogoff() {
      // ignored
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() {
      // re-initialize the link only for a logged-in user
      boolean isLogin = getClientUserInfo().isLogin();
      MyLog.w("kwailink ignore action due to logoff, isLogin=" + isLogin);
      // Restarts the link only when the stored user id parses to a positive number.
      if (isLogin && Long.parseLong(getClientUserInfo().getUserId()) > 0) {
        initLink();
      }
    }

    @Override
    public void onLinkEventAppIdUpdated(int appId) {
      MyLog.w("kwailink update appid from down packet, appId=" + appId);
      // App id sent by the server replaces the stored one.
      getClientAppInfo().setAppId(appId);
    }
  };

  /**
   * Every push notifier item becomes a notice; log-upload requests use the key "uploadlog" with
   * the user id as data, so notice listeners filter them like any other app key.
   */
  private PushNotifierListener mPushNotifiterListener = new PushNotifierListener() {
    @Override
    public void onUploadLog(String userId) {
      onOtherPushNotifierData("uploadlog", userId);
    }

    @Override
    public void onOtherPushNotifierData(String key, String value) {
      if (mKwaiNoticeListener != null) {
        mKwaiNoticeListener.onNoticeAccept(getClientUserInfo().getUserId(), key, value);
      }
    }
  };

  /**
   * For each non-null packet, the dispatcher for its sub-business first decides whether it accepts
   * the command; only accepted commands reach handlePush with the raw data.
   */
  private void processPushDataListener(
      List<PacketData> packetDataList
  ) {
    if (packetDataList == null || packetDataList.isEmpty()) {
      return;
    }

    for (int i = 0; i < packetDataList.size(); i++) {
      PacketData packetData = packetDataList.get(i);
      if (packetData != null && KwaiSignalDispatcher.get(packetData.getSubBiz())
          .isAcceptCmd(packetData.getCommand())) {
        KwaiSignalDispatcher.get(packetData.getSubBiz())
            .handlePush(packetData.getCommand(), packetData.getData());
      }
    }
  }

  /**
   * Logs each non-null packet, then groups the batch by sub-business so each dispatcher receives
   * one list. For example packets A(x), B(y), C(x) give x the list [A, C] and y the list [B]; the
   * first element's sub-business picks the dispatcher, and errors are only logged.
   */
  private void processPacketDataListener(List<PacketData> packetDataList) {
    if (packetDataList == null || packetDataList.isEmpty()) {
      return;
    }

    for (int i = 0; i < packetDataList.size(); i++) {
      PacketData packetData = packetDataList.get(i);
      if (packetData != null) {
        MyLog.d(TAG, "onRecvDS cmd=" + packetData.getCommand() + ", seq=" + packetData.getSeqNo());
      }
    }

    Observable.fromIterable(packetDataList)
        .groupBy(PacketData::getSubBiz)
        .flatMapSingle(Observable::toList)
        .subscribe(list -> KwaiSignalDispatcher.get(list.get(0).getSubBiz()).onReceive(list), e -> MyLog.e(TAG, e.getMessage()));
  }

  /**
   * Private so getInstance is the only way to get the manager.
   */
  private KwaiSignalManager() {

  }

  public static KwaiSignalManager getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the dispatcher for one sub-business; registerSignalListener and setPushPacketListener
   * use the null key.
   */
  public static KwaiSignalDispatcher getInstance(String subBiz) {
    return KwaiSignalDispatcher.get(subBiz);
  }

  /**
   * Overwrites any env already in clientAppInfo with TEST when isTest is true and ONLINE
   * otherwise, then runs the full init.
   */
  public void init(Context context, IMClientAppInfo clientAppInfo, boolean isTest, boolean longPing
  ) {
    clientAppInfo.setEnv(isTest ?
        Enviroment.TEST :
        Enviroment.ONLINE);

    init(context, clientAppInfo, longPing);
  }

  /**
   * Order matters here: user info must exist before the dispatcher's suppliers are used, logging
   * is set up before the link globals, and GlobalData is initialized so getKwaiLinkClient has an
   * app context. A second call keeps the existing ClientUserInfo but replaces app info, logger and
   * server defaults.
   */
  public void init(
      Context context,
      IMClientAppInfo clientAppInfo,
      boolean longPing
  ) {

    // The application context is kept so the singleton does not hold an Activity.
    mApplication = context.getApplicationContext();

    mClientAppInfo = clientAppInfo;

    if (mClientUserInfo == null) {
      mClientUserInfo = new ClientUserInfo();
    }

    mClientUserInfo.setEnv(mClientAppInfo.getEnv());

    // The dispatcher sends through this manager; its priority-plus-listener variant uses a 10000
    // ms timeout with semiWake set to true.
    KwaiSignalDispatcher.init(this::getClientUserInfo, this::getClientAppInfo, new KwaiSignalDispatcher.PacketSender() {
      @Override
      public PacketData sendSync(PacketData packetData, int timeoutMs)
      {
        return KwaiSignalManager.this.sendSync(packetData, timeoutMs);
      }

      @Override
      public void sendAsync(PacketData packetData, int priority, SendPacketListener l)
      {
        KwaiSignalManager.this.sendAsync(packetData, priority, l);
      }

      @Override
      public void sendAsync(PacketData packetData, boolean highPriority)
      {
        KwaiSignalManager.this.sendAsync(packetData, highPriority);
      }
    });

    LinkLogConfig linkLogConfig = LogFilePathUtil.buildLinkLogConfig(
        context,
        mClientAppInfo.getLinkLogFileDir(),
        mClientAppInfo.isEnableLinkLog());

    // Written into the extension map on every init, replacing an earlier value.
    mClientAppInfo.getExtensionInfoMap().put("sdkVersion", "3.3.2");

    String processName = SystemUtil.getProcessName(context);

    FtLogConfig config = new FtLogConfig(linkLogConfig.getLogFileRootFolder(), TextUtils.emptyIfNull(mClientAppInfo.getAppName()));
    // 2 * 24 * 3600 * 1000 = 172,800,000 ms, so log files are kept for two days.
    config.setFileKeepPeriod(2 * 24 * 3600 * 1000L);
    config.setMaxFileBlockCount(2);

    FtLoggerImpl logger = new FtLoggerImpl(config);
    MyLog.init(logger, processName, context);
    MyLog.setEnableDebugLog(true);
    MyLog.setEnableErrorLog(true);
    MyLog.setEnableWarnLog(true);

    // A server info supplied by the app wins; the env-based defaults are built only when it is
    // null.
    mLinkServerInfo =
        mClientAppInfo.getLinkDefaultServerInfo() == null
            ? buildDefaultServerInfo(mClientAppInfo.getEnv())
            : mClientAppInfo.getLinkDefaultServerInfo();
    KwaiLinkGlobal.init(
        buildLinkGlobalConfig(
            context,
            TextUtils.emptyIfNull(processName),
            longPing,
            mClientAppInfo.isEnableCrashTracing(),
            mClientAppInfo.getServerIpLimitCount(),
            mClientAppInfo.isEnablePreloadResourceClear(),
            mClientAppInfo.getBindServiceFlag()),
        mClientAppInfo,
        new IMZtCommonInfo(),
        mLinkServerInfo,
        linkLogConfig,
        new RuntimeConfig(mClientAppInfo.isEnablePowerSave()));

    LogReportConfigManager.getInstance().setLinkLogReportInfo(
        new LinkLogReportInfo("test_did", UploadSpeedLimit.LIMIT_NORMAL_S)
    );

    GlobalData.initialize(context);

    // Wrapped so a failure reading the link version cannot abort a finished init.
    try {
      MyLog.v("KwaiSignalManager init end"
          + " sdk version:3030200"
          + ",link version:" + KwaiLinkGlobal.getKwaiLinkVersion());
    } catch (Exception e) {
    }
  }

  private LinkGlobalConfig buildLinkGlobalConfig(
      Context context,
      String appName,
      boolean longHeartBeat,
      boolean enableCrashTracing,
      int serverIpLimitCount,
      boolean enablePreloadClear,
      Integer bindServiceFlag) {
    LinkGlobalConfig linkGlobalConfig = new LinkGlobalConfig(context, appName);
    // Long ping gives 30 * 60 * 1000 = 1,800,000 ms (30 minutes); otherwise (4 * 60 + 30) * 1000 =
    // 270,000 ms (4.5 minutes).
    linkGlobalConfig.setHeartBeatInterval(longHeartBeat ? 30 * 60 * 1000 : (4 * 60 + 30) * 1000);
    linkGlobalConfig.setEnableCrashTracing(enableCrashTracing);
    linkGlobalConfig.setRunHorseServerIpLimitCount(serverIpLimitCount);
    linkGlobalConfig.setEnablePreloadResourceClear(enablePreloadClear);
    // Null leaves the config's own bind flag untouched.
    if (bindServiceFlag != null) {
      linkGlobalConfig.setBindServiceFlag(bindServiceFlag);
    }
    return linkGlobalConfig;
  }

  private KwaiLinkDefaultServerInfo buildDefaultServerInfo(int env) {
    KwaiLinkDefaultServerInfo serverInfo = null;
    switch (env) {
      case Enviroment.STAGING_1:
        serverInfo = new KwaiLinkDefaultServerInfo()
            .setDefaultBackupHost(STAGING_BACKUP_HOST).setPortArray(STAGING_PORT_ARRAY);
        break;
      case Enviroment.STAGING_2:
        serverInfo = new KwaiLinkDefaultServerInfo()
            .setDefaultBackupHost(STAGING_BACKUP_HOST_2).setPortArray(STAGING_PORT_ARRAY);
        break;
      case Enviroment.ONLINE:
        serverInfo =
            new KwaiLinkDefaultServerInfo()
                .addDefaultBackupIp(IPv4Utils.hexToIp(BACKUP_IP_1))
                .addDefaultBackupIp(IPv4Utils.hexToIp(BACKUP_IP_2))
                .setDefaultBackupHost(BACKUP_HOST).setPortArray(PORT_ARRAY);

        break;
      case Enviroment.TEST:
        serverInfo =
            new KwaiLinkDefaultServerInfo()
                .addDefaultBackupIp(IPv4Utils.hexToIp(TEST_BACKUP_IP_1))
                .setDefaultBackupHost(TEST_BACKUP_HOST).setPortArray(TEST_PORT_ARRAY);
        break;
      // Unknown env values get the same server info as TEST.
      default:
        serverInfo =
            new KwaiLinkDefaultServerInfo()
                .addDefaultBackupIp(IPv4Utils.hexToIp(TEST_BACKUP_IP_1))
                .setDefaultBackupHost(TEST_BACKUP_HOST).setPortArray(TEST_PORT_ARRAY);
        break;
    }
    return serverInfo;
  }

  /**
   * Blocks of 36 * 1024 * 1024 = 37,748,736 bytes, at most two of them, kept for two days, at
   * every trace level.
   */
  private MyLogConfig buildLogConfig(File rootDir, String appName) {
    MyLogConfig config = new MyLogConfig(rootDir, appName);
    config.setFileKeepPeriod(2 * 24 * 3600 * 1000L);
    config.setFileBlockSize(36 * 1024 * 1024);
    config.setMaxFileBlockCount(2);
    config.setLogLevel(TraceLevel.ALL);

    return config;
  }

  public KwaiLinkDefaultServerInfo getLinkServerInfo() {
    return mLinkServerInfo;
  }

  /**
   * Listeners are copied into a list first, so one that unregisters during its callback does not
   * change this round.
   */
  private void dispatchNotice(String userId, String app, String data) {
    List<KwaiNoticeListener> listeners = getFilterNoticeListeners(app);
    for (KwaiNoticeListener listener : listeners) {
      listener.onNoticeAccept(userId, app, data);
    }
  }

  public void registerSignalListener(KwaiSignalListener listener, String... type) {
    KwaiSignalDispatcher.get(null).registerSignalListener(listener, type);
  }

  /**
   * Filters are merged into the listener's existing set, so duplicates collapse; a listener
   * registered with no filters is stored with an empty set and receives nothing until filters are
   * added.
   */
  @Deprecated
  public void registerNoticeListener(KwaiNoticeListener listener, String... filters) {
    if (listener == null) {
      return;
    }

    synchronized (mNoticeListeners) {
      Set<String> listenerNotice = mNoticeListeners.get(listener);
      if (listenerNotice == null) {
        listenerNotice = new HashSet<>(INIT_CAPACITY_NUM);
        mNoticeListeners.put(listener, listenerNotice);
      }

      listenerNotice.addAll(Arrays.asList(filters));
    }
  }

  public void unregisterSignalListener(KwaiSignalListener listener) {
    KwaiSignalDispatcher.get(null).unregisterSignalListener(listener);
  }

  @Deprecated
  public void unregisterNoticeListener(KwaiNoticeListener listener) {
    if (listener == null) {
      return;
    }
    synchronized (mNoticeListeners) {
      mNoticeListeners.remove(listener);
    }
  }

  /**
   * Drops every notice listener; signal listeners in the dispatcher are untouched.
   */
  public void unregisterAllNoticeListener() {
    synchronized (mNoticeListeners) {
      mNoticeListeners.clear();
    }
  }

  /**
   * Matches by exact app key, and a listener is added at most once because map keys are unique.
   */
  private List<KwaiNoticeListener> getFilterNoticeListeners(String typeFilter) {
    List<KwaiNoticeListener> listeners = new ArrayList<>();

    Set<Map.Entry<KwaiNoticeListener, Set<String>>> entries = mNoticeListeners.entrySet();
    Iterator<Map.Entry<KwaiNoticeListener, Set<String>>> itor = entries.iterator();

    while (itor.hasNext()) {
      Map.Entry<KwaiNoticeListener, Set<String>> entry = itor.next();
      if (entry.getValue().contains(typeFilter)) {
        listeners.add(entry.getKey());
      }
    }

    return listeners;
  }

  /**
   * Double-checked creation under the KwaiLinkClient class lock; the static log switches and IPC
   * fallback listeners are set once, right after the first client is built.
   */
  public KwaiLinkClient getKwaiLinkClient() {
    if (mKwaiLinkClient == null) {
      synchronized (KwaiLinkClient.class) {
        if (mKwaiLinkClient == null) {
          mKwaiLinkClient =
              new KwaiLinkClient(GlobalData.app(), mServiceConnectedListener, mServiceDiedListener);

          KwaiLinkClient.setEnableDebugLog(true);
          KwaiLinkClient.setEnableWarnLog(true);
          KwaiLinkClient.setEnableErrorLog(true);
          KwaiLinkClient.setServiceCreatedListener(mServiceCreatedListener);
          KwaiLinkClient.setIPCFallbackLinkEventListener(mLinkEventListener);
          KwaiLinkClient.setIPCFallbackPacketReceiveListener(mPacketReceiveListener);
          KwaiLinkClient.setIPCFallbackPushNotifierListener(mPushNotifiterListener);
        }
      }
    }

    return mKwaiLinkClient;
  }

  public PacketData sendSync(String cmd, byte[] data, int timeout) {
    return sendSync(buildPacketData(cmd, data), timeout);
  }

  /**
   * Defaults the timeout to 10000 ms.
   */
  public PacketData sendSync(String cmd, byte[] data) {
    return sendSync(cmd, data, 10000/*10s*/);
  }

  /**
   * Blocks the caller until the client returns a response or the timeout passes.
   */
  private PacketData sendSync(PacketData packetData, int timeout) {
    PacketData retPacketData = getKwaiLinkClient().sendSync(packetData, timeout);
    return retPacketData;
  }

  public void sendAsync(
      String cmd, byte[] data, SendPacketListener l
  ) {
    sendAsync(buildPacketData(cmd, data), l);
  }

  /**
   * The wrapper lets callers pass a null listener; results are forwarded only when l is set.
   */
  public void sendAsync(
      PacketData packetData, int timeout, int priority,
      final SendPacketListener l, boolean semiWake) {
    getKwaiLinkClient().sendAsync(packetData, timeout, priority, new SendPacketListener() {
      @Override
      public void onResponse(PacketData packetData) {
        if (l != null) {
          l.onResponse(packetData);
        }
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        if (l != null) {
          l.onFailed(errorCode, errorMsg);
        }
      }
    }, semiWake);
  }

  private void sendAsync(
      PacketData packetData, SendPacketListener l
  ) {
    // 10000 ms timeout, priority 0, semiWake false.
    sendAsync(packetData, 10000, 0, l, false);
  }

  public void sendAsync(String cmd,
      byte[] data,
      boolean highPriority
  ) {
    PacketData packetData = buildPacketData(cmd, data);
    getKwaiLinkClient().sendAsync(packetData, 10000/*10s*/, highPriority);
  }

  public void sendAsync(
      PacketData packetData,
      int priority,
      SendPacketListener l
  ) {
    // Unlike the overload above, this path sends with semiWake set to true.
    getKwaiLinkClient().sendAsync(packetData, 10000, priority, l, true);
  }

  private void sendAsync(
      PacketData packetData,
      boolean highPriority
  ) {
    getKwaiLinkClient().sendAsync(packetData, 10000, highPriority);
  }

  private PacketData buildPacketData(String cmd, byte[] data) {
    PacketData packetData = new PacketData();
    packetData.setCommand(cmd);
    packetData.setData(data);
    return packetData;
  }

  /**
   * The flag and the auto-start service are updated at once; the client call runs on an Async
   * task, passing the inverse flag as background.
   */
  public void setAppForegroundStatus(boolean foreground) {
    mAppForegroundStatus = foreground;
    BackToForegroundAutoStartService.setAppForeground(foreground);
    Async.submit(() -> getKwaiLinkClient().setBackground(!mAppForegroundStatus));
  }

  public boolean isSendAvailableState() {
    // Sending needs both a connected state and a session key.
    boolean isConnected = KwaiLinkClient.isKwaiLinkConnected(mKwaiLinkCurrentConnectState) && getClientUserInfo().getHasSessionKey();
    return isConnected;
  }

  public int getKwaiLinkCurrentConnectState() {
    return mKwaiLinkCurrentConnectState;
  }

  private void notifySendAvailableStateChangeListener() {
    // Derives availability from the connect state alone and always goes through the deduplicating
    // default listener.
    boolean isSendAvailableState = KwaiLinkClient.isKwaiLinkConnected(getKwaiLinkCurrentConnectState());
    mDefaultSendStateChangeListener.onSendAvailableStateChanged(isSendAvailableState);
  }

  /**
   * onSendAvailableStateUpdated fires on every call, while onSendAvailableStateChanged fires only
   * for the first value after a reset or on a change. For example true, true, false delivers
   * Changed for true, skips the second true, then delivers false.
   */
  private SendAvailableStateChangeListener mDefaultSendStateChangeListener = new SendAvailableStateChangeListener() {
    private Boolean isSendAvailableLastRecord = null;

    @Override
    public void setSendAvailableLastRecord(Boolean isSendAvailableLastRecord) {
      this.isSendAvailableLastRecord = isSendAvailableLastRecord;
    }
    @Override
    public void onSendAvailableStateChanged(boolean isSendAvailableState) {

      MyLog.e(TAG, "start, signal: onSendAvailableStateChanged = " + isSendAvailableState
          + ", hash = " + this);
      if (isSendAvailableState) {
        tryGetAppId();
      }

      if (mSendStateChangeListener != null) {
        mSendStateChangeListener.onSendAvailableStateUpdated(isSendAvailableState);
      }

      // 重复的状态不重复通知
      if (isSendAvailableLastRecord == null
          || isSendAvailableState != isSendAvailableLastRecord) {
        MyLog.e(TAG, "start, signal: mSendStateChangeListener = " + mSendStateChangeListener);
        if (mSendStateChangeListener != null) {
          mSendStateChangeListener.onSendAvailableStateChanged(isSendAvailableState);
        }
      } else {
        MyLog.w("KwaiSignalManager onSendAvailableStateChanged but cancel "
            + ", new is :" + isSendAvailableState + " old is:"+ isSendAvailableLastRecord);
      }

      isSendAvailableLastRecord = isSendAvailableState;
    }
  };

  public void logoff(Consumer<Boolean> resultConsumer) {
    Observable.create(emitter -> {
      // Clearing the last record makes the first state after a later login always reach
      // onSendAvailableStateChanged.
      mDefaultSendStateChangeListener.setSendAvailableLastRecord(null);
      ClientUserInfo clientUserInfo = mClientUserInfo;
      // When no user is logged in the consumer gets false here; the link is still asked to log off
      // below.
      if ((clientUserInfo == null || !clientUserInfo.isLogin()) && !emitter.isDisposed()) {
        emitter.onNext(false);
        emitter.onComplete();
      }
      // the link is logged off even without a logged-in user
      getClientUserInfo().logoff();
      // Success is reported only from the client's logoff callback; if it does not arrive within
      // five seconds the timeout error path reports false.
      getKwaiLinkClient().logoff(() -> {
        if (!emitter.isDisposed()) {
          emitter.onNext(true);
          emitter.onComplete();
        }
      });
    })
        .timeout(MAX_LOGOFF_TIME_OUT_SECONDS, TimeUnit.SECONDS)
        .subscribe(successObj -> {
          boolean success = (boolean) successObj;
          if (resultConsumer != null) {
            resultConsumer.accept(success);
          }
        }, e -> {
          if (resultConsumer != null) {
            resultConsumer.accept(false);
          }
        });
  }

  /**
   * Credentials are stored synchronously so the service-died handler and initLink can reuse them;
   * the listener is replaced even when null, and the link is started on an Async task.
   */
  public void login(String userID,
      String serviceToken,
      String ssecurity,
      boolean relogin,
      SendAvailableStateChangeListener sendStateChangeListener
  ) {
    getClientUserInfo().setLogined(true);
    getClientUserInfo().setUserId(userID);
    getClientUserInfo().setServiceToken(serviceToken);
    getClientUserInfo().setSSecurity(ssecurity);

    setSendAvailableStateChangeListener(sendStateChangeListener);

    Log.d(TAG, "login set info finish.");

    MyLog.e("KwaiSignalManager" + "login uid = " + userID);

    Async.submit(new Runnable() {
      @Override
      public void run() {
        initLink();

        MyLog.w(TAG," setUserId :" + getClientUserInfo().getUserId()
            + " appForeground :" + mAppForegroundStatus);
      }
    });
  }

  private void initLink() {
    // The link starts only when user id, service token and security value are all non-empty;
    // otherwise the call does nothing.
    if (!TextUtils.isEmpty(getClientUserInfo().getUserId())
        && !TextUtils.isEmpty(getClientUserInfo().getServiceToken())
        && !TextUtils.isEmpty(getClientUserInfo().getSSecurity())) {

      MyLog.e("KwaiSignalManager" + "initLink uid = " + getClientUserInfo().getUserId());

      getKwaiLinkClient().init(getClientUserInfo().getUserId(),
          getClientUserInfo().getServiceToken(), getClientUserInfo().getSSecurity());
    }
  }

  /**
   * Called from the service connected and died handlers so the client reports packets, link events
   * and push data to this manager.
   */
  private void setLinkListeners() {
    getKwaiLinkClient().setPacketReceiveListener(mPacketReceiveListener);
    getKwaiLinkClient().setLinkEventListener(mLinkEventListener);
    getKwaiLinkClient().setPushNotifierListener(mPushNotifiterListener);
  }

  public void setKwaiLinkEventListener(KwaiLinkEventListener listener) {
    mEventListener = listener;
  }

  public void setSendAvailableStateChangeListener(SendAvailableStateChangeListener listener) {
    mSendStateChangeListener = listener;
  }

  public void setPushPacketListener(PacketReceiveListener l) {
    KwaiSignalDispatcher.get(null).setPushPacketListener(l);
  }

  public Context getApplication() {
    return mApplication;
  }

  public IMClientAppInfo getClientAppInfo() {
    // Before init this returns a fresh default instance on each call that is not stored, so values
    // set on it are not kept.
    return mClientAppInfo == null ? new IMClientAppInfo() : mClientAppInfo;
  }

  public ClientUserInfo getClientUserInfo() {
    // Same fallback as getClientAppInfo: a new unstored ClientUserInfo while none has been
    // created.
    return mClientUserInfo == null ? new ClientUserInfo() : mClientUserInfo;
  }

  public boolean isMe(int appId, String userId) {
    // True only when both the app id and the user id match the stored ones.
    return getClientAppInfo().getAppId() == appId && TextUtils.equals(getClientUserInfo().getUserId(), userId);
  }

  public long getInstanceId() {
    return ConfigManager.getInstanceId();
  }
}
