/*
 * Builds a debug panel, shown in a PopupWindow, that reports diagnostics for one YodaBaseWebView:
 * launch and current URLs, timing data, offline-package matches and misses, cache request records,
 * JS bridge calls, user agent, cookies and container sessions. init must run first with a non-null
 * window and root view; it wires the collapsible sections and the two RecyclerViews. show then
 * checks that the web view is attached and its activity is not finishing, pops the window up and
 * refreshes each section from the web view. Bridge calls reach the panel through addBridgeRecord
 * into a synchronized list, which an inner adapter renders with a per-subclass background color.
 * Session rows are a snapshot taken at init.
 */
package com.kwai.yoda.tool;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.bridge.BridgeInvokeContext;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.core.R;
import com.kwai.yoda.kernel.cookie.YodaCookie;
import com.kwai.yoda.logger.YodaLogger;
import com.kwai.yoda.offline.OfflinePackageHandler;
import com.kwai.yoda.offline.log.WebOfflineMatchDimension;
import com.kwai.yoda.offline.model.ManifestContentParam;
import com.kwai.yoda.session.ContainerSession;
import com.kwai.yoda.session.SessionManager;
import com.kwai.yoda.session.logger.SessionLogger;
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB;
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.ViewUtil;
import com.kwai.yoda.util.YodaLogUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.io.FilesKt;

import org.json.JSONException;
import org.json.JSONObject;

public class YodaDebugKit {
    private static final String TAG = "YodaDebugKit";

    /**
     * Created lazily by getSp and held statically, so every instance of the class shares one
     * SharedPreferences object.
     */
    private static SharedPreferences sSharedPreferences;
    private static final String SP_DATA_NAME = "yoda_hybrid_sp";
    /**
     * Each title format takes one %d and is filled with Locale.US, so the count always renders
     * with ASCII digits.
     */
    private static final String BRIDGE_TITLE = "桥调用记录(%d条)";
    private static final String LAUNCH_TITLE = "启动信息(总耗时 %d ms)";
    private static final String HYBRID_TITLE = "离线包状态(命中 %d 个文件)";
    /**
     * Opaque ARGB values (alpha byte FF). The bridge record subclasses return them from getColor,
     * and DebugBridgeViewHolder.bind uses them to tint each row's background.
     */
    private static final int ERROR_COLOR = 0xFFF68B90;
    private static final int PROCESSING_COLOR = 0xFFFFECB0;
    private static final int SUCCESS_COLOR = 0xFFCAFDC5;
    private static final int INVOKE_COLOR = 0xFFFFFFFF;

    /**
     * Synchronized on the class so that concurrent first calls create a single instance. The
     * context is used only on the first call; later calls return the cached object whatever
     * context they pass.
     */
    private static synchronized SharedPreferences getSp(Context context) {
        if (sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(SP_DATA_NAME, Context.MODE_PRIVATE);
        }

        return sSharedPreferences;
    }

    private static final String KEY_HYBRID_CONFIG = "key_hybrid_config";
    private static final String KEY_BIZ_CONFIG = "key_biz_config";

    /**
     * Returns true when the panel should not appear: the web view has no parent, or the Activity
     * behind its context is finishing. A context chain that never reaches an Activity counts as
     * valid and yields false.
     */
    static boolean isInvalid(@NonNull YodaBaseWebView webView) {
        // Do not show if this webview is detached
        if (webView.getParent() == null) {
            return true;
        }
        Context context = webView.getContext();
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        // walk up the base contexts looking for the activity
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
        }
        return false;
    }

    /**
     * Gate for show and hide. It is set only when init receives both a window and a root view, and
     * nothing clears it afterwards.
     */
    private boolean mInited;
    private PopupWindow mWindow;
    private View mRootView;

    private DebugBridgeAdapter mAdapter;
    /**
     * Synchronized because addBridgeRecord can be called from any thread while the adapter reads
     * by index on the UI thread. Records are appended here and never removed by this class.
     */
    private final List<DebugBridgeRecord> mBridgeRecords = Collections.synchronizedList(new ArrayList<>());

    private DebugSessionAdapter mDebugSessionAdapter;
    /**
     * Replaced wholesale in initSessionRecyclerView, so it holds the sessions as they were at
     * init; show does not rebuild it.
     */
    private List<DebugSessionRecord> mSessionRecords = new ArrayList<>();

    /**
     * Volatile because the copy button's click handler reads it on the UI thread, while the
     * background copy task sets and clears it.
     */
    private volatile boolean isExternalCaching = false;

    /**
     * Returns silently on a null argument, which leaves mInited false; show then logs an error and
     * does nothing. Each bindToggleClick pairs a tappable title row, its switch and the content
     * view the switch shows or hides.
     */
    public void init(PopupWindow window, View rootView) {
        if (window == null || rootView == null) {
            return;
        }

        mInited = true;
        mWindow = window;
        mRootView = rootView;
        // The close button routes through hide, which hides the root view and dismisses the
        // window.
        mRootView.findViewById(R.id.close_btn).setOnClickListener(v -> hide());

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.launch_title_layout),
                (Switch) mRootView.findViewById(R.id.launch_info_switch),
                mRootView.findViewById(R.id.launch_info_content));

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.hybrid_title_layout),
                (Switch) mRootView.findViewById(R.id.hybrid_switch),
                mRootView.findViewById(R.id.hybrid_info_content));

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.request_title_layout),
                (Switch) mRootView.findViewById(R.id.request_info_switch),
                mRootView.findViewById(R.id.request_info_content));

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.bridge_title_layout),
                (Switch) mRootView.findViewById(R.id.bridge_switch),
                mRootView.findViewById(R.id.bridge_info_content));

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.user_agent_title_layout),
                (Switch) mRootView.findViewById(R.id.user_agent_switch),
                mRootView.findViewById(R.id.user_agent_tv));

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.cookie_title_layout),
                (Switch) mRootView.findViewById(R.id.cookie_switch),
                mRootView.findViewById(R.id.cookie_tv));

        bindToggleClick((ViewGroup) mRootView.findViewById(R.id.all_chain_log_title_layout),
                (Switch) mRootView.findViewById(R.id.all_chain_log_switch),
                mRootView.findViewById(R.id.all_chain_log_content));

        // Both list setups look up views under mRootView, so they must run after mRootView is
        // assigned above.
        initBridgeRecyclerView();
        initSessionRecyclerView();
    }

    private void initBridgeRecyclerView() {
        // The adapter reads mBridgeRecords directly, so records added later appear once
        // updateBridgeRecords calls notifyDataSetChanged during show.
        RecyclerView recyclerView = mRootView.findViewById(R.id.bridge_record_rv);
        recyclerView.addItemDecoration(new DividerItemDecoration(mRootView.getContext(), DividerItemDecoration.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DebugBridgeAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void initSessionRecyclerView() {
        // Each session's logger parts are serialized to JSON strings once, here. The rows
        // therefore show the state at init, not at the time the panel is shown.
        mSessionRecords = new ArrayList<>();
        for (ContainerSession session : SessionManager.INSTANCE.getSessionList()) {
            SessionLogger logger = session.getSessionLogger();
            mSessionRecords.add(new DebugSessionRecord(
                    session.getSessionId(),
                    GsonUtil.toJson(logger.getHybridLoadStatEvent().urlPackage),
                    GsonUtil.toJson(logger.getHybridLoadStatEvent().referUrlPackage),
                    GsonUtil.toJson(logger.getSessionWebViewLoadModule().getMTimeStampRecordMap()),
                    GsonUtil.toJson(logger.getSummarizedMap()),
                    GsonUtil.toJson(logger.getSessionPageInfoModule())
            ));
        }

        // Same list setup as the bridge list, but backed by mSessionRecords through
        // DebugSessionAdapter.
        RecyclerView recyclerView = mRootView.findViewById(R.id.session_record_rv);
        recyclerView.addItemDecoration(new DividerItemDecoration(mRootView.getContext(), DividerItemDecoration.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        mDebugSessionAdapter = new DebugSessionAdapter();
        recyclerView.setAdapter(mDebugSessionAdapter);
    }

    public boolean notInit() {
        return !mInited;
    }

    /**
     * A tap on the title row only flips the switch, so row taps and switch taps both go through
     * the one checked-change listener that sets visibility. Nothing sets the initial visibility
     * here; the content keeps its layout state until the switch first changes.
     */
    private void bindToggleClick(ViewGroup layout, Switch switchView, View content) {
        layout.setOnClickListener(v -> switchView.setChecked(!switchView.isChecked()));
        switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                content.setVisibility(isChecked ? View.VISIBLE : View.GONE)
        );
    }

    /**
     * Refuses to show before init or for an invalid web view. Otherwise it displays the popup
     * first and then fills every section on the calling thread, so the sections are rebuilt from
     * current web view state on each show.
     */
    public void show(YodaBaseWebView webView) {
        if (notInit()) {
            YodaLogUtil.e(TAG, "try showing DebugView before init!");
            return;
        }

        // Do not show if this webview is detached or finishing
        if (isInvalid(webView)) {
            return;
        }

        // Centered on the screen, with zero offsets, in the window that the web view belongs to.
        mWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        mRootView.setVisibility(View.VISIBLE);

        updateLaunchInfo(webView);
        updateHybridInfo(webView);
        updateRequestRecords(webView);
        updateBridgeRecords(webView);
        updateUserAgent(webView);
        updateCookie(webView);
    }

    private void updateLaunchInfo(YodaBaseWebView yodaWebView) {
        TextView launchUrlView = mRootView.findViewById(R.id.launch_url_tv);
        launchUrlView.setOnClickListener(YodaDebugKit::onClickCopy);
        // Tapping either URL view copies its full text to the clipboard through onClickCopy.
        launchUrlView.setText(yodaWebView.getLaunchModel().getUrl());

        TextView currentUrlView = mRootView.findViewById(R.id.current_url_tv);
        currentUrlView.setOnClickListener(YodaDebugKit::onClickCopy);
        currentUrlView.setText(yodaWebView.getCurrentUrl());

        TextView bizIdView = mRootView.findViewById(R.id.biz_id_tv);
        // Shows a placeholder when the launch model has no bizId, so the row is never blank.
        if (!TextUtils.isEmpty(yodaWebView.getLaunchModel().getBizId())) {
            bizIdView.setText(yodaWebView.getLaunchModel().getBizId());
        } else {
            bizIdView.setText("no bizId!");
        }

        TextView hyIdView = mRootView.findViewById(R.id.hy_ids_tv);
        List<String> hyIds = yodaWebView.getRunTimeState().getHyIds();
        // Arrays.toString renders the ids bracketed and comma-separated, for example [a, b].
        if (!hyIds.isEmpty()) {
            hyIdView.setText(Arrays.toString(hyIds.toArray()));
        } else {
            hyIdView.setText("no HyId!");
        }

        TextView loadMethodView = mRootView.findViewById(R.id.load_method_tv);
        loadMethodView.setText(yodaWebView.getSessionPageInfoModule().getMainFrame());

        TextView timeDataView = mRootView.findViewById(R.id.time_data_tv);
        long totalTime = 0;
        // One line per timing entry. totalTime stays 0 unless an entry keyed did_end_load exists.
        // For example, {start=0, did_end_load=850} gives the lines "start: 0ms" and "did_end_load:
        // 850ms" and a title total of 850 ms.
        Map<String, Long> timeMap = YodaLogger.buildTimeData(yodaWebView, false);
        StringBuilder strBuilder = new StringBuilder();
        for (Map.Entry<String, Long> entry : timeMap.entrySet()) {
            strBuilder.append(entry.getKey())
                    .append(": ")
                    .append(entry.getValue())
                    .append("ms\n");
            if ("did_end_load".equals(entry.getKey())) {
                totalTime = entry.getValue();
            }
        }
        timeDataView.setText(strBuilder.toString());

        TextView titleView = mRootView.findViewById(R.id.launch_info_title);
        titleView.setText(String.format(Locale.US, LAUNCH_TITLE, totalTime));
    }

    /**
     * Matched and unmatched resource lists are emptied first, so repeated shows rebuild the lists
     * instead of appending duplicates.
     */
    private void updateHybridInfo(YodaBaseWebView webView) {
        List<WebOfflineMatchDimension> dimensions = webView.getOfflineMatchRecord();
        ViewGroup hyRequestLayout = mRootView.findViewById(R.id.hy_request_layout);
        ViewGroup netRequestLayout = mRootView.findViewById(R.id.net_request_layout);
        hyRequestLayout.removeAllViews();
        netRequestLayout.removeAllViews();

        long fileCnt = 0;
        // Each matched URL becomes a row tagged with its hyId. The title counter adds each
        // dimension's count field rather than counting rows; for example, dimensions with counts 3
        // and 5 give 8.
        for (WebOfflineMatchDimension dimension : dimensions) {
            for (String url : dimension.urls) {
                appendResourceItem(hyRequestLayout, new ResourceItemInfo(url)
                        .setHyId(dimension.hyId).setMultiHyIdPage(hasMultiHyId(webView)));
            }
            fileCnt += dimension.count;
        }

        List<String> notMatchRecord = webView.getOfflineNotMatchRecord();
        for (String url : notMatchRecord) {
            // Drops the query string for display: "a.js?v=1" becomes "a.js". The index > 0 test
            // keeps a URL that starts with '?' unchanged.
            int index = url.indexOf('?');
            if (index > 0) {
                url = url.substring(0, index);
            }
            appendResourceItem(netRequestLayout, new ResourceItemInfo(url));
        }

        TextView titleView = mRootView.findViewById(R.id.hybrid_title);
        titleView.setText(String.format(Locale.US, HYBRID_TITLE, fileCnt));

        ((Switch) mRootView.findViewById(R.id.debug_item_switch_hy_request))
                .setOnCheckedChangeListener((buttonView, isChecked) ->
                        hyRequestLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE)
                );
        ((Switch) mRootView.findViewById(R.id.debug_item_switch_net_request))
                .setOnCheckedChangeListener((buttonView, isChecked) ->
                        netRequestLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE)
                );

        /**
         * 包信息
         */
        List<String> hyIds = webView.getRunTimeState().getHyIds();
        // With no handler or no hyIds the method stops here, so the cache and config views below
        // keep whatever an earlier show wrote into them.
        OfflinePackageHandler offlinePackageHandler = Yoda.get().getOfflinePackageHandler();
        if (offlinePackageHandler == null || hyIds.isEmpty()) {
            return;
        }

        ((TextView) mRootView.findViewById(R.id.hy_cache_tv)).setText("");
        ((TextView) mRootView.findViewById(R.id.hy_config_tv)).setText("");
        ((ViewGroup) mRootView.findViewById(R.id.hy_cache_layout)).removeAllViews();

        for (String hyId : hyIds) {
            OfflinePackageRequestInfoDB requestInfo = offlinePackageHandler.getRequestInfo(hyId);
            OfflinePackageMatchInfoDB matchInfo = offlinePackageHandler.getMatchInfo(hyId);
            /**
             * 下载的包信息
             */
            TextView hyCacheTv = mRootView.findViewById(R.id.hy_cache_tv);
            // One version line per hyId whose match info exists; ids without it add nothing here.
            if (matchInfo != null) {
                hyCacheTv.append(hyId + "'s downloaded package file Version:" + matchInfo.version);
                hyCacheTv.append("\n");
            }
            /**
             * 下载的包列表
             */
            ViewGroup cacheLayout = mRootView.findViewById(R.id.hy_cache_layout);
            if (matchInfo != null) {
                // One row per manifest key. setSize stores the package-level size on every row,
                // but appendResourceItem does not display it.
                for (Map.Entry<String, ManifestContentParam> content : matchInfo.contentMap.entrySet()) {
                    appendResourceItem(cacheLayout, new ResourceItemInfo(content.getKey())
                            .setSize(matchInfo.size).setHyId(hyId).setMultiHyIdPage(hasMultiHyId(webView)));
                }
                // The button becomes visible only when some hyId has match info. Each such
                // iteration replaces the click listener, so a tap copies the package of the last
                // hyId in the list that has match info.
                Button cacheToCommonBtn = mRootView.findViewById(R.id.cache_to_common);
                ProgressBar progressBar = mRootView.findViewById(R.id.external_cache_progressbar);
                cacheToCommonBtn.setVisibility(View.VISIBLE);
                // The destination is the public Downloads directory. The package is copied into a
                // subfolder named after the hyId.
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String downloader = directory.getAbsolutePath();
                cacheToCommonBtn.setOnClickListener((v) -> {
                    // The click handler casts the button's context to Activity, so the panel must
                    // be inflated with an Activity context. Without the storage permission it only
                    // shows a toast.
                    if (ContextCompat.checkSelfPermission(
                            ((Activity) v.getContext()),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(v.getContext(), "未取得外置存储权限，无法缓存到外置存储", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A copy already running is reported with a toast and not started again.
                    if (isExternalCaching) {
                        ((Activity) v.getContext()).runOnUiThread(() ->
                                Toast.makeText(v.getContext(), "正在缓存，请勿重复点击", Toast.LENGTH_SHORT).show()
                        );
                        return;
                    }
                    //开线程拷贝
                    Async.execute(() -> {
                        isExternalCaching = true;
                        ((Activity) v.getContext()).runOnUiThread(() ->
                                progressBar.setVisibility(View.VISIBLE)
                        );
                        // An existing folder is deleted first so files from an older package do
                        // not linger. The copy then overwrites, and the error callback logs each
                        // file that fails instead of stopping the whole copy at once.
                        File file = new File(downloader, matchInfo.hyId);
                        if (file.exists()) {
                            FilesKt.deleteRecursively(file);
                        }
                        file.mkdir();
                        FilesKt.copyRecursively(
                                OfflinePackageHandler.getPackageFileFolder(matchInfo.hyId),
                                file, true, (e, p) -> {
                                    Log.e("CacheExternal", "缓存失败" + e.getAbsolutePath()
                                            + "错误原因:" + p.getMessage());
                                    return null;
                                }
                        );
                        ((Activity) v.getContext()).runOnUiThread(() ->
                                Toast.makeText(v.getContext(), "拷贝完成，拷贝失败的请查看Logcat日志", Toast.LENGTH_SHORT).show()
                        );
                        // The flag is cleared before hiding the progress bar, which allows a new
                        // copy from the next tap.
                        isExternalCaching = false;
                        ((Activity) v.getContext()).runOnUiThread(() ->
                                progressBar.setVisibility(View.INVISIBLE)
                        );
                    });
                });
            }
            ((Switch) mRootView.findViewById(R.id.debug_item_switch_hy_cache))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mRootView.findViewById(R.id.hy_cache_tv).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        cacheLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    });
            /**
             * 获取到的离线包配置
             */
            TextView hyConfigTv = mRootView.findViewById(R.id.hy_config_tv);
            // A tap copies the entire accumulated config text, covering all hyIds, to the
            // clipboard.
            hyConfigTv.setOnClickListener(YodaDebugKit::onClickCopy);
            ((Switch) mRootView.findViewById(R.id.debug_item_switch_hy_config))
                    .setOnCheckedChangeListener((buttonView, isChecked) ->
                            mRootView.findViewById(R.id.hy_config_tv).setVisibility(isChecked ? View.VISIBLE : View.GONE)
                    );

            if (requestInfo != null) {
                try {
                    // Serialized with Gson and reparsed as a JSONObject only so that toString(2)
                    // pretty-prints it with two-space indentation. A parse failure is logged and
                    // the entry is skipped.
                    hyConfigTv.append(new JSONObject(GsonUtil.toJson(requestInfo)).toString(2));
                    hyConfigTv.append("\n");
                } catch (JSONException e) {
                    YodaLogUtil.e(TAG, e);
                }
            }

            if (matchInfo != null) {
                try {
                    // Only hyId and six scalar fields are carried over, so matchInfo's per-file
                    // contentMap, already listed as rows above, is not copied into the config
                    // text.
                    OfflinePackageMatchInfoDB copyMatchInfo = new OfflinePackageMatchInfoDB(matchInfo.hyId);
                    copyMatchInfo.version = matchInfo.version;
                    copyMatchInfo.fileCount = matchInfo.fileCount;
                    copyMatchInfo.loadType = matchInfo.loadType;
                    copyMatchInfo.packageType = matchInfo.packageType;
                    copyMatchInfo.size = matchInfo.size;
                    copyMatchInfo.installMode = matchInfo.installMode;
                    hyConfigTv.append(new JSONObject(GsonUtil.toJson(copyMatchInfo)).toString(2));
                    hyConfigTv.append("\n");
                } catch (JSONException e) {
                    YodaLogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * True only when the launch model lists more than one hyId; zero or one gives false. The value
     * is stored in ResourceItemInfo, but appendResourceItem does not read it.
     */
    private boolean hasMultiHyId(@NonNull YodaBaseWebView webView) {
        return webView.getLaunchModel().getHyIds().size() > 1;
    }

    private void appendResourceItem(ViewGroup parent, ResourceItemInfo info) {
        // Inflated without a parent, so the item's root layout attributes are dropped and addView
        // applies the parent's default layout params.
        View item = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.hybrid_file_list_item, null);

        TextView nameView = item.findViewById(R.id.hybrid_file_item_name);
        TextView sizeView = item.findViewById(R.id.hybrid_file_item_size);
        TextView hyIdView = item.findViewById(R.id.hybrid_file_item_hy_id);

        if (!TextUtils.isEmpty(info.hyId)) {
            // The id is padded with a space on each side and shown only when non-empty.
            hyIdView.setText(String.format(" %s ", info.hyId));
            hyIdView.setVisibility(View.VISIBLE);
        } else {
            hyIdView.setVisibility(View.GONE);
        }

        // The size column is hidden for every row, whatever size the info carries.
        sizeView.setVisibility(View.GONE);

        nameView.setText(info.url);

        // A tap copies the URL. The first tap also installs a ScrollingMovementMethod so that long
        // text can be scrolled; later taps reuse it.
        nameView.setOnClickListener(v -> {
            onClickCopy(v);
            if (nameView.getMovementMethod() == null) {
                nameView.setMovementMethod(new ScrollingMovementMethod());
            }
        });

        parent.addView(item);
    }


    /**
     * Converts a byte count to kilobytes with two decimals in the default locale; for example,
     * 2048 gives " 2.00KB ". A comma-decimal locale would give " 2,00KB ".
     */
    private String byte2kbStr(long length) {
        return String.format(Locale.getDefault(), " %.2fKB ",
                length / 1024F);
    }

    /**
     * Resolves url as a child path of the package folder for hyId. Only the path is built; the
     * file may not exist.
     */
    public File getHybridFile(Context context, String hyId, String url) {
        File folder = OfflinePackageHandler.getPackageFileFolder(hyId);
        return new File(folder, url);
    }

    /**
     * Each map goes from hyId to the set of URLs served from cache. Entries become "hyId : n"
     * lines, sorted by the text before the first colon. For example, {b={x,y}, a={z}} yields "a :
     * 1" and "b : 2", and requestCount reaches 3. AtomicInteger lets the lambda add to a counter,
     * and blockingGet makes the stream finish before the count is read.
     */
    private void updateRequestRecords(YodaBaseWebView webView) {
        AtomicInteger requestCount = new AtomicInteger(0);
        TextView requestCountTv = mRootView.findViewById(R.id.request_count_tv);
        Map<String, Set<String>> cachesMap = webView.getLoadEventLogger().getCacheRecords();
        List<String> requestCountList = Observable.fromIterable(cachesMap.entrySet())
                .map(entry -> {
                    requestCount.addAndGet(entry.getValue().size());
                    return entry.getKey() + " : " + entry.getValue().size();
                })
                .toSortedList((o1, o2) -> o1.split(":")[0].compareTo(o2.split(":")[0]))
                .blockingGet();
        requestCountTv.setText(android.text.TextUtils.join("\n", requestCountList));

        AtomicInteger fmpRequestCount = new AtomicInteger(0);
        TextView fmpRequestCountTv = mRootView.findViewById(R.id.fmp_request_count_tv);
        Map<String, Set<String>> fmpCachesMap = webView.getLoadEventLogger().getFmpCacheRecords();
        // Same construction for the FMP cache records. Its total is accumulated in
        // fmpRequestCount.
        List<String> fmpRequestCountList = Observable.fromIterable(fmpCachesMap.entrySet())
                .map(entry -> {
                    fmpRequestCount.addAndGet(entry.getValue().size());
                    return entry.getKey() + " : " + entry.getValue().size();
                })
                .toSortedList((o1, o2) -> o1.split(":")[0].compareTo(o2.split(":")[0]))
                .blockingGet();
        fmpRequestCountTv.setText(android.text.TextUtils.join("\n", fmpRequestCountList));

        TextView titleView = mRootView.findViewById(R.id.request_title);
        // The section title shows the total from the plain cache records only.
        titleView.setText("请求记录(" + requestCount.get() + ")");

        LinearLayout requestRecordLayout = mRootView.findViewById(R.id.request_record_layout);
        requestRecordLayout.removeAllViews();
        // Rows are grouped by sorted hyId; within a group the order follows the set's iteration
        // order. Every row is tagged with its hyId.
        List<String> hyIds = new ArrayList<>(cachesMap.keySet());
        Collections.sort(hyIds);
        for (String hyId : hyIds) {
            Set<String> files = cachesMap.get(hyId);
            for (String url : files) {
                appendResourceItem(requestRecordLayout, new ResourceItemInfo(url).setHyId(hyId).setMultiHyIdPage(true));
            }
        }
        LinearLayout fmpRequestRecordLayout = mRootView.findViewById(R.id.fmp_request_record_layout);
        fmpRequestRecordLayout.removeAllViews();
        List<String> fmpHyIds = new ArrayList<>(fmpCachesMap.keySet());
        Collections.sort(fmpHyIds);
        for (String hyId : fmpHyIds) {
            Set<String> files = fmpCachesMap.get(hyId);
            for (String url : files) {
                appendResourceItem(fmpRequestRecordLayout, new ResourceItemInfo(url).setHyId(hyId).setMultiHyIdPage(true));
            }
        }
    }

    /**
     * Recomputes the title count, then rebinds the whole list so that records added since the last
     * show appear.
     */
    private void updateBridgeRecords(YodaBaseWebView webView) {
        updateBridgeTitleCount();
        RecyclerView recyclerView = mRootView.findViewById(R.id.bridge_record_rv);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Counts only records whose isInCount is true. In this class that is only InvokeBridgeRecord,
     * so the invoke, processing and success entries of one call count as 1. The count completes
     * synchronously over the list, and errors are sent to the log.
     */
    private void updateBridgeTitleCount() {
        Observable.fromIterable(mBridgeRecords)
                .filter(DebugBridgeRecord::isInCount)
                .count()
                .subscribe(
                        count -> {
                            TextView titleView = mRootView.findViewById(R.id.bridge_title);
                            titleView.setText(String.format(Locale.US, BRIDGE_TITLE, count));
                        },
                        YodaLogUtil::e
                );
    }

    private void updateUserAgent(YodaBaseWebView webView) {
        TextView userAgentTv = mRootView.findViewById(R.id.user_agent_tv);
        // A tap copies the full user agent string.
        userAgentTv.setText(webView.getSettings().getUserAgentString());
        userAgentTv.setOnClickListener(YodaDebugKit::onClickCopy);
    }

    private void updateCookie(YodaBaseWebView webView) {
        TextView cookieTv = mRootView.findViewById(R.id.cookie_tv);
        // Cookies for the current URL are put one per line by splitting after each semicolon; for
        // example, "a=1; b=2" becomes "a=1;" and " b=2" on two lines.
        String cookieString = YodaCookie.INSTANCE.getAllCookieStr(webView.getCurrentUrl());

        cookieTv.setText(TextUtils.emptyIfNull(cookieString.replace(";", ";\n")));
        cookieTv.setOnClickListener(YodaDebugKit::onClickCopy);
    }

    /**
     * Does nothing before init. Otherwise it hides the root view and dismisses the popup; records
     * and listeners stay in place for the next show.
     */
    public void hide() {
        if (notInit()) {
            return;
        }

        mRootView.setVisibility(View.GONE);
        mWindow.dismiss();
    }

    /**
     * Returns false before init because mWindow is still null.
     */
    public boolean isShowing() {
        return mWindow != null && mWindow.isShowing();
    }

    /**
     * Stores a record only while the debug tool is enabled. Any Throwable, including one from
     * Yoda.get(), is logged at debug level and swallowed, so bridge callers never see an exception
     * from here. The adapter is not notified; new records show up on the next show.
     */
    public void addBridgeRecord(final DebugBridgeRecord record) {
        try {
            if (!Yoda.get().isDebugToolEnable()) {
                return;
            }
            mBridgeRecords.add(record);
        } catch (Throwable e) {
            YodaLogUtil.d(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the live synchronized list, not a copy. Under the Collections.synchronizedList
     * contract, callers that iterate it must hold its lock.
     */
    public List<DebugBridgeRecord> getBridgeRecords() {
        return mBridgeRecords;
    }

    /**
     * Copies a TextView's text, or for any other view its content description, as an unlabeled
     * plain-text clip, then confirms with a toast.
     */
    private static void onClickCopy(View v) {
        CharSequence text = v instanceof TextView
                ?
                ((TextView) v).getText()
                :
                v.getContentDescription();
        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(v.getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builder-style row data: each setter returns this so calls chain. size starts at -1 until
     * setSize is called.
     */
    public static class ResourceItemInfo {
        String url;
        long size = -1;
        String hyId;
        boolean multiHyIdPage;

        public ResourceItemInfo(String url) {
            this.url = url;
        }

        public ResourceItemInfo setHyId(String hyId) {
            this.hyId = hyId;
            return this;
        }

        public ResourceItemInfo setSize(long size) {
            this.size = size;
            return this;
        }

        public ResourceItemInfo setMultiHyIdPage(boolean multiHyIdPage) {
            this.multiHyIdPage = multiHyIdPage;
            return this;
        }
    }

    /**
     * A tap on the row switches between a fixed 40dp height with the red dot shown and
     * WRAP_CONTENT with the dot hidden. This state lives in the recycled view's layout params, so
     * it carries over when the holder is bound to another record.
     */
    public static class DebugBridgeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNamespaceTv;
        private final TextView mCommandTv;
        private final TextView mParamsTitle;
        private final TextView mParamsTv;
        private final TextView mResultTitle;
        private final TextView mResultTv;
        private final View mRootLayout;
        private final View mFoldRedDot;

        public DebugBridgeViewHolder(View itemView) {
            super(itemView);
            mNamespaceTv = itemView.findViewById(R.id.bridge_namespace_tv);
            mCommandTv = itemView.findViewById(R.id.bridge_command_tv);
            mParamsTitle = itemView.findViewById(R.id.bridge_param_title);
            mParamsTv = itemView.findViewById(R.id.bridge_param_tv);
            // Params and result views copy their own text on tap, independently of the row's fold
            // toggle.
            mParamsTv.setOnClickListener(YodaDebugKit::onClickCopy);
            mResultTitle = itemView.findViewById(R.id.bridge_result_title);
            mResultTv = itemView.findViewById(R.id.bridge_result_tv);
            mResultTv.setOnClickListener(YodaDebugKit::onClickCopy);
            mRootLayout = itemView.findViewById(R.id.bridge_record_root_layout);
            mFoldRedDot = itemView.findViewById(R.id.item_fold_reddot);
            mRootLayout.setOnClickListener(v -> {
                ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewUtil.dip2px(itemView.getContext(), 40f);
                    mFoldRedDot.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mFoldRedDot.setVisibility(View.GONE);
                }
                mRootLayout.setLayoutParams(layoutParams);
            });
        }

        /**
         * Pretty-prints params and result as JSON with two-space indentation and hides each block
         * when it is empty. If params is not a JSON object, the error is logged and mParamsTv's
         * text is not set during this bind. A result that fails to parse falls back to the raw
         * string.
         */
        public void bind(DebugBridgeRecord record) {
            mNamespaceTv.setText(record.namespace);
            mCommandTv.setText(record.command);

            if (!TextUtils.isEmpty(record.params)) {
                mParamsTitle.setVisibility(View.VISIBLE);
                mParamsTv.setVisibility(View.VISIBLE);
                try {
                    mParamsTv.setText(new JSONObject(record.params).toString(2));
                } catch (JSONException e) {
                    YodaLogUtil.e(TAG, e);
                }
            } else {
                mParamsTitle.setVisibility(View.GONE);
                mParamsTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(record.result)) {
                mResultTitle.setVisibility(View.VISIBLE);
                mResultTv.setVisibility(View.VISIBLE);
                try {
                    mResultTv.setText(new JSONObject(record.result).toString(2));
                } catch (JSONException e) {
                    YodaLogUtil.e(TAG, e);
                    mResultTv.setText(record.result);
                }
            } else {
                mResultTitle.setVisibility(View.GONE);
                mResultTv.setVisibility(View.GONE);
            }

            // The background comes from the record subclass through getColor, which is how rows
            // are told apart visually.
            mRootLayout.setBackgroundColor(record.getColor());
        }
    }

    /**
     * Base bridge record: a white background, and never counted in the bridge title. The
     * subclasses override getColor and, for InvokeBridgeRecord only, isInCount.
     */
    public static class DebugBridgeRecord {
        String namespace;
        String command;
        String params;
        String result;

        public DebugBridgeRecord(String namespace, String command, String params, String result) {
            this.namespace = namespace;
            this.command = command;
            this.params = params;
            this.result = result;
        }

        public String getCommand() {
            return command;
        }

        @ColorInt
        public int getColor() {
            return Color.WHITE;
        }

        public boolean isInCount() {
            return false;
        }
    }

    /**
     * Has no result; it keeps the callback id of the call. It is the only shown subclass whose
     * isInCount returns true.
     */
    public static class InvokeBridgeRecord extends DebugBridgeRecord {

        private final String mCallbackId;

        public InvokeBridgeRecord(String namespace, String command, String params, String callbackId) {
            super(namespace, command, params, null);
            mCallbackId = callbackId;
        }

        @ColorInt
        public int getColor() {
            return INVOKE_COLOR;
        }

        public String getCallbackId() {
            return mCallbackId;
        }

        public boolean isInCount() {
            return true;
        }
    }

    /**
     * Has no result. It differs from the base record only by its color.
     */
    public static class ProcessingBridgeRecord extends DebugBridgeRecord {

        public ProcessingBridgeRecord(String namespace, String command, String params) {
            super(namespace, command, params, null);
        }

        @ColorInt
        public int getColor() {
            return PROCESSING_COLOR;
        }
    }

    /**
     * The BridgeInvokeContext constructor copies the context's namespace, command and params, then
     * delegates to the plain constructor.
     */
    public static class SuccessBridgeRecord extends DebugBridgeRecord {

        public SuccessBridgeRecord(BridgeInvokeContext invokeContext, String result) {
            this(invokeContext.nameSpace, invokeContext.command, invokeContext.params, result);
        }

        public SuccessBridgeRecord(String namespace, String command, String params, String result) {
            super(namespace, command, params, result);
        }

        @ColorInt
        public int getColor() {
            return SUCCESS_COLOR;
        }
    }

    /**
     * Built the same way as SuccessBridgeRecord; only the color differs.
     */
    public static class ErrorBridgeRecord extends DebugBridgeRecord {

        public ErrorBridgeRecord(BridgeInvokeContext invokeContext, String result) {
            this(invokeContext.nameSpace, invokeContext.command, invokeContext.params, result);
        }

        public ErrorBridgeRecord(String namespace, String command, String params, String result) {
            super(namespace, command, params, result);
        }

        @ColorInt
        public int getColor() {
            return ERROR_COLOR;
        }
    }

    /**
     * Non-static so that it can read the outer mBridgeRecords and mRootView. The row count and
     * each bound row come straight from that shared list.
     */
    public class DebugBridgeAdapter extends RecyclerView.Adapter<DebugBridgeViewHolder> {
        @NonNull
        @Override
        public DebugBridgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DebugBridgeViewHolder(
                    LayoutInflater.from(mRootView.getContext()).inflate(R.layout.bridge_record_list_item,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DebugBridgeViewHolder holder, int position) {
            holder.bind(mBridgeRecords.get(position));
        }

        @Override
        public int getItemCount() {
            return mBridgeRecords.size();
        }
    }

    /**
     * Reads the mSessionRecords field on every call, so it follows the list that
     * initSessionRecyclerView assigned most recently.
     */
    public class DebugSessionAdapter extends RecyclerView.Adapter<DebugSessionViewHolder> {
        @NonNull
        @Override
        public DebugSessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DebugSessionViewHolder(
                    LayoutInflater.from(mRootView.getContext()).inflate(R.layout.log_all_chain_session_item,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DebugSessionViewHolder holder, int position) {
            holder.bind(mSessionRecords.get(position));
        }

        @Override
        public int getItemCount() {
            return mSessionRecords.size();
        }
    }

    /**
     * Same fold toggle as the bridge holder, between 40dp and WRAP_CONTENT, but without a red dot.
     */
    public static class DebugSessionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSessionTv;
        private final TextView mUrlTv;
        private final TextView mReferUrlTv;
        private final TextView mLoadInfoTv;
        private final TextView mSummarizedInfoTv;
        private final TextView mPageInfoTv;
        private final View mSessionView;

        public DebugSessionViewHolder(View itemView) {
            super(itemView);
            mSessionTv = itemView.findViewById(R.id.session_id_tv);
            mUrlTv = itemView.findViewById(R.id.session_url_tv);
            mReferUrlTv = itemView.findViewById(R.id.session_refer_url_tv);
            mLoadInfoTv = itemView.findViewById(R.id.session_load_info_tv);
            mSummarizedInfoTv = itemView.findViewById(R.id.session_summarized_info_tv);
            mPageInfoTv = itemView.findViewById(R.id.session_page_info_tv);

            mSessionView = itemView.findViewById(R.id.ll_session_info);
            mSessionView.setOnClickListener(v -> {
                ViewGroup.LayoutParams layoutParams = mSessionView.getLayoutParams();
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewUtil.dip2px(itemView.getContext(), 40f);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mSessionView.setLayoutParams(layoutParams);
            });
        }

        /**
         * Sets the six prebuilt strings as they are; the JSON was produced at init and is not
         * reformatted here.
         */
        public void bind(DebugSessionRecord record) {
            mSessionTv.setText(record.sessionId);
            mUrlTv.setText(record.url);
            mReferUrlTv.setText(record.referUrl);
            mLoadInfoTv.setText(record.loadInfo);
            mSummarizedInfoTv.setText(record.summarizedInfo);
            mPageInfoTv.setText(record.pageInfo);
        }
    }

    /**
     * Immutable after construction. Except for sessionId, every field holds Gson JSON text
     * produced in initSessionRecyclerView.
     */
    public static class DebugSessionRecord {
        String sessionId;
        String url;
        String referUrl;
        String loadInfo;
        String summarizedInfo;
        String pageInfo;

        public DebugSessionRecord(String sessionId, String url, String referUrl, String loadInfo, String summarizedInfo, String pageInfo) {
            this.sessionId = sessionId;
            this.url = url;
            this.referUrl = referUrl;
            this.loadInfo = loadInfo;
            this.summarizedInfo = summarizedInfo;
            this.pageInfo = pageInfo;
        }
    }
}
