/*
 * Builds the protobuf report events that the SDK uploads, and resolves a persistent device
 * identifier. Every public event builder starts from buildCommonReportEvent. That method assembles
 * the identity, app, device, network, location, experiment and global-attribute packages, then
 * stamps the cached time zone and the session id from the lifecycle callbacks. Event-specific
 * builders attach their stat package afterwards. obtainAndroidId walks a chain of id sources and
 * writes the chosen value back to the stale ones, so later calls agree. Package info is cached
 * statically across instances, while the time zone and ISP are cached per instance on first use.
 */
package com.kwai.kanas;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.attr.GlobalAttr;
import com.kwai.kanas.device.InvalidAndroidIds;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.location.Location;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.storage.KanasPreferences;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor;
import com.kwai.middleware.azeroth.utils.Charsets;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.skywalker.utils.FileUtils;
import com.kwai.middleware.skywalker.utils.NetworkUtils;
import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.middleware.skywalker.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public class KanasEventHelper {

    private static final String TAG = "KanasEventHelper";
    private static final String DEVICE_ID_PREFIX = "ANDROID_";
    private static final String CONFIG_FILE_NAME = ".kanas_sdk.cfg";
    /**
     * Anchored with ^ and $, so find() only accepts strings of exactly 16 hex digits;
     * generateRandomHexId always produces that length.
     */
    private static final Pattern DEVICE_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
    private static final Random RANDOM = new Random();

    /**
     * Shared by every instance and filled on the first successful lookup; if the package is not
     * found it stays null and the lookup is retried on the next call.
     */
    private static PackageInfo cachedPackageInfo = null;

    private final Context context;

    private final KanasConfig config;

    private final KanasAgent agent;

    private final LifecycleCallbacks lifecycleCallbacks;

    /**
     * Filled lazily by timeZone() and buildNetworkPackage() and then reused for later events built
     * by this helper.
     */
    private String timeZone;
    private String isp;

    KanasEventHelper(
            Context context,
            KanasConfig config,
            LifecycleCallbacks lifecycleCallbacks
    ) {
        this.context = context;
        this.config = config;
        agent = config.agent();
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    /**
     * Tries the system ANDROID_ID, then the external-storage config file, then the preferences
     * copy, and finally a random id, returning the first that passes isValidAndroidId. Each
     * fallback writes the value into the stores that may be stale, so the next call usually
     * succeeds at an earlier step.
     */
    private static String obtainAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isValidAndroidId(androidId)) {
            return androidId;
        }

        // Returns an empty string when permission is missing, storage is not mounted or reading
        // fails, and an empty string fails validation.
        androidId = readAndroidIdFromSdcard(context);
        if (isValidAndroidId(androidId)) {
            // 尝试修正下 sp 内的 android id
            saveAndroidIdToPrefs(context, androidId);
            return androidId;
        }

        androidId = getCachedAndroidId(context);
        if (isValidAndroidId(androidId)) {
            // 发现 sp 内存储的 androidId 合法时, 将其备份进 sdcard.
            saveAndroidIdAsync(context, androidId);
            return androidId;
        }

        // Reached only when all three stored sources are absent or invalid; the new id is written
        // to both stores so it stays stable across runs.
        androidId = generateRandomHexId();
        if (androidId != null) {
            // 将随机生成的 androidId 存储到 sp 和 sdcard.
            saveAndroidIdToPrefs(context, androidId);
            saveAndroidIdAsync(context, androidId);
        }
        return androidId;
    }

    private static String getCachedAndroidId(Context context) {
        return KanasPreferences.get().getPreferences().getString("android_id", null);
    }

    private static void saveAndroidIdToPrefs(Context context, String androidId) {
        KanasPreferences.get().getEditor().putString("android_id", androidId).apply();
    }

    /**
     * With no subscribeOn scheduler, fromCallable runs the file write on the calling thread during
     * subscribe. The outcome is only logged: a thrown IllegalStateException or IOException goes to
     * the error logger rather than to the caller.
     */
    private static Disposable saveAndroidIdAsync(final Context context, final String androidId) {
        return Observable.fromCallable(() -> saveAndroidIdToSdcard(context, androidId))
                .subscribe(
                        result -> logSaveSuccess(result),
                        error -> logSaveFailure(error)
                );
    }

    private static void logSaveSuccess(Boolean result) {
        Azeroth2.INSTANCE.getDebugger().d(TAG, "Successfully save androidId to sdcard : " + result);
    }

    private static void logSaveFailure(Throwable error) {
        Azeroth2.INSTANCE.getDebugger().d(TAG, "Save androidId failed: ", error);
    }

    /**
     * Without the write permission it returns false, which logSaveSuccess logs as a result of
     * false. It throws when storage is not mounted; otherwise it overwrites the file with the bare
     * id, because the append flag is false.
     */
    private static Boolean saveAndroidIdToSdcard(Context context, String androidId) throws IOException {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }

        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            throw new IllegalStateException("Invalid state: " + state);
        }

        File file = new File(Environment.getExternalStorageDirectory(), CONFIG_FILE_NAME);
        FileUtils.write(file, androidId, Charsets.UTF_8, false);
        return true;
    }

    private static String readAndroidIdFromSdcard(Context context) {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "";
        }

        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = new File(Environment.getExternalStorageDirectory(), CONFIG_FILE_NAME);
                return FileUtils.readFirstLine(file, Charsets.UTF_8);
            }
        } catch (Exception e) {
            Azeroth2.INSTANCE.getDebugger().d(TAG, "Read android id from sdcard failed: ", e);
        }
        // Every failure path yields an empty string rather than null.
        return "";
    }

    private static String generateRandomHexId() {
        // randomLong returns a value in [0, 0x6FFFFFFFFFFFFFFE], so adding 0x1000000000000000
        // gives [0x1000000000000000, 0x7FFFFFFFFFFFFFFE]. The result is always 16 hex digits and
        // never negative; for example, 0 becomes "1000000000000000".
        long num = randomLong(0x7000000000000000L - 1L) + 0x1000000000000000L;
        return Long.toHexString(num);
    }

    /**
     * Returns a value in [0, n). The pre-Lollipop path scales a double in [0, 1) by n - 1 and
     * truncates, so it also stays below n, but only with double precision.
     */
    private static long randomLong(long n) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(n);
        } else {
            // Android 5.0 以下的替代实现
            return (long) (RANDOM.nextDouble() * (n - 1));
        }
    }

    /**
     * Runtime permissions exist only from Android M, so earlier versions count as granted.
     */
    private static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Prefixes the resolved id, giving for example "ANDROID_1000000000000000"; each call reruns
     * the whole lookup chain and its write-backs.
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        return DEVICE_ID_PREFIX + obtainAndroidId(context);
    }

    private static boolean isValidAndroidId(String androidId) {
        return !TextUtils.isEmpty(androidId)
                && DEVICE_ID_PATTERN.matcher(androidId).find()
                && !isBlockedDeviceId(androidId);
    }

    /**
     * Lowercases with Locale.US before the lookup, so an uppercase hex id matches only if the set
     * holds its lowercase form.
     */
    private static boolean isBlockedDeviceId(String androidId) {
        return InvalidAndroidIds.IDS.contains(androidId.toLowerCase(Locale.US));
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            if (cachedPackageInfo == null) {
                cachedPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cachedPackageInfo;
    }

    /**
     * The checks run in a fixed order: not connected gives 1, no active network info gives 0, and
     * Wi-Fi gives 2. Cellular types then map 2g to 5, 3g to 4, 4g to 3 and 5g to 7. An
     * unrecognised type, or an exception while reading it, gives 6.
     */
    private static int getNetworkTypeCode(Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return 1;
        }
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return 0;
        }
        if (NetworkUtils.isWifiConnected(context)) {
            return 2;
        }
        String networkType;
        try {
            networkType = NetworkUtils.getNetworkType(context);
        } catch (Exception e) {
            return 6;
        }
        switch (networkType) {
            case "2g":
                return 5;
            case "3g":
                return 4;
            case "4g":
                return 3;
            case "5g":
                return 7;
            default:
                return 6;
        }
    }

    /**
     * Maps the extractor's product name to its numeric code; any name not listed gives 0.
     */
    private static int getProductId(String productName) {
        switch (productName) {
            case "KUAISHOU":
                return 1;
            case "KUAISHOU_GAME_EXTENSION":
                return 2;
            case "KUAISHOU_LIVE_MATE":
                return 3;
            case "KUAISHOU_VIDEO_EDITOR":
                return 4;
            case "COSMICVIDEO":
                return 5;
            case "GETKWAI":
                return 6;
            case "DOUTIAN":
                return 7;
            case "WEB_GAME":
                return 8;
            case "ACFUN_APP":
                return 9;
            case "ACFUN_WEB":
                return 10;
            case "GAME_DOUDIZHU":
                return 11;
            case "WECHAT_SMALL_APP":
                return 12;
            case "NEBULA":
                return 13;
            case "KWAI_GAME_LIVE_PLUGIN":
                return 14;
            case "ACFUN_GAME_CENTER":
                return 15;
            case "GAME_DIANDIANXIAO":
                return 16;
            case "THANOS":
                return 17;
            default:
                return 0;
        }
    }

    /**
     * Passed to Utils.defaultIfNull in buildCommonPackage as the fallback supplier for the safety
     * id.
     */
    private static String emptySafetyId() {
        return "";
    }

    /**
     * Builds on the common event and attaches only the app-usage stat; the session id is read from
     * the lifecycle callbacks again after the common build.
     */
    public ClientLog.ReportEvent buildAppUsageReportEvent(long appUseDuration, PageRecord page) {
        ClientLog.ReportEvent reportEvent = buildCommonReportEvent();
        reportEvent.statPackage = new ClientStat.StatPackage();
        reportEvent.statPackage.appUsageStatEvent = buildAppUsageEvent(appUseDuration, page);
        reportEvent.sessionId = lifecycleCallbacks.getSessionId();
        return reportEvent;
    }

    public ClientLog.ReportEvent buildCommonReportEvent() {
        return buildCommonReportEvent(null);
    }

    /**
     * 这个字段不会为空，如果没有获取到，就上报 ""
     */
    private String timeZone() {
        // Computed once, then cached. If the display-name lookup throws, the name part becomes
        // empty and the string starts with a space, for example " Asia/Tokyo". AssertionError is
        // caught together with Exception, so a failing platform lookup cannot break event
        // building.
        if (TextUtils.isEmpty(timeZone)) {
            String front;
            TimeZone tz = TimeZone.getDefault();
            try {
                front = tz.getDisplayName(false, TimeZone.SHORT);
            } catch (AssertionError | Exception e) {
                Azeroth2.INSTANCE.getDebugger().e(TAG, "TimeZone displayName get failed", e);
                Kanas.get().getConfig().logger().logErrors(e);
                front = "";
            }
            timeZone = front + " " + tz.getID();
        }
        return timeZone;
    }

    private ClientBase.DevicePackage buildDevicePackage() {
        ClientBase.DevicePackage builder = new ClientBase.DevicePackage();
        builder.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // Formatted as MANUFACTURER(MODEL), with the model in parentheses.
        builder.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        return builder;
    }

    private ClientBase.LocationPackage buildLocationPackage() {
        ClientBase.LocationPackage builder = new ClientBase.LocationPackage();
        Location location = agent.location();
        // A missing location returns the package with its default field values, not null.
        if (location == null) return builder;
        builder.country = TextUtils.emptyIfNull(location.mCountry);
        builder.province = TextUtils.emptyIfNull(location.mProvince);
        builder.city = TextUtils.emptyIfNull(location.mCity);
        builder.county = TextUtils.emptyIfNull(location.mCounty);
        builder.street = TextUtils.emptyIfNull(location.mStreet);
        builder.latitude = location.mLatitude;
        builder.longitude = location.mLongitude;
        return builder;
    }

    private ClientBase.IdentityPackage buildIdentityPackage() {
        ClientBase.IdentityPackage builder = new ClientBase.IdentityPackage();
        AzerothParamExtractor extractor = Azeroth2.INSTANCE.getParamExtractor();
        builder.userId = TextUtils.emptyIfNull(extractor.getUserId());
        // The device id comes from the config supplier rather than from getDeviceId; null becomes
        // empty.
        builder.deviceId = TextUtils.emptyIfNull(config.deviceId().get());
        builder.iuId = config.iuId();
        builder.globalId = TextUtils.emptyIfNull(extractor.getGlobalId());
        return builder;
    }

    public ClientEvent.ElementPackage buildElementPackage(String action, String params) {
        ClientEvent.ElementPackage builder = new ClientEvent.ElementPackage();
        builder.action = action;
        builder.params = TextUtils.emptyIfNull(params);
        return builder;
    }

    public ClientEvent.UrlPackage buildUrlPackage(PageRecord pageRecord) {
        // A null page yields null, which leaves lastUrlPackage unset in app-usage events.
        if (pageRecord == null) {
            return null;
        }
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = pageRecord.name;
        urlPackage.identity = pageRecord.uuid.toString();
        urlPackage.params = TextUtils.emptyIfNull(pageRecord.getParams());
        urlPackage.pageType = pageRecord.getPageType();
        return urlPackage;
    }

    public ClientStat.AppUsageStatEvent buildAppUsageEvent(long appUseDuration, PageRecord page) {
        ClientStat.AppUsageStatEvent builder = new ClientStat.AppUsageStatEvent();
        // Negative durations are clamped, so -30 becomes 0.
        builder.appUseDuration = Math.max(0, appUseDuration);
        builder.lastUrlPackage = buildUrlPackage(page);
        return builder;
    }

    private ClientBase.NetworkPackage buildNetworkPackage() {
        ClientBase.NetworkPackage builder = new ClientBase.NetworkPackage();
        builder.ip = "";
        builder.type = getNetworkTypeCode(context);
        // The ISP is looked up once and reused; a null result is not cached, so the lookup repeats
        // on the next event.
        if (isp == null) {
            isp = NetworkUtils.getIspV2(context);
        }
        builder.isp = isp;
        return builder;
    }

    private ClientCommon.AppPackage buildAppPackage() {
        ClientCommon.AppPackage builder = new ClientCommon.AppPackage();
        PackageInfo packageInfo = getPackageInfo(context);
        // getPackageInfo returns null when the package lookup failed, so both fields fall back to
        // an empty string and 0.
        builder.versionName = packageInfo != null ? packageInfo.versionName : "";
        builder.versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        AzerothParamExtractor extractor = Azeroth2.INSTANCE.getParamExtractor();
        builder.channel = TextUtils.emptyIfNull(extractor.getChannel());
        builder.language = Locale.getDefault().getLanguage();
        builder.platform = config.platform();
        builder.product = getProductId(extractor.getProductName());
        builder.productName = extractor.getProductName();
        builder.packageName = context.getPackageName();
        builder.hotfixPatchVersion = TextUtils.emptyIfNull(extractor.getHotFixPatchVersion());
        return builder;
    }

    public ClientLog.ReportEvent buildHeartBeatReportEvent(int seq, long interval, long appUse) {
        ClientLog.ReportEvent reportEvent = buildCommonReportEvent();
        reportEvent.statPackage = new ClientStat.StatPackage();
        ClientStat.HeartBeatEvent heartBeatEvent = new ClientStat.HeartBeatEvent();
        heartBeatEvent.seq = seq;
        // intValue keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap; for
        // example, 4294967301 (2^32 + 5) becomes 5.
        heartBeatEvent.uploadFrequency = Long.valueOf(interval).intValue();
        heartBeatEvent.appUseDuration = Long.valueOf(appUse).intValue();
        reportEvent.statPackage.heartBeatEvent = heartBeatEvent;
        return reportEvent;
    }

    private ClientBase.Experiment[] buildExperiments() {
        List<ClientBase.Experiment> experiments = new ArrayList<>();
        Map<String, String> abs = agent.abTestConfig();
        // A null A/B map yields an empty array; otherwise there is one Experiment per entry, in
        // the map's iteration order.
        if (abs != null) {
            for (Map.Entry<String, String> item : abs.entrySet()) {
                ClientBase.Experiment experiment = new ClientBase.Experiment();
                experiment.name = item.getKey();
                experiment.value = item.getValue();
                experiments.add(experiment);
            }
        }
        return experiments.toArray(new ClientBase.Experiment[0]);
    }

    private ClientCommon.CommonPackage buildCommonPackage() {
        ClientCommon.CommonPackage builder = new ClientCommon.CommonPackage();
        builder.identityPackage = buildIdentityPackage();
        builder.appPackage = buildAppPackage();
        builder.devicePackage = buildDevicePackage();
        builder.networkPackage = buildNetworkPackage();
        builder.locationPackage = buildLocationPackage();
        builder.experiment = buildExperiments();
        builder.sdkVersion = "3.1.5-rc1";
        builder.safetyId = Utils.defaultIfNull(Kanas.get().getConfig().safetyId(), KanasEventHelper::emptySafetyId).get();
        builder.styleType = TextUtils.emptyIfNull(Kanas.get().getConfig().styleType().get());
        // The per-event tag maps and custom attribute are assigned on the clone, not on the object
        // returned by getGlobalAttr, and the clone is then serialized to JSON.
        GlobalAttr clientKanasCommonGlobalAttr = Kanas.get().getGlobalAttr().clone();
        clientKanasCommonGlobalAttr.tagMaps = lifecycleCallbacks.getTagMaps();
        clientKanasCommonGlobalAttr.customGlobalAttr = TextUtils.emptyIfNull(Kanas.get().getConfig().customGlobalAttr().get());
        builder.globalAttr = CommonUtils.GSON.toJson(clientKanasCommonGlobalAttr);
        return builder;
    }

    /**
     * With null params, the service name, sub-business, encryption flag, H5 attribute and
     * container keep their protobuf defaults. Otherwise null strings become empty, and an empty
     * container becomes "NATIVE".
     */
    public ClientLog.ReportEvent buildCommonReportEvent(CommonParams commonParams) {
        ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
        reportEvent.commonPackage = buildCommonPackage();
        if (commonParams != null) {
            reportEvent.commonPackage.serviceName = TextUtils.emptyIfNull(commonParams.sdkName());
            reportEvent.commonPackage.subBiz = TextUtils.emptyIfNull(commonParams.subBiz());
            reportEvent.commonPackage.needEncrypt = commonParams.needEncrypt();
            reportEvent.commonPackage.h5ExtraAttr = TextUtils.emptyIfNull(commonParams.h5ExtraAttr());
            reportEvent.commonPackage.appPackage.container = TextUtils.defaultIfEmpty(commonParams.container(), "NATIVE");
        }
        // The time zone and session id are stamped after the packages, so every overload and every
        // event builder carries them.
        reportEvent.timeZone = timeZone();
        reportEvent.sessionId = lifecycleCallbacks.getSessionId();
        return reportEvent;
    }

    /**
     * Codes outside 0 to 10 give an empty string.
     */
    public static String getPlatformString(int platform) {
        switch (platform) {
            case 0:
                return "UNKNOWN_PLATFORM";
            case 1:
                return "ANDROID_PHONE";
            case 2:
                return "ANDROID_PAD";
            case 3:
                return "IPHONE";
            case 4:
                return "IPAD";
            case 5:
                return "WINDOWS_PC";
            case 6:
                return "ANDROID_PHONE_H5";
            case 7:
                return "IPHONE_H5";
            case 8:
                return "OUTSIDE_ANDROID_H5";
            case 9:
                return "OUTSIDE_IOS_H5";
            case 10:
                return "PC_WEB";
            default:
                return "";
        }
    }
}
