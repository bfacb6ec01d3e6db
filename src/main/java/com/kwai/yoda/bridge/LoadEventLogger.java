/*
 * Collects per-page load telemetry for one web view: the first-seen time of each load stage,
 * pending radar events, H5 bundle versions and load types, cache hit counters with a snapshot
 * taken at FMP, foreground stay time, and the last load status. When the webview profiling switch
 * is on, it takes one memory/codec/CPU/FPS sample at entry. It then samples on a periodic clock
 * until a configurable latency has passed after "did_end_load", and finally sets the page's
 * recording flag to false. cleanLastPageLog clears the per-page data between loads. reset also
 * stops profiling, restarts stay time and marks later loads as not first.
 */
package com.kwai.yoda.bridge;

import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.kuaishou.webkit.extension.KsWebExtensionStatics;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitch;
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers;
import com.kwai.middleware.skywalker.ext.RxExtKt;
import com.kwai.middleware.skywalker.utils.SystemUtils;
import com.kwai.yoda.kernel.cookie.CookieSetResult;
import com.kwai.yoda.logger.RadarData;
import com.kwai.yoda.logger.RadarEvent;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadEventLogger {
  private static final String TAG = "LoadEventLogger";

  /**
   * -1 means "not read yet"; getTotalMemory fills it on first call and reuses it for every later
   * profiling fallback.
   */
  private static long sTotalMemory = -1;

  public static long getTotalMemory() {
    if (sTotalMemory < 0) {
      sTotalMemory = SystemUtils.getTotalMemory(Azeroth2.INSTANCE.getAppContext());
    }
    return sTotalMemory;
  }

  private static final String KEY_KS_GPU_MEMORY = "gpu_memory";
  private static final String KEY_KS_NATIVE_MEMORY = "native_memory";
  private static final String KEY_KS_MEDIA_CODEC_COUNT = "media_codec_count";

  // 记录时间数据
  private final Map<String, Long> mTimeDataRecordMap = new ConcurrentHashMap<>();
  // 记录时间戳数据
  private final Map<String, Long> mTimeStampRecordMap = new ConcurrentHashMap<>();
  // 待上报的 Radar 事件
  private final Map<String, RadarEvent> mRadarEvents = new HashMap<>();
  // 记录启动时的H5资源版本号
  private Map<String, Integer> mHyVersions = new HashMap<>();
  // 记录启动时的H5资源集成类型
  private Map<String, Integer> mHyLoadType = new HashMap<>();

  /**
   * Bundle ids marked by setHasHyPackage; neither cleanLastPageLog nor reset clears this set.
   */
  private volatile Set<String> mHasHyPackage = new HashSet<>(4);
  /**
   * Report-once flags handed out as AtomicBooleans so callers can test-and-set them;
   * onPageStartedLog sets both back to false at the start of each load.
   */
  private final AtomicBoolean mReportedV1 = new AtomicBoolean(false);
  private final AtomicBoolean mReportedV2 = new AtomicBoolean(false);

  /**
   * A non-null, not-disposed value means a profiling clock is running; startRecordProfilingClock
   * checks this to avoid starting a second one.
   */
  private Disposable mProfilingClockDisposable;
  private static final String KEY_YODA_PROFILING_RECORD_PERIOD = "yoda_profiling_record_period";
  private static final String KEY_YODA_PROFILING_RECORD_LATENCY = "yoda_profiling_record_latency";
  private static final String KEY_YODA_ENABLE_WEBVIEW_PROFILING = "yoda_enable_webview_profiling";
  /**
   * Defaults in seconds, used when no switch service exists: sample every 1 s, and stop 5 s after
   * the page finished loading.
   */
  private static final long DEFAULT_PROFILING_RECORD_LATENCY = 5L;
  private static final long DEFAULT_PROFILING_RECORD_PERIOD = 1L;
  /**
   * Drops the entry sample, stops a running clock and clears the clock samples, so the next load
   * collects from scratch.
   */
  void cleanProfiling() {
    mEntryProfiling = null;
    if (mProfilingClockDisposable != null && !mProfilingClockDisposable.isDisposed()) {
      mProfilingClockDisposable.dispose();
    }
    mClockProfilings.clear();
  }

  /**
   * Profiling stays off unless the switch service exists and the flag is explicitly true.
   */
  public boolean profilingRecordEnable() {
    IKwaiSwitch kwaiSwitch = Azeroth2.INSTANCE.getSwitch();
    if (kwaiSwitch != null) {
      return kwaiSwitch.getBooleanValue(null, KEY_YODA_ENABLE_WEBVIEW_PROFILING, false);
    }
    return false;
  }

  /**
   * Read at clock start and used as both the initial delay and the interval of the tick stream.
   */
  private long getRecordPeriod() {
    IKwaiSwitch kwaiSwitch = Azeroth2.INSTANCE.getSwitch();
    if (kwaiSwitch != null) {
      return kwaiSwitch.getLongValue(null, KEY_YODA_PROFILING_RECORD_PERIOD, DEFAULT_PROFILING_RECORD_PERIOD);
    }
    return DEFAULT_PROFILING_RECORD_PERIOD;
  }

  /**
   * Called on every tick inside takeUntil, so a changed switch value applies to a clock that is
   * already running.
   */
  private long getRecordLatency() {
    IKwaiSwitch kwaiSwitch = Azeroth2.INSTANCE.getSwitch();
    if (kwaiSwitch != null) {
      return kwaiSwitch.getLongValue(null, KEY_YODA_PROFILING_RECORD_LATENCY, DEFAULT_PROFILING_RECORD_LATENCY);
    }
    return DEFAULT_PROFILING_RECORD_LATENCY;
  }

  /**
   * Restores the success baseline (SUCCESS, 200, no message) and clears time maps, pending radar
   * events, the error-report injection flag and entry cookies. H5 versions, cache counters,
   * first-load time data and profiling samples are kept.
   */
  void cleanLastPageLog() {
    mResultType = "SUCCESS";
    mStatus = 200;
    mErrorMessage = null;
    clearTimeDataRecord();
    clearTimeStampRecord();
    removeAllRadarWebEvents();
    mErrorReportJsInjected = false;
    mSetCookies = null;
  }

  /**
   * On top of the per-page cleanup, this marks later loads as not first, restarts stay time from
   * zero and stops profiling.
   */
  public void reset() {
    mFirstLoad = false;
    mStayTimeMeter.reset();
    cleanProfiling();
    cleanLastPageLog();
  }


  public boolean isFirstLoad() {
    return mFirstLoad;
  }

  // 首次加载的时间数据
  private Map<String, Long> mFirstTimeData;

  /**
   * Returns a read-only copy, so later appends do not show through; getTimeDataRecordEntrys
   * instead exposes the live entry set.
   */
  public Map<String, Long> getTimeDataRecordMap() {
    return Collections.unmodifiableMap(new HashMap<>(mTimeDataRecordMap));
  }

  public Map<String, Long> getTimeStampRecordMap() {
    return Collections.unmodifiableMap(new HashMap<>(mTimeStampRecordMap));
  }

  public Set<Map.Entry<String, Long>> getTimeDataRecordEntrys() {
    return mTimeDataRecordMap.entrySet();
  }

  /**
   * Example: "did_start_load" appended at 100 and then at 250 keeps 100, while "created" appended
   * at 100 and then at 250 ends at 250.
   */
  public void appendProgressRecord(String key, long time) {
    // 每个 key 只记录第一个时间，created 除外，总是覆盖。
    if ("created".equals(key) || !mTimeDataRecordMap.containsKey(key)) {
      mTimeDataRecordMap.put(key, time);
    }
  }
  public void appendTimePointRecord(String key, long time) {
    // 同appendProgressRecord的时间戳处理逻辑
    if ("created".equals(key) || !mTimeStampRecordMap.containsKey(key)) {
      mTimeStampRecordMap.put(key, time);
    }
  }

  public void clearTimeDataRecord() {
    mTimeDataRecordMap.clear();
  }

  public void clearTimeStampRecord() {
    mTimeStampRecordMap.clear();
  }

  /**
   * Stores the caller's map reference as given; reset and cleanLastPageLog leave it in place.
   */
  public void saveFirstLoadTimeData(Map<String, Long> firstLoadTimeData) {
    mFirstTimeData = firstLoadTimeData;
  }

  public Map<String, Long> getFirstTimeData() {
    return mFirstTimeData;
  }

  public void updateMatchedHyVersion(String bundleId, int version) {
    mHyVersions.put(bundleId, version);
  }

  /**
   * Bundle ids never passed to updateMatchedHyVersion yield 0.
   */
  public int getHyVersion(String bundleId) {
    Integer type = mHyVersions.get(bundleId);
    return type != null ? type : 0;
  }

  public void updateMatchedHyLoadType(String bundleId, int type) {
    mHyLoadType.put(bundleId, type);
  }

  /**
   * Bundle ids never passed to updateMatchedHyLoadType yield 0.
   */
  public int getHyLoadType(String bundleId) {
    Integer type = mHyLoadType.get(bundleId);
    return type != null ? type : 0;
  }

  public AtomicBoolean hasReported() {
    return mReportedV1;
  }

  public AtomicBoolean hasReportedV2() {
    return mReportedV2;
  }

  public void setHasHyPackage(String bundleId) {
    mHasHyPackage.add(bundleId);
  }

  public boolean hasHyPackage(String bundleId) {
    return mHasHyPackage.contains(bundleId);
  }

  // ErrorReport JS是否已经注入标志位，防止多次注入
  private boolean mErrorReportJsInjected;

  public boolean mReused;
  public boolean mEnabled;
  public boolean mCached;


  private String mLoadData;

  public boolean isErrorReportJsInjected() {
    return mErrorReportJsInjected;
  }

  public void setErrorReportJsInjected(boolean errorReportJsInjected) {
    mErrorReportJsInjected = errorReportJsInjected;
  }

  public void removeRadarWebEvent(String timeKey) {
    synchronized (mRadarEvents) {
      mRadarEvents.remove(timeKey);
    }
  }

  public void removeAllRadarWebEvents() {
    synchronized (mRadarEvents) {
      mRadarEvents.clear();
    }
  }

  /**
   * The key is the event hash code plus the elapsed-realtime save time, as a decimal string: hash
   * 1000 saved at 5000 gives "6000". Callers pass that key to removeRadarWebEvent. The save time
   * is also stored on the event, where getRadarWebEvent uses it for ordering.
   */
  public String addPendingRadarWebEvent(RadarEvent radarEvent) {
    long saveTime = SystemClock.elapsedRealtime();
    String key = String.valueOf(radarEvent.hashCode() + saveTime);
    radarEvent.saveTime = saveTime;
    synchronized (mRadarEvents) {
      mRadarEvents.put(key, radarEvent);
    }
    return key;
  }

  /**
   * Among pending events that contain a RadarData keyed "load", returns the one with the latest
   * saveTime, or null if none qualify. The scan runs while holding the map lock, so concurrent
   * adds and removes wait for it.
   */
  public RadarEvent getRadarWebEvent() {
    synchronized (mRadarEvents) {
      return Observable.fromIterable(mRadarEvents.values())
          .filter(event -> hasLoadEvent(event.getDataList()))
          .sorted((left, right) -> (int) (right.saveTime - left.saveTime))
          .blockingFirst(null);
    }
  }

  // Radar event 缓存中的 每个 RadarEvent 包含一个或 多个 RadarData。
  private boolean hasLoadEvent(Iterable<RadarData> dataList) {
    // Stops at the first entry whose key is "load"; an empty list gives false.
    return Observable.fromIterable(dataList)
        .any(value -> "load".equals(value.key))
        .blockingGet();
  }

  LoadEventLogger() {}

  /**
   * Filled asynchronously by recordEntryProfiling; null until that sample arrives and again after
   * cleanProfiling.
   */
  private YodaWebProfiling mEntryProfiling;
  /**
   * Receives one sample per clock tick on the main thread; getClockProfilings returns this live
   * list, not a copy.
   */
  private final List<YodaWebProfiling> mClockProfilings = new ArrayList<>();

  /**
   * Takes one sample and stores it in mEntryProfiling on the main thread, logging any error. The
   * subscription is not kept, so cleanProfiling cannot cancel it.
   */
  public void recordEntryProfiling() {
    RxExtKt.neverDispose(
      buildProfiling().subscribe(webProfiling -> mEntryProfiling = webProfiling, YodaLogUtil::e)
    );
  }

  /**
   * Each tick first checks whether "did_end_load" is older than the latency, treating the stored
   * value as an elapsedRealtime time. The tick that meets this condition is still sampled, and
   * then the stream completes. Example: period 1, latency 5, end load at 10000 ms; the tick at
   * 15500 ms is 5500 ms past the end, which exceeds 5000, so it samples once more and stops.
   */
  public void startRecordProfilingClock(WebView webView) {
    if (mProfilingClockDisposable != null && !mProfilingClockDisposable.isDisposed()) {
      return;
    }

    // Held weakly so the clock does not keep the WebView alive; if the view is already collected
    // at completion, the stop script is skipped.
    final WeakReference<WebView> weakWebView = new WeakReference<>(webView);
    final long period = getRecordPeriod();
    mProfilingClockDisposable = Observable.interval(period, period, TimeUnit.SECONDS)
      // 加载结束超过 latency 后停止采集
      .takeUntil(ignored -> {
        final Long loadMillis = mTimeDataRecordMap.get("did_end_load");
        return loadMillis != null && SystemClock.elapsedRealtime() - loadMillis > TimeUnit.SECONDS.toMillis(getRecordLatency());
      })
      .flatMap(ignored -> buildProfiling())
      .subscribe(
        mClockProfilings::add,
        YodaLogUtil::e,
        () -> {
          // On completion, setting recording to false ends the requestAnimationFrame loop that
          // onPageStartedLog injected.
          final WebView view = weakWebView.get();
          if (view == null) {
            return;
          }
          try {
            view.evaluateJavascript("recording = false", value -> {
            });
          } catch (Throwable e) {
            YodaLogUtil.w(Log.getStackTraceString(e));
          }
        }
      );

  }

  /**
   * Asks the kernel extension for a resource dump on the io scheduler; its callback sums native
   * and GPU memory and reads the codec count. If the request returns false or throws, memory
   * becomes total minus available system memory and the codec count is 0. Samples arrive on the
   * main thread, where the update listener sees each one before the subscriber.
   */
  private Observable<YodaWebProfiling> buildProfiling() {
    return Observable.create((ObservableOnSubscribe<YodaWebProfiling>) emitter -> {
        boolean ksCallResult = false;
        try {
          ksCallResult = KsWebExtensionStatics.requestResourceDump(0, jsonObject -> {
            final long gpuMemory = jsonObject.optLong(KEY_KS_GPU_MEMORY);
            final long nativeMemory = jsonObject.optLong(KEY_KS_NATIVE_MEMORY);
            final int codecCount = jsonObject.optInt(KEY_KS_MEDIA_CODEC_COUNT);
            long memInMb = nativeMemory + gpuMemory;
            // A zero sum from the dump falls back to used system memory (total 8000 and available
            // 3000 give 5000), but the codec count from the dump is still used.
            if (memInMb == 0) {
              final long totalMemory = getTotalMemory();
              final long availMemory = SystemUtils.getAvailMemory(Azeroth2.INSTANCE.getAppContext());
              memInMb = totalMemory - availMemory;
              YodaLogUtil.i(TAG, "getMemoryInKsCallbackFallback:" + memInMb);
            } else {
              YodaLogUtil.i(TAG, "getMemoryInKsCallback: native=" + nativeMemory + ", gpu=" + gpuMemory);
            }

            emitter.onNext(new YodaWebProfiling(
                System.currentTimeMillis(),
                memInMb,
                codecCount,
                getCpuUsage(),
                getH5Fps()
            ));
            emitter.onComplete();
          });
        } catch (Throwable ignored) { }

        if (!ksCallResult) {
          final long totalMemory = getTotalMemory();
          final long availMemory = SystemUtils.getAvailMemory(Azeroth2.INSTANCE.getAppContext());
          long memInMb = totalMemory - availMemory;
          YodaLogUtil.i(TAG, "getMemoryFromSystemUtils:" + memInMb);
          emitter.onNext(new YodaWebProfiling(
              System.currentTimeMillis(),
              memInMb,
              0f,
              getCpuUsage(),
              getH5Fps()
          ));
          emitter.onComplete();
        }
      })
      .subscribeOn(AzerothSchedulers.io())
      .observeOn(AzerothSchedulers.mainThread())
      .doOnNext(profiling -> {
        // The listener is read once into a local, so a concurrent clearing of the field cannot
        // cause a null call between the check and the call.
        Consumer<YodaWebProfiling> listener = mProfilingUpdateListener;
        if (listener != null) {
          listener.accept(profiling);
        }
      });
  }

  private Consumer<YodaWebProfiling> mProfilingUpdateListener;
  public void setProfilingUpdateListener(Consumer<YodaWebProfiling> consumer) {
    mProfilingUpdateListener = consumer;
  }

  private float getCpuUsage() {
    return SystemUtils.readAdjustedCpuUsage();
  }

  public List<YodaWebProfiling> getClockProfilings() {
    return mClockProfilings;
  }

  public YodaWebProfiling getEntryProfiling() {
    return mEntryProfiling;
  }


  /**
   * Adds up foreground time between onResume and onPause using elapsed realtime. For example,
   * resume at 1000 and pause at 4000 give 3000; a later resume at 6000, queried at 7000, gives
   * 4000.
   */
  private static class StayTimeMeter {
    private long mLastResumeTime;
    private long mTimeAmount;
    private boolean mRunning;

    void onResume() {
      mLastResumeTime = SystemClock.elapsedRealtime();
      mRunning = true;
    }

    void onPause() {
      // mLastResumeTime is 0 only before any resume or reset, so a pause without a prior resume
      // adds nothing.
      if (mLastResumeTime > 0) {
        mTimeAmount += SystemClock.elapsedRealtime() - mLastResumeTime;
      }
      mRunning = false;
    }

    public long getTimeAmount() {
      if (mRunning) {
        return SystemClock.elapsedRealtime() - mLastResumeTime + mTimeAmount;
      } else {
        return mTimeAmount;
      }
    }

    /**
     * Zeroes the total and restarts the current span at now without touching mRunning, so a
     * running meter keeps counting from the reset moment.
     */
    public void reset() {
      mLastResumeTime = SystemClock.elapsedRealtime();
      mTimeAmount = 0;
    }
  }

  private StayTimeMeter mStayTimeMeter = new StayTimeMeter();

  public void onResume() {
    mStayTimeMeter.onResume();
  }

  public void onPause() {
    mStayTimeMeter.onPause();
  }

  public long getWebViewStay() {
    return mStayTimeMeter.getTimeAmount();
  }

  /**
   * Last value passed to setFps (0 until then); copied into every profiling sample.
   */
  private int mH5Fps;

  public void setFps(int fps) {
    mH5Fps = fps;
  }

  public int getH5Fps() {
    return mH5Fps;
  }

  // 上一个页面类型，如 SUCCESS
  String mResultType = "SUCCESS";
  // 上一个页面错误码
  int mStatus = 200;
  // 上一个页面错误消息
  String mErrorMessage = null;

  /**
   * Each call overwrites all three fields; cleanLastPageLog puts back SUCCESS, 200 and null.
   */
  public void setLoadStatus(String resultType, int status, String errorMessage) {
    mResultType = resultType;
    mStatus = status;
    mErrorMessage = errorMessage;
  }

  public String getResultType() {
    return mResultType;
  }

  public int getStatus() {
    return mStatus;
  }

  public String getErrorMessage() {
    return mErrorMessage;
  }


  private CookieSetResult mSetCookies;
  public void recordEntryCookies(CookieSetResult cookieSetResult) {
    mSetCookies = cookieSetResult;
  }

  public CookieSetResult getEntrySetCookies() {
    return mSetCookies;
  }


  /**
   * Counters per cache state and URL sets per record key, plus their FMP snapshots; neither reset
   * nor cleanLastPageLog clears any of them.
   */
  private final Map<String, AtomicInteger> mCacheStates = new HashMap<>();
  private final Map<String, Set<String>> mCacheRecords = new HashMap<>();
  private final Map<String, AtomicInteger> mFmpCacheStates = new HashMap<>();
  private final Map<String, Set<String>> mFmpCacheRecords = new HashMap<>();

  public String getCacheState() {
    return GsonUtil.toJson(mCacheStates);
  }


  /**
   * The counter is created at 0 on first use and then incremented, so the first call for a state
   * leaves it at 1.
   */
  public void setCacheState(String cacheState) {
    AtomicInteger state = mCacheStates.get(cacheState);
    if (state == null) {
      state = new AtomicInteger(0);
      mCacheStates.put(cacheState, state);
    }
    state.incrementAndGet();
  }

  /**
   * Sets drop duplicates, so the same URL recorded twice under one key is kept once.
   */
  public void appendCacheRecord(String key, String url) {
    Set<String> records = mCacheRecords.get(key);
    if (records == null) {
      records = new CopyOnWriteArraySet<>();
      mCacheRecords.put(key, records);
    }
    records.add(url);
  }


  /**
   * Copies counter values and URL sets into new objects, so later cache activity does not change
   * the snapshot; a second call overwrites keys with newer values.
   */
  public void recordFmpCache() {
    for (Map.Entry<String, AtomicInteger> entry : mCacheStates.entrySet()) {
      mFmpCacheStates.put(entry.getKey(), new AtomicInteger(entry.getValue().get()));
    }

    for (Map.Entry<String, Set<String>> entry : mCacheRecords.entrySet()) {
      mFmpCacheRecords.put(entry.getKey(), new HashSet<>(entry.getValue()));
    }
  }

  /**
   * Returns the live snapshot map itself, not a copy.
   */
  public Map<String, Set<String>> getFmpCacheRecords() {
    return mFmpCacheRecords;
  }

  public Map<String, Set<String>> getCacheRecords() {
    return mCacheRecords;
  }

  // 是否为首次加载，reset 后置为 false
  private boolean mFirstLoad = true;

  /**
   * Returns the string stored by setLoadData, or null if it was never set.
   */
  public String isLoadData() {
    return mLoadData;
  }

  public void setLoadData(String loadData) {
    mLoadData = loadData;
  }
}
