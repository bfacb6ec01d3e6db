/*
 * Singleton analytics entry point. startWithConfig builds, once per process, the lifecycle
 * callbacks, the event helper and one vader LogChannel per Channel value, all sharing one
 * persistor and one sequence id generator; config is assigned last and doubles as the started
 * flag. Each public add or report method returns early when not started, wraps a ClientEvent or
 * ClientStat package in a common report event from KanasEventHelper, and passes it to addEvent.
 * addEvent stamps the client time and hands the serialized bytes to the real-time or normal
 * channel. Page records come from the lifecycle callbacks, either the current one or the one found
 * for a PageTag.
 */
package com.kwai.kanas;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.Logger;
import com.kuaishou.android.vader.channel.LogChannel;
import com.kuaishou.android.vader.channel.LogChannel_Factory;
import com.kuaishou.android.vader.ids.SequenceIdGenerator;
import com.kuaishou.android.vader.persistent.LogRecordPersistor;
import com.kuaishou.android.vader.uploader.LogChannelConfig;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.attr.GlobalAttr;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.transport.KanasLogUploader;
import com.kwai.kanas.transport.LogUploadManager;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.skywalker.utils.TextUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The analytics SDK: page, element-show, task, launch and stat events are built into report
 * events and stored in a vader channel, which uploads them to the log server. Events of a realtime
 * sdk go through the real-time channel, the others through the normal one.
 */
public class Kanas implements PageEventReporter {
  private static final String TAG = "Kanas";
  /**
   * Database name given to the single LogRecordPersistor that every channel shares.
   */
  private static final String VADER_DB = "kanas_vader.db";
  /**
   * SharedPreferences file behind the sequence id generator that every channel shares.
   */
  private static final String VADER_PREFS = "kanas_vader";
  private static final Kanas INSTANCE = new Kanas();

  /**
   * Null until the first startWithConfig finishes; started() reads non-null as started, and
   * volatile lets other threads see it without locking.
   */
  private volatile KanasConfig config;
  /**
   * The application last passed to startWithConfig; replaced when a new application object
   * arrives.
   */
  private Context context;
  private LifecycleCallbacks lifecycleCallbacks;
  private KanasEventHelper eventHelper;
  /**
   * One entry per Channel value, filled in startWithConfig before config is set and only read
   * afterwards, so a started SDK always finds both channels.
   */
  private final Map<Channel, LogChannel> channels = new EnumMap<>(Channel.class);
  private final GlobalAttr globalAttr = new GlobalAttr();
  /**
   * Milliseconds from process start to Kanas start, kept at least 1; getColdLaunchTime hands it
   * out once and then stores 0.
   */
  private long coldLaunchTime;
  /**
   * When set, reportPageEvent drops pageKind 10 events.
   */
  private volatile boolean autoPageViewDisabled;

  public static Kanas get() {
    return INSTANCE;
  }

  /**
   * Starts the SDK once; later calls only follow a new application object.
   */
  public synchronized void startWithConfig(Application application, KanasConfig config) {
    // A non-null config means an earlier call finished, because config is only assigned after all
    // setup.
    if (this.config != null) {
      if (context != application) {
        // A new application object of the same process: its activities are tracked from now on.
        context = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
      }
      // On a repeat call the new config argument is ignored.
      return;
    }
    context = application;
    // Example: elapsedRealtime 5200 and process start 4000 give 1200 ms. The max keeps the value
    // at least 1, so a 0 from getColdLaunchTime only ever means it was already taken.
    coldLaunchTime = Math.max(1, SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    lifecycleCallbacks = new LifecycleCallbacks(this);
    eventHelper = new KanasEventHelper(application, config, lifecycleCallbacks);

    // Routes vader's exceptions to the configured logger and its key-value events to the Azeroth
    // debugger.
    Logger vaderLogger = new Logger() {
      @Override
      public void exception(Throwable e) {
        // This is the config parameter captured by the anonymous class, not the field, which is
        // still null on the first call at this point.
        config.logger().logErrors(e);
      }

      @Override
      public void event(String key, String value) {
        Azeroth2.INSTANCE.getDebugger().d(TAG, key + ": " + value);
      }
    };
    LogRecordPersistor persistor = new LogRecordPersistor(application, VADER_DB);
    SequenceIdGenerator generator = new SequenceIdGenerator(
        application.getSharedPreferences(VADER_PREFS, Context.MODE_PRIVATE));
    // The configured report interval (10000 ms by default) plus fixed values of 1000 ms and 300000
    // ms.
    LogChannelConfig channelConfig = new LogChannelConfig(config.logReportIntervalMs(),
        TimeUnit.SECONDS.toMillis(1), TimeUnit.MINUTES.toMillis(5));
    // Every channel gets its own KanasLogUploader but shares the persistor, the generator and the
    // channel config; the lambda opens SharedPreferences by name and mode on the given context.
    for (Channel channel : Channel.values()) {
      channels.put(channel, LogChannel_Factory.newInstance(application,
          (ctx, name, mode) -> ctx.getSharedPreferences(name, mode), channel, vaderLogger,
          new KanasLogUploader(channel), persistor, generator, channelConfig));
    }
    // Set once the helper and the channels exist: started() and the activity callbacks read it.
    this.config = config;

    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    // ProcessLifecycleOwner's lifecycle must be observed on the main thread, so a caller on
    // another thread posts the registration and it happens after this method returns.
    Runnable observe = () -> ProcessLifecycleOwner.get().getLifecycle()
        .addObserver(lifecycleCallbacks);
    if (Looper.myLooper() == Looper.getMainLooper()) {
      observe.run();
    } else {
      new Handler(Looper.getMainLooper()).post(observe);
    }
  }

  /**
   * Null before the SDK is started.
   */
  public KanasConfig getConfig() {
    return config;
  }

  /**
   * Returns the LogUploadManager singleton, whether or not the SDK is started.
   */
  public LogUploadManager getLogManager() {
    return LogUploadManager.getInstance();
  }

  public GlobalAttr getGlobalAttr() {
    return globalAttr;
  }

  /**
   * The time from process start to Kanas start on the first call, then 0: only the first activity
   * of a process counts as a cold launch.
   */
  public synchronized long getColdLaunchTime() {
    // Example: the first call returns 1200 and stores 0, and every later call returns 0. Being
    // synchronized keeps two callers from both getting the non-zero value.
    long time = coldLaunchTime;
    coldLaunchTime = 0;
    return time;
  }

  /**
   * Activities are no longer reported as pages on their own; only the pages the app sets are.
   */
  public void disableAutoPageView() {
    autoPageViewDisabled = true;
  }

  /**
   * Null before start, since lifecycleCallbacks is only created in startWithConfig.
   */
  public PageRecord getCurrentPageRecord() {
    return lifecycleCallbacks == null ? null : lifecycleCallbacks.getCurrentPageRecord();
  }

  /**
   * Wraps the name in a Page, so it takes the same started check as the Page overload.
   */
  public void setCurrentPage(String pageName) {
    setCurrentPage(Page.builder().name(pageName).build());
  }

  public void setCurrentPage(Page page) {
    if (!started()) {
      return;
    }
    lifecycleCallbacks.addPage(page);
  }

  public void addTaskEvent(Task task) {
    addTaskEvent(task, null);
  }

  public void addTaskEvent(Task task, PageTag pageTag) {
    if (!started()) {
      return;
    }
    // With a tag the page record is looked up among the tracked pages, otherwise the current page
    // is used; a null result is passed on to buildUrlPackage as it is.
    PageRecord page = pageTag == null ? getCurrentPageRecord()
        : lifecycleCallbacks.findPageRecord(pageTag);
    ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
    // Nullable task strings are turned into "" before they go into the proto message.
    taskEvent.eventId = TextUtils.emptyIfNull(task.eventId());
    taskEvent.type = task.type();
    taskEvent.status = task.status();
    taskEvent.operationType = task.operationType();
    taskEvent.operationDirection = task.operationDirection();
    taskEvent.sessionId = TextUtils.emptyIfNull(task.sessionId());
    taskEvent.details = TextUtils.emptyIfNull(task.details());
    taskEvent.elementPackage = eventHelper.buildElementPackage(task.action(), task.params());
    taskEvent.urlPackage = eventHelper.buildUrlPackage(page);
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent(task.commonParams());
    event.eventPackage = new ClientEvent.EventPackage();
    event.eventPackage.taskEvent = taskEvent;
    // The task's common params decide both the common package and which channel gets the event.
    addEvent(event, task.commonParams().realtime(), "task");
  }

  public void addElementShowEvent(Element element) {
    addElementShowEvent(element, null);
  }

  public void addElementShowEvent(Element element, PageTag pageTag) {
    if (!started()) {
      return;
    }
    PageRecord page = pageTag == null ? getCurrentPageRecord()
        : lifecycleCallbacks.findPageRecord(pageTag);
    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    // Element shows always use type 1, the value PageEventReporter lists for a first entry.
    showEvent.type = 1;
    showEvent.elementPackage = eventHelper.buildElementPackage(element.action(), element.params());
    showEvent.urlPackage = eventHelper.buildUrlPackage(page);
    showEvent.details = TextUtils.emptyIfNull(element.details());
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent(element.commonParams());
    event.eventPackage = new ClientEvent.EventPackage();
    event.eventPackage.showEvent = showEvent;
    addEvent(event, element.commonParams().realtime(), "element_show");
  }

  @Override
  public void reportPageEvent(PageRecord page, int pageKind, int enterType, Integer actionType,
      Integer status, Long createDuration, boolean hot, boolean cold) {
    // Activity pages (kind 10) are dropped once disableAutoPageView was called; pages inside an
    // activity (kind 11) still pass.
    if (!started() || (autoPageViewDisabled && pageKind == 10)) {
      return;
    }
    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.type = enterType;
    showEvent.pageKind = pageKind;
    showEvent.eventId = TextUtils.emptyIfNull(page.eventId);
    // A null action type or status is sent as 0.
    showEvent.actionType = actionType == null ? 0 : actionType;
    showEvent.status = status == null ? 0 : status;
    showEvent.urlPackage = eventHelper.buildUrlPackage(page);
    showEvent.referUrlPackage = eventHelper.buildUrlPackage(page.referPage);
    showEvent.details = TextUtils.emptyIfNull(page.getDetails());
    // An explicit createDuration wins; otherwise the page's own create cost is used, with a
    // negative value clamped to 0.
    showEvent.timeCost = createDuration != null ? createDuration : Math.max(0, page.getCreatePageCost());
    // Stay length is only filled for a leave (enterType 2); for example a stay length of -5 is
    // sent as 0.
    if (enterType == 2) {
      showEvent.stayLength = Math.max(0, page.getStayLength());
    }
    showEvent.hot = hot;
    showEvent.cold = cold;
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent(page.getCommonParams());
    event.eventPackage = new ClientEvent.EventPackage();
    event.eventPackage.showEvent = showEvent;
    addEvent(event, page.getCommonParams().realtime(), "page_show");
  }

  public void addAppLaunchEvent(ClientStat.LaunchEvent launchEvent) {
    // Launch events take the stat path, so they carry no caller CommonParams and always use the
    // normal channel.
    addStatEvent(stat -> stat.launchEvent = launchEvent, "launch");
  }

  /**
   * App usage and heart beat events always go to the normal channel.
   */
  public void addAppUsageEvent(long appUseDuration) {
    if (!started()) {
      return;
    }
    addEvent(eventHelper.buildAppUsageReportEvent(appUseDuration, getCurrentPageRecord()), false,
        "app_usage");
  }

  public void addHeartBeatEvent(int seq, long interval, long appUse) {
    if (!started()) {
      return;
    }
    addEvent(eventHelper.buildHeartBeatReportEvent(seq, interval, appUse), false, "heart_beat");
  }

  /**
   * The Wi-Fi the device is on, if any.
   */
  public void addWifiStatEvent() {
    if (!started()) {
      return;
    }
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // Without a Wi-Fi manager or connection info, no event is sent.
    WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
    if (info == null) {
      return;
    }
    ClientStat.WiFiStatEvent wifi = new ClientStat.WiFiStatEvent();
    // A null SSID or BSSID is sent as an empty string.
    wifi.ssid = TextUtils.emptyIfNull(info.getSSID());
    wifi.bssid = TextUtils.emptyIfNull(info.getBSSID());
    wifi.level = info.getRssi();
    wifi.frequency = info.getFrequency();
    wifi.linkSpeed = info.getLinkSpeed();
    addStatEvent(stat -> stat.wiFiStatEvent = wifi, "wifi_stat");
  }

  /**
   * commonParams must not be null: it is read again below to choose the channel.
   */
  public void addCustomStatEvent(CommonParams commonParams, String key, String value, String biz) {
    if (!started()) {
      return;
    }
    ClientStat.CustomStatEvent custom = new ClientStat.CustomStatEvent();
    custom.key = TextUtils.emptyIfNull(key);
    custom.value = TextUtils.emptyIfNull(value);
    custom.biz = TextUtils.emptyIfNull(biz);
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent(commonParams);
    event.statPackage = new ClientStat.StatPackage();
    event.statPackage.customStatEvent = custom;
    addEvent(event, commonParams.realtime(), "custom_stat");
  }

  public void addExceptionEvent(CommonParams commonParams, String message, int type) {
    if (!started()) {
      return;
    }
    ClientStat.ExceptionEvent exception = new ClientStat.ExceptionEvent();
    exception.message = TextUtils.emptyIfNull(message);
    exception.type = type;
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent(commonParams);
    event.statPackage = new ClientStat.StatPackage();
    event.statPackage.exceptionEvent = exception;
    addEvent(event, commonParams.realtime(), "exception");
  }

  public void addCustomEvent(CommonParams commonParams, String key, String value, String biz) {
    if (!started()) {
      return;
    }
    ClientEvent.CustomEvent custom = new ClientEvent.CustomEvent();
    custom.key = TextUtils.emptyIfNull(key);
    custom.value = TextUtils.emptyIfNull(value);
    custom.biz = TextUtils.emptyIfNull(biz);
    // Custom events carry the current page's url package, which custom stat events do not.
    custom.urlPackage = eventHelper.buildUrlPackage(getCurrentPageRecord());
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent(commonParams);
    event.eventPackage = new ClientEvent.EventPackage();
    event.eventPackage.customEvent = custom;
    addEvent(event, commonParams.realtime(), "custom");
  }

  /**
   * Lets each stat method fill one field of the StatPackage while addStatEvent keeps the started
   * check and the channel choice in one place.
   */
  private interface StatFiller {
    void fill(ClientStat.StatPackage stat);
  }

  private void addStatEvent(StatFiller filler, String customType) {
    if (!started()) {
      return;
    }
    // Uses the no-argument common event, so stat events carry no caller CommonParams.
    ClientLog.ReportEvent event = eventHelper.buildCommonReportEvent();
    event.statPackage = new ClientStat.StatPackage();
    filler.fill(event.statPackage);
    addEvent(event, false, customType);
  }

  private void addEvent(ClientLog.ReportEvent event, boolean realtime, String customType) {
    // The client timestamp is set here, right before serializing, so every event path gets one.
    event.clientTimestamp = System.currentTimeMillis();
    // Realtime picks REAL_TIME, anything else NORMAL; every caller has passed started(), so the
    // map lookup finds a channel.
    channels.get(realtime ? Channel.REAL_TIME : Channel.NORMAL)
        .addLog(MessageNano.toByteArray(event), customType);
  }

  private boolean started() {
    if (config == null) {
      // Logs a warning with a new IllegalStateException so the stack shows the caller, then
      // returns false instead of throwing.
      Azeroth2.INSTANCE.getDebugger().w(TAG, "Kanas is not started", new IllegalStateException());
      return false;
    }
    return true;
  }
}
