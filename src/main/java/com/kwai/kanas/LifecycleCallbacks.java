/*
 * Tracks activity callbacks and process foreground or background changes to keep per-activity page
 * records, a session id, launch events and a periodic wifi stat. Activity callbacks create an
 * ActivityPageRecord per activity hashCode in activePages, move it to a bounded destroyedPages map
 * on destroy, and keep visiblePages in activity order under a read-write lock for tag-map reads.
 * Pages passed to addPage are buffered in pendingPages until a created, started or resumed
 * callback drains them into currentPage. onStateChanged drives onForeground and onBackground,
 * which time the background gap to decide on a new session, a hot launch event and the wifi stat
 * timer.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.debug.PageInfoView;
import com.kwai.kanas.stat.LifecycleStats;
import com.kwai.kanas.stat.SessionTracker;
import com.kwai.kanas.interfaces.EntryTagHolder;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.OnAddLaunchEventListener;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.page.ActivityPageRecord;
import com.kwai.kanas.page.PageRecord;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.skywalker.utils.SystemUtils;
import com.kwai.middleware.skywalker.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Application生命周期回调的实现类。
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, GenericLifecycleObserver {
    /**
     * Delay before the first wifi stat tick, in milliseconds; later ticks use
     * config.wifiStatIntervalMs().
     */
    private static final int WIFI_STAT_INITIAL_DELAY_MS = 5000;
    /**
     * Held weakly; read by the page info refresh and the hot launch listener call.
     */
    private WeakReference<Activity> activityRef;
    private Handler mainHandler;
    /**
     * Records of activities created and not yet destroyed, keyed by activity hashCode.
     */
    private SparseArray<ActivityPageRecord> activePages = new SparseArray<>();
    /**
     * Records of destroyed activities, so findPageRecord can still resolve tags that point at
     * them.
     */
    private LinkedHashMap<Integer, ActivityPageRecord> destroyedPages =
        new LinkedHashMap<Integer, ActivityPageRecord>(20) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, ActivityPageRecord> eldest) {
                // Evicts the eldest entry once a 21st is inserted, keeping at most 20 destroyed
                // records.
                return size() > 20;
            }
        };
    private int currentActivityHash = 0;
    private ActivityPageRecord currentPage;
    /**
     * When false, onForeground keeps the same session id however long the background lasted.
     */
    private boolean newSessionEnabled = true;
    private volatile String sessionId;
    /**
     * elapsedRealtime of the last background change; -1 means never backgrounded, which makes the
     * background gap count as 0.
     */
    private long stopTimeMs = -1;
    private long startTimeMs = -1;
    private volatile boolean foreground = false;
    private Disposable wifiStatDisposable = null;
    /**
     * When false, addPage buffers pages in pendingPages; when true, it applies them to currentPage
     * at once. flushPendingPages and onActivityCreated set it true, onActivityPaused sets it
     * false.
     */
    private boolean queueingPages = false;
    private Queue<Page> pendingPages = new LinkedBlockingQueue<>();
    /**
     * Action type of the page being left, handed to tryEnterPage in onActivityResumed.
     */
    private Integer actionType = null;
    private PageEventReporter pageReporter;
    // 正在显示的pages的hash集合。
    private final LinkedHashMap<Integer, ActivityPageRecord> visiblePages = new LinkedHashMap<>();
    /**
     * Guards visiblePages only; activePages and destroyedPages are used without it.
     */
    private final ReadWriteLock pagesLock = new ReentrantReadWriteLock();
    /**
     * Null until first built; rebuilt on destroy and through the callback given to each
     * ActivityPageRecord.
     */
    private List<Map<String, JsonElement>> cachedTagMaps = null;

    public LifecycleCallbacks(PageEventReporter pageReporter) {
        newSessionId();
        this.pageReporter = pageReporter;
    }

    /**
     * Builds a new list under the read lock: for each visible activity it walks the record history
     * in order and appends the tag maps of each record whose EntryTagHolder has any. Activities
     * with no entry tags add nothing, so the result can be empty but is never null.
     */
    private List<Map<String, JsonElement>> collectTagMaps() {
        List<Map<String, JsonElement>> tagMaps;
        pagesLock.readLock().lock();
        try {
            tagMaps = new ArrayList<>();
            for (Map.Entry<Integer, ActivityPageRecord> entry : visiblePages.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                ActivityPageRecord page = entry.getValue();
                Map<PageRecord, EntryTagHolder> entryTagMaps = page.getEntryTags();
                if (entryTagMaps == null || entryTagMaps.isEmpty()) {
                    continue;
                }
                // Walking history instead of the entry-tag map keeps the tag maps in page history
                // order.
                List<PageRecord> history = entry.getValue().getRecordHistory();
                for (PageRecord pageRecord : history) {
                    EntryTagHolder tagHolder = entryTagMaps.get(pageRecord);
                    if (tagHolder == null || tagHolder.tagMapList() == null || tagHolder.tagMapList().isEmpty()) {
                        continue;
                    }
                    tagMaps.addAll(tagHolder.tagMapList());
                }
            }
        } finally {
            pagesLock.readLock().unlock();
        }
        return tagMaps;
    }

    /**
     * Switches addPage to direct mode, then drains the buffer in FIFO order; if any page is
     * buffered, currentPage must be non-null here.
     */
    private void flushPendingPages() {
        queueingPages = true;
        while (pendingPages.size() > 0) {
            Page page = pendingPages.remove();
            currentPage.updatePage(page);
        }

        postPageInfoRefresh();
    }

    /**
     * Created on first use and bound to the main looper, so posted runnables touch views on the UI
     * thread.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Finds the debug view that addPageInfoView put in the decor view and refreshes it; does
     * nothing if the activity is gone, finishing, or the view was never added.
     */
    private void refreshPageInfoView() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        PageInfoView pageInfoView = decorView.findViewById(R.id.kanas_debug_layout_page_info);
        if (pageInfoView != null) {
            pageInfoView.refresh();
        }
    }

    private void onBackground() {
        // This stop time is what onForeground and onActivityCreated measure the background gap
        // from.
        stopTimeMs = SystemClock.elapsedRealtime();
        LifecycleStats.getInstance().onBackground(stopTimeMs);
        SessionTracker.getInstance().onBackground(stopTimeMs);
        foreground = false;
        Kanas.get().getLogManager().setBackground(true);
        stopWifiStat();
    }

    private void onForeground() {
        startTimeMs = SystemClock.elapsedRealtime();
        boolean newSession = false;
        foreground = true;
        Kanas.get().getLogManager().setBackground(false);

        // Example: stopped at 10000 and started at 45000 gives a gap of 35000 ms; with
        // newSessionBkgIntervalMs at 30000 a new session id is made. The first foreground, with
        // stopTimeMs -1, gives 0 and so neither a new session nor a hot launch.
        long stopDelta = stopTimeMs < 0 ? 0 : startTimeMs - stopTimeMs;
        if (newSessionEnabled && stopDelta > Kanas.get().getConfig().newSessionBkgIntervalMs()) {
            newSession = true;
            newSessionId();
            // Start time is taken again after the id changes, and this later value goes to the
            // stats and tracker.
            startTimeMs = SystemClock.elapsedRealtime();
        }
        // A hot launch (cold false, mode 2) is added only for a gap longer than
        // hotLaunchBkgIntervalMs, in the main process; the listener gets null for the saved state
        // since no Bundle exists here.
        if (Kanas.get().getConfig().autoLaunchEvent()
                && stopDelta > Kanas.get().getConfig().hotLaunchBkgIntervalMs()
                && SystemUtils.isInMainProcess(Azeroth2.INSTANCE.getAppContext())) {
            ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
            launchEvent.cold = false;
            launchEvent.mode = 2;
            Kanas.get().addAppLaunchEvent(launchEvent);
            OnAddLaunchEventListener listener = Kanas.get().getConfig().onAddLaunchEventListener();
            if (listener != null) {
                listener.onAddLaunchEvent(launchEvent.cold,
                    activityRef == null ? null : activityRef.get(), null);
            }
        }

        // Called after the session decision so the tracker gets the right newSession flag.
        LifecycleStats.getInstance().onForeground(startTimeMs);
        SessionTracker.getInstance().onForeground(startTimeMs, newSession);

        startWifiStat();
    }

    private void postPageInfoRefresh() {
        // Only an explicit Boolean.FALSE turns the debug view off; null or true lets the refresh
        // post.
        if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
            return;
        }
        getMainHandler().post(this::refreshPageInfoView);
    }

    /**
     * Given to each ActivityPageRecord as a callback so it can rebuild the cache.
     */
    private void snapshotTagMaps() {
        cachedTagMaps = collectTagMaps();
    }

    private void newSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Looks for the tag's activity among live records first, then destroyed ones. A null or
     * unmatched tag is logged through the debugger and falls back to the current page record,
     * which is null before any activity is created.
     */
    public PageRecord findPageRecord(PageTag tag) {
        if (tag == null) {
            Azeroth2.INSTANCE.getDebugger().w("Kanas", "不建议设置pageTag为null",
                new IllegalArgumentException());
            return getCurrentPageRecord();
        }

        ActivityPageRecord pager = activePages.get(tag.activityHash());
        if (pager == null) {
            pager = destroyedPages.get(tag.activityHash());
        }

        PageRecord foundPage = pager != null ? pager.getPageByTag(tag) : null;
        if (foundPage != null) {
            return foundPage;
        } else {
            Azeroth2.INSTANCE.getDebugger().e("Kanas", "找不到pageTag对应的Page，"
                + " pageTag: " + CommonUtils.GSON.toJson(tag), new IllegalArgumentException());
            return getCurrentPageRecord();
        }
    }

    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    public PageRecord getCurrentPageRecord() {
        return currentPage != null ? currentPage.getCurrentPage() : null;
    }

    /**
     * Returns the same list until snapshotTagMaps replaces it, so callers see tags as of the last
     * snapshot.
     */
    public List<Map<String, JsonElement>> getTagMaps() {
        if (cachedTagMaps == null) {
            cachedTagMaps = collectTagMaps();
        }
        return cachedTagMaps;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Runs only when enabled and in the main process; any earlier subscription is disposed first
     * so repeated foregrounds never leave two timers. Errors from the stream go to an empty
     * consumer.
     */
    void startWifiStat() {
        KanasConfig config = Kanas.get().getConfig();
        if (!config.autoWifiStatEvent()
                || !SystemUtils.isInMainProcess(Azeroth2.INSTANCE.getAppContext())) {
            return;
        }

        stopWifiStat();
        wifiStatDisposable = Observable
            .interval(WIFI_STAT_INITIAL_DELAY_MS, config.wifiStatIntervalMs(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(LifecycleCallbacks::onWifiStatTick, Functions.emptyConsumer());
    }

    /**
     * The disposed reference stays in the field until startWifiStat replaces it.
     */
    void stopWifiStat() {
        if (wifiStatDisposable != null && !wifiStatDisposable.isDisposed()) {
            wifiStatDisposable.dispose();
        }
    }

    /** Application.ActivityLifecycleCallbacks **/

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        updateActivityRef(activity);
        // Launch events are decided only when no activity record is live.
        if (activePages.size() == 0 && Kanas.get().getConfig().autoLaunchEvent()
            && SystemUtils.isInMainProcess(activity)) {

            ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
            boolean isLaunchEventAdded = false;
            long stage2Elapsed = Kanas.get().getColdLaunchTime();
            // A positive cold launch time from Kanas gives a cold launch (mode 1). Otherwise a hot
            // launch is added if never backgrounded or the gap is at most hotLaunchBkgIntervalMs:
            // stopped at 5000, now 8000, gap 3000 against an interval of 30000 adds one. A longer
            // gap adds nothing here.
            if (stage2Elapsed > 0) {
                isLaunchEventAdded = true;
                launchEvent.cold = true;
                launchEvent.mode = 1;
                Kanas.get().addAppLaunchEvent(launchEvent);
            } else {
                long delta = stopTimeMs < 0
                    ? 0 : SystemClock.elapsedRealtime() - stopTimeMs;
                if (stopTimeMs < 0 || delta
                    <= Kanas.get().getConfig().hotLaunchBkgIntervalMs()) {
                    isLaunchEventAdded = true;
                    launchEvent.cold = false;
                    launchEvent.mode = 2;
                    Kanas.get().addAppLaunchEvent(launchEvent);
                }
            }
            if (isLaunchEventAdded) {
                OnAddLaunchEventListener listener = Kanas.get().getConfig().onAddLaunchEventListener();
                if (listener != null) {
                    listener.onAddLaunchEvent(launchEvent.cold,activity,savedInstanceState);
                }
            }
        }

        // 已有当前页面时上报排队的Page事件，否则清空队列。
        if (currentPage != null) {
            flushPendingPages();
        } else {
            // currentPage is set further down, before any addPage in direct mode can reach it.
            queueingPages = true;
            pendingPages.clear();
        }

        currentActivityHash = activity.hashCode();
        // A new hash gets a record whose previous page is the current page, but only if that
        // page's activity is still live. A hash already present instead carries the current action
        // type forward.
        if (activePages.get(currentActivityHash) == null) {
            PageRecord lastRealPage = currentPage != null
                && activePages.get(currentPage.activityHashCode) != null
                ? currentPage.getCurrentPage() : null;
            ActivityPageRecord newRecord = new ActivityPageRecord(
                    activity, lastRealPage, pageReporter, this::snapshotTagMaps);
            activePages.append(currentActivityHash, newRecord);
        } else if (currentPage != null) {
            actionType = currentPage.getCurrentPage().getActionType();
        }
        currentPage = activePages.get(currentActivityHash);
        pagesLock.writeLock().lock();
        try {
            // Insertion order here follows activity order, which removePagesFromHash depends on.
            visiblePages.put(currentActivityHash, currentPage);
        } finally {
            pagesLock.writeLock().unlock();
        }

        // Posted so the view is added on the main thread after this callback returns.
        postPageInfoView(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int hash = activity.hashCode();
        // If no record exists for the hash, a null value is stored.
        destroyedPages.put(hash, activePages.get(hash));
        activePages.remove(hash);
        pagesLock.writeLock().lock();
        try {
            visiblePages.remove(hash);
        } finally {
            pagesLock.writeLock().unlock();
        }

        // Rebuilds the cache so the destroyed activity's tags drop out of it.
        snapshotTagMaps();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only a finishing activity passes the current page's action type as the leave reason;
        // otherwise it is null.
        Integer reason = activity.isFinishing()
            ? Integer.valueOf(currentPage.getCurrentPage().getActionType()) : null;
        activePages.get(activity.hashCode()).forceLeave(reason);
        // Pages added from now until the next start or resume are buffered.
        queueingPages = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateActivityRef(activity);
        currentActivityHash = activity.hashCode();
        // Returning to an activity drops every visible entry inserted after its own.
        removePagesFromHash(currentActivityHash);

        ActivityPageRecord pageRecord = activePages.get(currentActivityHash);
        // When the record changes, the leaving page's action type is kept for tryEnterPage.
        if (currentPage != pageRecord) {
            actionType = currentPage.getCurrentPage().getActionType();
            currentPage = pageRecord;
        }

        // Buffered pages are applied before the record enters its page.
        flushPendingPages();
        activePages.get(activity.hashCode()).tryEnterPage(actionType);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateActivityRef(activity);
        currentActivityHash = activity.hashCode();
        removePagesFromHash(currentActivityHash);

        ActivityPageRecord pageRecord = activePages.get(currentActivityHash);
        if (currentPage != pageRecord) {
            actionType = currentPage.getCurrentPage().getActionType();
            currentPage = pageRecord;
        }

        // Same steps as resume, without entering the page.
        flushPendingPages();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * GenericLifecycleObserver，用于统计前后台状态。
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_START and ON_STOP of the observed owner map to foreground and background; other
        // events are ignored.
        switch (event) {
            case ON_START:
                onForeground();
                break;
            case ON_STOP:
                onBackground();
                break;
            default:
                break;
        }
    }

    private static void onWifiStatTick(Long i) {
        // The tick index is ignored; each tick adds one wifi stat event.
        Kanas.get().addWifiStatEvent();
    }

    /**
     * Adds a new PageInfoView on top of the decor view on each call; the id is what
     * refreshPageInfoView looks it up by.
     */
    private static void addPageInfoView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();

        // decorView是window中的最顶层view。
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) decorView;
        PageInfoView pageInfoView = new PageInfoView(activity);
        rootView.addView(pageInfoView);
        pageInfoView.setId(R.id.kanas_debug_layout_page_info);
        pageInfoView.bringToFront();
    }

    private void postPageInfoView(Activity activity) {
        // Same rule as postPageInfoRefresh: only an explicit Boolean.FALSE skips it.
        if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
            return;
        }
        getMainHandler().post(() -> addPageInfoView(activity));
    }

    /**
     * Only resolves for an activity still in visiblePages; the resolved record's holder is removed
     * and returned. Since findPageRecord falls back to the current page, an unmatched tag can take
     * the holder from that page.
     */
    public EntryTagHolder getEntryTagHolder(PageTag tag) {
        int hash = tag.activityHash();

        ActivityPageRecord pageRecord;
        pagesLock.readLock().lock();
        try {
            pageRecord = visiblePages.get(hash);
        } finally {
            pagesLock.readLock().unlock();
        }

        if (pageRecord != null) {
            PageRecord pr = findPageRecord(tag);
            if (pr != null) {
                return pageRecord.removeEntryTag(pr);
            }
        }
        return null;
    }

    public void flushPageReports() {
        // Needs a current page, so callers must wait until an activity has been created.
        currentPage.onResume();
    }

    /**
     * Pages are buffered or applied according to queueingPages; the eventId check only logs and
     * never blocks the page.
     */
    public void addPage(Page page) {
        //兜底校验
        if(page != null && Kanas.get().getConfig().verifyEventIdReport() && TextUtils.isEmpty(page.eventId())){
            Azeroth2.INSTANCE.getDebugger().e("Kanas","since logsdk 2.8.5, eventId is must be set in PageShowEvent!! pageName: "+page.name(),
                    new IllegalArgumentException());
        }
        if (!queueingPages) {
            pendingPages.add(page);
        } else {
            currentPage.updatePage(page);
            postPageInfoRefresh();
        }
    }

    public void setNewSessionEnabled(boolean enabled) {
        newSessionEnabled = enabled;
    }

    /**
     * The reference is replaced only when it is collected or points at another activity.
     */
    private void updateActivityRef(Activity activity) {
        Activity current = activityRef == null ? null : activityRef.get();
        if (current == null || current != activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Example: visible order A, B, C with hash of B removes C and keeps A and B; a hash not in the
     * map removes nothing.
     */
    private void removePagesFromHash(int hash) {
        pagesLock.writeLock().lock();
        try {
            boolean first = false;
            Iterator<Map.Entry<Integer, ActivityPageRecord>> it = visiblePages.entrySet().iterator();
            while (it.hasNext()) {
                if (hash == it.next().getKey()) {
                    first = true;
                    continue;
                }
                if (first) {
                    it.remove();
                }
            }
        } finally {
            pagesLock.writeLock().unlock();
        }
    }

    /**
     * The holder is attached only when its activity is visible and a record resolves; otherwise it
     * is dropped.
     */
    public void addEntryTag(EntryTagHolder holder) {
        int hash = holder.pageTag().activityHash();

        ActivityPageRecord pageRecord;
        pagesLock.readLock().lock();
        try {
            pageRecord = visiblePages.get(hash);
        } finally {
            pagesLock.readLock().unlock();
        }
        if (pageRecord != null) {
            PageRecord pr = findPageRecord(holder.pageTag());
            if (pr != null) {
                pageRecord.putEntryTag(holder, pr);
            }
        }
    }
}
