/*
 * Keeps per-package prefetch request configs in shared preferences and, when an event fires, picks
 * the matching requests and fills in their placeholders. storePrefetchInfo merges an
 * offline-package response into the stored list, one PrefetchModel per hyId, on a background task.
 * getPrefetchInfoWithEventKey later reads that list and keeps entries whose event text contains
 * the key. It substitutes ${...} placeholders in each entry's content, then drops entries that a
 * per-hyId used record and the pre-cache database show as already cached. Placeholder values come
 * first from the callback or the initParam JSON, then from the WebView URL's query, then from
 * common device and app parameters.
 */
package com.kwai.yoda.hybrid;

import android.net.Uri;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.db.H5PreCacheStore;
import com.kwai.yoda.model.PrefetchInfo;
import com.kwai.yoda.offline.model.NetOfflinePackageInfo;
import com.kwai.yoda.offline.model.OfflinePackageResponse;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.RequestKeyUtil;
import com.kwai.yoda.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PrefetchInfoUtil {
    /**
     * Preference key under which the whole PrefetchModel list is stored as one JSON list.
     */
    private static final String KEY_PREFETCH_CONFIG = "key_prefetch_config";
    private static final String SUFFIX_CONTENT = "}";
    /**
     * Placeholders are written as ${name}; the split pattern escapes the brace because
     * String.split takes a regular expression.
     */
    private static final String SUFFIX_CONTENT_SPLIT = "\\}";
    private static final String PREFTX_CONTENT = "${";
    private static final String FORMAT_CONTENT_KEY  = "${%s}";

    /**
     * Appends matching, placeholder-filled entries to the caller's prefetchInfos list and returns
     * nothing; if no config is stored the list is left untouched. The callback is consulted only
     * when initParam is empty, otherwise initParam supplies the values.
     */
    public static void getPrefetchInfoWithEventKey(String eventKey, String webViewUrl,
                           String initParam, PrefetchEventCallback callback, List<PrefetchInfo> prefetchInfos) {
        List<PrefetchModel> prefetchModels = SharedPreferencesUtil.getList(Azeroth2.INSTANCE.getAppContext(),
                KEY_PREFETCH_CONFIG, PrefetchModel.class);
        if (prefetchModels == null || prefetchModels.isEmpty()) {
            return;
        }

        for (PrefetchModel prefetchModel : prefetchModels) {
            if (prefetchModel.data == null) {
                continue;
            }

            for (PrefetchInfo prefetchInfo : prefetchModel.data) {
                if (TextUtils.isEmpty(prefetchInfo.mUrl) || TextUtils.isEmpty(prefetchInfo.mEvent)) {
                    continue;
                }
                // Substring match, so an mEvent such as "load,show" matches eventKey "show", and
                // an empty eventKey matches every entry.
                if (!prefetchInfo.mEvent.contains(eventKey)) {
                    continue;
                }
                // Substitution has to run before the cache check below, because the request key
                // built there comes from the final mContent.
                if (!TextUtils.isEmpty(prefetchInfo.mContent)) {
                    if (TextUtils.isEmpty(initParam)) {
                        prefetchInfo = handleContent(webViewUrl, callback, prefetchInfo);
                    } else {
                        prefetchInfo = handleContentForH5(webViewUrl, initParam, prefetchInfo);
                    }
                }
                // Skips the entry only when its exact event was already recorded for this hyId and
                // version and its response is still unexpired in the pre-cache.
                if (!isEventKeyShouldPrefetch(prefetchInfo, prefetchModel.hyId, prefetchModel.version)) {
                    continue;
                }
                // Each kept entry is stamped with its package's version and hyId.
                prefetchInfo.mVersion = prefetchModel.version;
                prefetchInfo.mHyId = prefetchModel.hyId;
                prefetchInfos.add(prefetchInfo);
            }
        }
    }


    /**
     * Returns null when nothing is stored or the stored JSON can't be parsed (see
     * SharedPreferencesUtil.getList).
     */
    public static List<PrefetchModel> getPrefetchInfo() {
        return SharedPreferencesUtil.getList(Azeroth2.INSTANCE.getAppContext(), KEY_PREFETCH_CONFIG, PrefetchModel.class);
    }

    /**
     * Runs on Async, so the caller returns before the preferences change; the stored list is read
     * once, edited in memory per package, and written back with a single putList call at the end.
     */
    public static void storePrefetchInfo(final OfflinePackageResponse offlinePackageResponse) {
        Async.execute(() -> {
            List<PrefetchModel> prefetchModels = getPrefetchInfo();
            if (prefetchModels == null) {
                prefetchModels = new ArrayList<>();
            }

            for (NetOfflinePackageInfo netOfflinePackageInfo : offlinePackageResponse.infoList) {
                if (netOfflinePackageInfo == null) {
                    continue;
                }

                // A package with no download URL or no prefetch entries counts as withdrawn, so
                // its model and pre-cached responses are removed; otherwise its new model replaces
                // any older one with the same hyId.
                if (TextUtils.isEmpty(netOfflinePackageInfo.packageUrl)
                        || netOfflinePackageInfo.prefetchInfoList.isEmpty()) {
                    deletePrefetchItemByHyId(netOfflinePackageInfo, prefetchModels);
                } else {
                    PrefetchModel prefetchModel = new PrefetchModel();
                    prefetchModel.hyId = netOfflinePackageInfo.hyId;
                    prefetchModel.version = netOfflinePackageInfo.version;
                    prefetchModel.data = netOfflinePackageInfo.prefetchInfoList;
                    addPrefetchItem(prefetchModel, prefetchModels);
                }
                // Runs for every package in both branches, so a used record does not survive a
                // version change or a withdrawn package.
                deleteOldUsedPrefetch(netOfflinePackageInfo);
            }
            SharedPreferencesUtil.putList(Azeroth2.INSTANCE.getAppContext(), KEY_PREFETCH_CONFIG, prefetchModels);
        });
    }

    /**
     * Removes the first model whose hyId equals the package's, then clears that hyId's rows from
     * the pre-cache store.
     */
    private static void deletePrefetchItemByHyId(
            NetOfflinePackageInfo netOfflinePackageInfo, List<PrefetchModel> prefetchModels) {
        PrefetchModel oldPrefetchModel = null;
        for (PrefetchModel prefetchModel : prefetchModels) {
            if (prefetchModel.hyId.equals(netOfflinePackageInfo.hyId)) {
                oldPrefetchModel = prefetchModel;
                break;
            }
        }
        if (oldPrefetchModel != null) {
            prefetchModels.remove(oldPrefetchModel);
        }
        H5PreCacheStore.getInstance().deleteHydItem(netOfflinePackageInfo.hyId);
        SharedPreferencesUtil.deleteItem(Azeroth2.INSTANCE.getAppContext(),
                String.format(KEY_PREFETCH_CONFIG, netOfflinePackageInfo.hyId));
    }

    /**
     * Replace-or-append: the first model with the same hyId is removed and the new one added last,
     * so an updated package moves to the end of the list.
     */
    private static void addPrefetchItem(
            PrefetchModel prefetchModel, List<PrefetchModel> prefetchModels) {
        PrefetchModel oldPrefetchModel = null;
        for (PrefetchModel model : prefetchModels) {
            if (model.hyId.equals(prefetchModel.hyId)) {
                oldPrefetchModel = model;
                break;
            }
        }
        if (oldPrefetchModel != null) {
            prefetchModels.remove(oldPrefetchModel);
        }
        prefetchModels.add(prefetchModel);
    }

    /**
     * The used record lives under key_prefetch_used_<hyId>_config and is deleted when its version
     * differs from the incoming package or the package has no URL. Example: stored mVersion 3,
     * package version 4, so the record is deleted; with both at 4 and a URL present it is kept.
     */
    private static final void deleteOldUsedPrefetch(NetOfflinePackageInfo netOfflinePackageInfo) {
        if (TextUtils.isEmpty(netOfflinePackageInfo.hyId)) {
            return;
        }
        String key = String.format("key_prefetch_used_%s_config", netOfflinePackageInfo.hyId);
        PrefetchInfoParams oldPrefetchInfoParams = SharedPreferencesUtil.getObject(Azeroth.get().getContext(),
                key, PrefetchInfoParams.class);

        if (oldPrefetchInfoParams == null) {
            return;
        }

        if (oldPrefetchInfoParams.mVersion != netOfflinePackageInfo.version
                || TextUtils.isEmpty(netOfflinePackageInfo.packageUrl)) {
            SharedPreferencesUtil.deleteItem(Azeroth2.INSTANCE.getAppContext(), key);
        }
    }

    /**
     * Returns true when there is no used record, the record is for another version, or no recorded
     * event matches. It returns false only when the exact event was recorded and isNotExpireInDB
     * finds a live cache row; this check uses equals, not the contains test the caller uses.
     */
    private static boolean isEventKeyShouldPrefetch(PrefetchInfo prefetchInfo, String hyId, int version) {
        PrefetchInfoParams prefetchInfoParams = SharedPreferencesUtil.getObject(
                Azeroth.get().getContext(), String.format("key_prefetch_used_%s_config", hyId), PrefetchInfoParams.class);
        if (prefetchInfoParams == null) {
            return true;
        }
        if (prefetchInfoParams.mVersion != version) {
            return true;
        }
        for (String event : prefetchInfoParams.mEvents) {
            if (prefetchInfo.mEvent.equals(event)) {
                if (isNotExpireInDB(prefetchInfo)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the request key from url, method and the already-substituted content, and treats any
     * row returned for the current time as not expired.
     */
    private static boolean isNotExpireInDB(PrefetchInfo prefetchInfo) {
        String requestKey = RequestKeyUtil.generateDefaultRequestKey(prefetchInfo.mUrl, prefetchInfo.mMethod,
                prefetchInfo.mContent);
        return H5PreCacheStore.getInstance().getPreCacheItemForResquestKeyWithCurrentTime(requestKey) != null;
    }

    /**
     * Fills ${name} placeholders from initParam, parsed as a JSON object of string values, then
     * hands off to processPretchInfo for URL and common-parameter placeholders.
     */
    private static PrefetchInfo handleContentForH5(String webViewUrl, String initParam, PrefetchInfo prefetchInfo){
        if (prefetchInfo.mContent.contains(PREFTX_CONTENT)) {
            Map<String, String> params = GsonUtil.fromJson(initParam, new TypeToken<HashMap<String, String>>(){}.getType());

            // Splitting on } leaves each placeholder at the end of a piece: "a=${x}&b=${y}" gives
            // ["a=${x", "&b=${y"], and the text after ${ in each piece ("x", "y") is the key. A
            // piece with nothing after ${, as from "${}", fails the length test and is skipped.
            String[] arr = prefetchInfo.mContent.split(SUFFIX_CONTENT_SPLIT);
            for (String value : arr) {

                int index = value.indexOf(PREFTX_CONTENT);

                if (index >= 0 && index + PREFTX_CONTENT.length() < value.length()) {
                    String key = value.substring(index + PREFTX_CONTENT.length());
                    String param = params.get(key);
                    // A key with no value, an empty value or a value equal to the key itself keeps
                    // its placeholder, leaving it for processPretchInfo to fill.
                    if (!TextUtils.isEmpty(param) && !param.equals(key)){
                        prefetchInfo.mContent =
                                prefetchInfo.mContent.replace(PREFTX_CONTENT + key + SUFFIX_CONTENT, param);

                    }
                }
            }
        }

        return processPretchInfo(webViewUrl, prefetchInfo);
    }


    /**
     * Same scan as handleContentForH5, but each key is resolved through callback.parsePlaceHolder
     * instead of a JSON map.
     */
    private static PrefetchInfo handleContent(String webViewUrl, PrefetchEventCallback callback, PrefetchInfo prefetchInfo){
        if (prefetchInfo.mContent.contains(PREFTX_CONTENT)) {
            String[] arr = prefetchInfo.mContent.split(SUFFIX_CONTENT_SPLIT);
            for (String s : arr) {
                int index = s.indexOf(PREFTX_CONTENT);
                if (index >= 0 && index + PREFTX_CONTENT.length() < s.length()) {
                    String placeHolder = s.substring(index + PREFTX_CONTENT.length());
                    String parsePlaceHolder = callback.parsePlaceHolder(placeHolder);
                    if (!TextUtils.isEmpty(parsePlaceHolder) && !parsePlaceHolder.equals(placeHolder)) {
                        prefetchInfo.mContent =
                                prefetchInfo.mContent.replace(PREFTX_CONTENT + placeHolder + SUFFIX_CONTENT, parsePlaceHolder);
                    }
                }
            }
        }

        return processPretchInfo(webViewUrl, prefetchInfo);
    }

    /**
     * If common params are unavailable nothing is filled here and any remaining placeholders stay.
     * Otherwise URL query values are applied first, so a query parameter named like a built-in
     * (for example ?kpn=x) fills ${kpn} before the built-in value can.
     */
    private static PrefetchInfo processPretchInfo(String url, PrefetchInfo prefetchInfo) {
        if (Azeroth.get().getCommonParams() == null) {
            return prefetchInfo;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Set<String> names = uri.getQueryParameterNames();
                for (String key : names) {
                    // The prefetchEvents query parameter is never used as a placeholder value.
                    if (key.equals("prefetchEvents")) {
                        continue;
                    }
                    String value = uri.getQueryParameter(key);
                    // A present but empty query value still clears its placeholder to an empty
                    // string.
                    if (TextUtils.isEmpty(value)) {
                        replace(prefetchInfo, StringUtil.format(FORMAT_CONTENT_KEY, key), "");
                        continue;
                    }
                    replace(prefetchInfo, StringUtil.format(FORMAT_CONTENT_KEY, key), value);
                }
            } catch (Exception e) {
                // A malformed URL only skips query substitution; the built-in values below are
                // still applied.
                e.printStackTrace();
            }
        }

        replace(prefetchInfo, "${kpn}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getProductName()));
        replace(prefetchInfo, "${kpf}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getPlatform()));
        replace(prefetchInfo, "${userId}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getUserId()));
        replace(prefetchInfo, "${did}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getDeviceId()));
        replace(prefetchInfo, "${c}",
                TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getChannel().toUpperCase(Locale.US)));
        replace(prefetchInfo, "${ver}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getVersion()));
        replace(prefetchInfo, "${appver}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getAppVersion()));
        replace(prefetchInfo, "${language}", TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getLanguage()));
        replace(prefetchInfo, "${countryCode}",
                TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getCountryIso().toUpperCase(Locale.US)));
        // ${sys} becomes ANDROID_ followed by the OS release string, and ${mod} becomes
        // manufacturer(model) from android.os.Build.
        replace(prefetchInfo, "${sys}", "ANDROID_" + Build.VERSION.RELEASE);
        replace(prefetchInfo, "${mod}", Build.MANUFACTURER + "(" + Build.MODEL + ")");
        // Falls back to the literal android_device_name when Yoda has no config.
        replace(prefetchInfo, "${deviceName}",
                Yoda.get().getConfig() != null ? Yoda.get().getConfig().getDeviceName()  : "android_device_name");
        replace(prefetchInfo, "${lat}", String.valueOf(Azeroth.get().getCommonParams().getLatitude()));
        replace(prefetchInfo, "${lon}", String.valueOf(Azeroth.get().getCommonParams().getLongitude()));

        // The content-type header, matched only by this exact lowercase key, is moved out of the
        // header map into mContentType.
        if (prefetchInfo.mHeaderMap != null && prefetchInfo.mHeaderMap.containsKey("content-type")) {
            prefetchInfo.mContentType = prefetchInfo.mHeaderMap.remove("content-type");
        }
        return prefetchInfo;
    }

    /**
     * Replaces every occurrence of key; does nothing when the content is empty or lacks it.
     */
    private static void replace(PrefetchInfo prefetchInfo, String key, String value) {
        if (!TextUtils.isEmpty(prefetchInfo.mContent) && prefetchInfo.mContent.contains(key)) {
            prefetchInfo.mContent = prefetchInfo.mContent.replace(key, value);
        }
    }
    /**
     * Source-only annotation holding SUCCESS = 1 and FAIL = 0; the compiler drops it, and this
     * class does not reference it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrefetchInfoLoadState {
        int SUCCESS = 1;
        int FAIL = 0;
    }
}
