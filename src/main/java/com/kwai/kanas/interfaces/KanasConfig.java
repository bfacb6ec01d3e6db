/*
 * Immutable settings object made by Builder, whose fields start at the defaults listed there and
 * can be changed one by one. build only requires an agent. Kanas.startWithConfig keeps the built
 * object as its started flag, sends vader's exceptions to logger and passes logReportIntervalMs
 * into the channel config. The other values are exposed through the getters.
 */
package com.kwai.kanas.interfaces;

import com.kwai.middleware.skywalker.function.Supplier;

import java.util.concurrent.TimeUnit;

/**
 * Settings of the analytics SDK, given to Kanas.startWithConfig.
 */
public final class KanasConfig {
  private final int platform;
  private final Supplier<String> deviceId;
  private final String iuId;
  private final KanasAgent agent;
  private final KanasLogger logger;
  private final boolean autoLaunchEvent;
  private final boolean autoWifiStatEvent;
  private final long wifiStatIntervalMs;
  private final long hotLaunchBkgIntervalMs;
  private final long newSessionBkgIntervalMs;
  /**
   * Boxed so three states exist; the builder starts it at FALSE, so null has to be set explicitly.
   */
  private final Boolean showPageInfoView;
  private final boolean verifyEventIdReport;
  /**
   * Has no default, unlike styleType and customGlobalAttr, so it stays null unless set.
   */
  private final Supplier<String> safetyId;
  private final Supplier<String> styleType;
  private final Supplier<String> customGlobalAttr;
  private final long logReportIntervalMs;
  private final OnAddLaunchEventListener onAddLaunchEventListener;

  private KanasConfig(Builder builder) {
    platform = builder.platform;
    deviceId = builder.deviceId;
    iuId = builder.iuId;
    agent = builder.agent;
    logger = builder.logger;
    autoLaunchEvent = builder.autoLaunchEvent;
    autoWifiStatEvent = builder.autoWifiStatEvent;
    wifiStatIntervalMs = builder.wifiStatIntervalMs;
    hotLaunchBkgIntervalMs = builder.hotLaunchBkgIntervalMs;
    newSessionBkgIntervalMs = builder.newSessionBkgIntervalMs;
    showPageInfoView = builder.showPageInfoView;
    verifyEventIdReport = builder.verifyEventIdReport;
    safetyId = builder.safetyId;
    styleType = builder.styleType;
    customGlobalAttr = builder.customGlobalAttr;
    logReportIntervalMs = builder.logReportIntervalMs;
    onAddLaunchEventListener = builder.onAddLaunchEventListener;
  }

  public static Builder builder() {
    return new Builder();
  }

  /** 1 for an Android phone; see KanasEventHelper.getPlatformString. */
  public int platform() {
    return platform;
  }

  public Supplier<String> deviceId() {
    return deviceId;
  }

  public String iuId() {
    return iuId;
  }

  public KanasAgent agent() {
    return agent;
  }

  public KanasLogger logger() {
    return logger;
  }

  public boolean autoLaunchEvent() {
    return autoLaunchEvent;
  }

  public boolean autoWifiStatEvent() {
    return autoWifiStatEvent;
  }

  public long wifiStatIntervalMs() {
    return wifiStatIntervalMs;
  }

  public long hotLaunchBkgIntervalMs() {
    return hotLaunchBkgIntervalMs;
  }

  public long newSessionBkgIntervalMs() {
    return newSessionBkgIntervalMs;
  }

  /** Null or TRUE shows the debug page info view; FALSE hides it. */
  public Boolean showPageInfoView() {
    return showPageInfoView;
  }

  public boolean verifyEventIdReport() {
    return verifyEventIdReport;
  }

  /** May be null. */
  public Supplier<String> safetyId() {
    return safetyId;
  }

  public Supplier<String> styleType() {
    return styleType;
  }

  public Supplier<String> customGlobalAttr() {
    return customGlobalAttr;
  }

  public long logReportIntervalMs() {
    return logReportIntervalMs;
  }

  public OnAddLaunchEventListener onAddLaunchEventListener() {
    return onAddLaunchEventListener;
  }

  /**
   * Setters store what they get, null included; only build checks anything, and only the agent.
   */
  public static final class Builder {
    /**
     * Defaults: platform 1, an empty device id and iu id, a logger that prints stack traces,
     * launch events on and Wi-Fi stat events off.
     */
    private int platform = 1;
    private Supplier<String> deviceId = () -> "";
    private String iuId = "";
    private KanasAgent agent;
    private KanasLogger logger = Throwable::printStackTrace;
    private boolean autoLaunchEvent = true;
    private boolean autoWifiStatEvent = false;
    /**
     * 5 minutes is 300000 ms.
     */
    private long wifiStatIntervalMs = TimeUnit.MINUTES.toMillis(5);
    /**
     * Background intervals: 30 s (30000 ms) for a hot launch and 30 min (1800000 ms) for a new
     * session.
     */
    private long hotLaunchBkgIntervalMs = TimeUnit.SECONDS.toMillis(30);
    private long newSessionBkgIntervalMs = TimeUnit.MINUTES.toMillis(30);
    /**
     * FALSE by default, so the page info view stays hidden unless this is set to TRUE or null.
     */
    private Boolean showPageInfoView = false;
    private boolean verifyEventIdReport = false;
    private Supplier<String> safetyId;
    private Supplier<String> styleType = () -> "";
    private Supplier<String> customGlobalAttr = () -> "";
    /**
     * 10 s (10000 ms); Kanas passes it to LogChannelConfig as the report interval.
     */
    private long logReportIntervalMs = TimeUnit.SECONDS.toMillis(10);
    private OnAddLaunchEventListener onAddLaunchEventListener;

    public Builder platform(int platform) {
      this.platform = platform;
      return this;
    }

    public Builder deviceId(Supplier<String> deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder iuId(String iuId) {
      this.iuId = iuId;
      return this;
    }

    public Builder agent(KanasAgent agent) {
      this.agent = agent;
      return this;
    }

    public Builder logger(KanasLogger logger) {
      this.logger = logger;
      return this;
    }

    public Builder autoLaunchEvent(boolean autoLaunchEvent) {
      this.autoLaunchEvent = autoLaunchEvent;
      return this;
    }

    public Builder autoWifiStatEvent(boolean autoWifiStatEvent) {
      this.autoWifiStatEvent = autoWifiStatEvent;
      return this;
    }

    public Builder wifiStatIntervalMs(long wifiStatIntervalMs) {
      this.wifiStatIntervalMs = wifiStatIntervalMs;
      return this;
    }

    public Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs) {
      this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
      return this;
    }

    public Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs) {
      this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
      return this;
    }

    /**
     * Null is accepted and kept, unlike the builder's FALSE default.
     */
    public Builder showPageInfoView(Boolean showPageInfoView) {
      this.showPageInfoView = showPageInfoView;
      return this;
    }

    public Builder verifyEventIdReport(boolean verifyEventIdReport) {
      this.verifyEventIdReport = verifyEventIdReport;
      return this;
    }

    public Builder safetyId(Supplier<String> safetyId) {
      this.safetyId = safetyId;
      return this;
    }

    public Builder styleType(Supplier<String> styleType) {
      this.styleType = styleType;
      return this;
    }

    public Builder customGlobalAttr(Supplier<String> customGlobalAttr) {
      this.customGlobalAttr = customGlobalAttr;
      return this;
    }

    /**
     * No range check is made: zero or negative values go to LogChannelConfig unchanged.
     */
    public Builder logReportIntervalMs(long logReportIntervalMs) {
      this.logReportIntervalMs = logReportIntervalMs;
      return this;
    }

    public Builder onAddLaunchEventListener(OnAddLaunchEventListener listener) {
      this.onAddLaunchEventListener = listener;
      return this;
    }

    public KanasConfig build() {
      // Throws IllegalStateException when the agent was never set or was set to null; every other
      // field keeps its default or the value it was given.
      if (agent == null) {
        throw new IllegalStateException("Missing required properties: agent");
      }
      return new KanasConfig(this);
    }
  }
}
