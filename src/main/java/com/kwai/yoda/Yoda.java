/*
 * Holds the container's process-wide parts in one eagerly built singleton and starts them in a
 * fixed order. init runs at most once under the instance lock: it gives the kernel its cookie and
 * bridge rules, registers the built-in bridge functions, opens the storage whose DAOs back the biz
 * config handler, and builds the offline package handler. It then starts the prefetch, pre-cache,
 * DNS and pre-connect helpers and sends the first config request. Until init has run, the getters
 * return null, except the bridge handler and the lazily made API object. requestConfig stamps each
 * ask, so callers can read when the biz config was last requested.
 */
package com.kwai.yoda;

import android.content.Context;

import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.yoda.api.YodaApi;
import com.kwai.yoda.bridge.YodaBridgeHandler;
import com.kwai.yoda.connect.dns.SystemDnsResolver;
import com.kwai.yoda.connect.dns.YodaDnsResolver;
import com.kwai.yoda.connect.pre.WebProxyPreConnector;
import com.kwai.yoda.connect.pre.YodaPreConnectManager;
import com.kwai.yoda.function.YodaBaseFunction;
import com.kwai.yoda.function.system.StartAccelerometerFunction;
import com.kwai.yoda.function.system.StartVibrateFunction;
import com.kwai.yoda.function.system.StopAccelerometerFunction;
import com.kwai.yoda.function.system.StopAudioRecordFunction;
import com.kwai.yoda.function.system.StopVibrateFunction;
import com.kwai.yoda.function.tool.SetVideoFullScreenOrientationFunction;
import com.kwai.yoda.function.ui.DialogFunction;
import com.kwai.yoda.function.ui.HideLoadingFunction;
import com.kwai.yoda.function.ui.HideLoadingPageFunction;
import com.kwai.yoda.function.ui.RemoveTitleButtonFunction;
import com.kwai.yoda.function.ui.SetPageTitleFunction;
import com.kwai.yoda.function.ui.SetPhysicalBackFunction;
import com.kwai.yoda.function.ui.SetPullDownBehaviorFunction;
import com.kwai.yoda.function.ui.SetSlideBackBehavior;
import com.kwai.yoda.function.ui.SetStatusBarFunction;
import com.kwai.yoda.function.ui.SetTitleButtonFunction;
import com.kwai.yoda.function.ui.ShowLoadingFunction;
import com.kwai.yoda.function.ui.StopPullLoadingFunction;
import com.kwai.yoda.function.ui.ToastFunction;
import com.kwai.yoda.function.ui.TopBarStyleFunction;
import com.kwai.yoda.helper.YodaSwitchHelper;
import com.kwai.yoda.hybrid.AppConfigHandler;
import com.kwai.yoda.hybrid.PrefetchInfoManager;
import com.kwai.yoda.function.hybrid.PreloadMediaFunction;
import com.kwai.yoda.kernel.YodaV2;
import com.kwai.yoda.kernel.bridge.BaseBridgeFunction;
import com.kwai.yoda.kernel.bridge.YodaBridgeConfig;
import com.kwai.yoda.kernel.config.YodaConfig;
import com.kwai.yoda.kernel.config.YodaCookieConfig;
import com.kwai.yoda.offline.OfflinePackageHandler;
import com.kwai.yoda.offline.OfflinePackageHandlerBuilder;
import com.kwai.yoda.proxy.WebviewOkhttpPreCache;
import com.kwai.yoda.store.YodaStorage;
import com.kwai.yoda.util.YodaLogUtil;

/**
 * The web container. The app calls {@link #init(YodaInitConfig)} once at start; that sets up the
 * kernel's cookie and bridge rules, the storage, the biz config and offline packages, and
 * registers the built-in bridge functions.
 */
public class Yoda {

  private static final String TAG = "Yoda";
  /**
   * Built when the class loads, so get() never returns null and needs no lock.
   */
  private static final Yoda INSTANCE = new Yoda();

  /**
   * volatile so hasInit() sees the flag from any thread without taking the lock that init holds.
   */
  private volatile boolean mHasInit;
  private YodaInitConfig mConfig;
  private YodaStorage mYodaStorage;
  private AppConfigHandler mAppConfigHandler;
  private OfflinePackageHandler mOfflinePackageHandler;
  private YodaApi mYodaApi;
  /**
   * Wraps the kernel's bridge holder from construction, so registering and looking up functions
   * works even before init.
   */
  private final YodaBridgeHandler mYodaBridgeHandler =
      new YodaBridgeHandler(YodaV2.INSTANCE.getBridgeHolder());
  /**
   * Written by requestConfig on whatever thread calls it; volatile so readers see the latest
   * stamp.
   */
  private volatile long mLastRequestTimestamp;

  public static Yoda get() {
    return INSTANCE;
  }

  private Yoda() {
  }

  public synchronized void init(YodaInitConfig config) {
    // A second call is ignored entirely, and the config of the first call stays in use.
    if (mHasInit) {
      return;
    }
    mConfig = config;
    YodaCookieConfig cookieConfig = new YodaCookieConfig();
    YodaBridgeConfig bridgeConfig =
        new YodaBridgeConfig().setDegradeBridgeHostRules(config.getDegradeJsBridgeApiMap());
    // The kernel gets its config before the built-in functions are registered into its bridge
    // holder.
    YodaV2.INSTANCE.init(new YodaConfig(cookieConfig, bridgeConfig));
    registerYodaFunctions();

    Context context = Azeroth2.INSTANCE.getAppContext();
    mYodaStorage = new YodaStorage(context);
    // The handler needs the three DAOs from the storage's database, so the storage must be built
    // first.
    mAppConfigHandler = new AppConfigHandler(mYodaStorage.getDatabase().getPreloadFileInfoDao(),
        mYodaStorage.getDatabase().getBizInfoDao(),
        mYodaStorage.getDatabase().getLoadingViewInfoDao());
    // The flag is set before the offline handler exists and before the first request, so hasInit()
    // can already be true while getOfflinePackageHandler() still returns null.
    mHasInit = true;
    mOfflinePackageHandler = new OfflinePackageHandlerBuilder().build(config);
    // Starts storing the prefetch lists of the offline packages that arrive; the pre-cache store
    // opens its database off the main thread.
    PrefetchInfoManager.getInstance();
    Async.execute(() -> WebviewOkhttpPreCache.getInstance().initPreCacheStore(context));
    // Pages pre-resolve and pre-connect their hosts where the "yoda_xcache_config" rules allow.
    YodaDnsResolver.initialize(new SystemDnsResolver());
    YodaPreConnectManager.initialize(new WebProxyPreConnector());
    // The stored config is checked first; requestConfig then asks the server.
    mAppConfigHandler.checkAppConfigInit();
    requestConfig();
    YodaLogUtil.i(TAG, "Yoda init finished.");
  }

  /** Asks the server for the biz config of every biz. */
  public void requestConfig() {
    // Stamped before the request is sent, so the value marks when the config was asked for, not
    // when it arrived. mAppConfigHandler is null until init, so this method needs init to have
    // run.
    mLastRequestTimestamp = System.currentTimeMillis();
    mAppConfigHandler.checkAppConfigUpdate("");
  }

  private void registerYodaFunctions() {
    // Each UI command is registered under NAMESPACE_UI by the name the page calls it with.
    registerUi("setPageTitle", new SetPageTitleFunction());
    registerUi("setTitleButton", new SetTitleButtonFunction());
    registerUi("removeTitleButton", new RemoveTitleButtonFunction());
    registerUi("setTopBarStyle", new TopBarStyleFunction());
    registerUi("setPhysicalBack", new SetPhysicalBackFunction());
    registerUi("setPullDownBehavior", new SetPullDownBehaviorFunction());
    registerUi("stopPullLoading", new StopPullLoadingFunction());
    registerUi("setSlideBackBehavior", new SetSlideBackBehavior());
    registerUi("setStatusBar", new SetStatusBarFunction());
    registerUi("toast", new ToastFunction());
    registerUi("dialog", new DialogFunction());
    registerUi("showLoading", new ShowLoadingFunction());
    registerUi("hideLoading", new HideLoadingFunction());
    registerUi("hideLoadingPage", new HideLoadingPageFunction());
    YodaBaseFunction[] functions = {
        new StartVibrateFunction(), new StopVibrateFunction(), new StartAccelerometerFunction(),
        new StopAccelerometerFunction(), new StopAudioRecordFunction(), new PreloadMediaFunction(),
        new SetVideoFullScreenOrientationFunction()};
    // The system and tool functions report their own namespace and command, so no name is given
    // here.
    for (YodaBaseFunction function : functions) {
      mYodaBridgeHandler.registerYodaFunction(function.getNamespace(), function.getCommand(),
          function);
    }
  }

  private void registerUi(String command, BaseBridgeFunction function) {
    mYodaBridgeHandler.registerYodaFunction(BaseBridgeFunction.NAMESPACE_UI, command, function);
  }

  public boolean hasInit() {
    return mHasInit;
  }

  public boolean isDebugMode() {
    return Azeroth2.INSTANCE.isDebug();
  }

  /** The debug panel (shake to open) and its logcat are on while the debug switch is. */
  public boolean isDebugToolEnable() {
    return YodaSwitchHelper.isDebugToolEnable();
  }

  public YodaInitConfig getConfig() {
    return mConfig;
  }

  public YodaStorage getYodaStorage() {
    return mYodaStorage;
  }

  public AppConfigHandler getAppConfigHandler() {
    return mAppConfigHandler;
  }

  public OfflinePackageHandler getOfflinePackageHandler() {
    return mOfflinePackageHandler;
  }

  /**
   * Synchronized so that concurrent first calls still build only one YodaApi.
   */
  public synchronized YodaApi getYodaApi() {
    if (mYodaApi == null) {
      mYodaApi = new YodaApi();
    }
    return mYodaApi;
  }

  public YodaBridgeHandler getYodaBridgeHandler() {
    return mYodaBridgeHandler;
  }

  /** When the biz config was last asked for, in ms. */
  public long getLastRequestTimestamp() {
    return mLastRequestTimestamp;
  }

  /** Removes the offline packages, their records and the loading page cache. */
  public void clearCache() {
    // Both handlers are null before init, so the cache can be cleared at any time without failing.
    if (mOfflinePackageHandler != null) {
      mOfflinePackageHandler.clear();
    }
    if (mAppConfigHandler != null) {
      mAppConfigHandler.clearLoadingViewCache();
    }
  }
}
