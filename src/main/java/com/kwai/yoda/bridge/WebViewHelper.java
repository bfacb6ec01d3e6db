/*
 * Starts a page load in a YodaBaseWebView from a LaunchModel. It copies the model's url, ids, bar
 * colors and back behaviors into the view's RunTimeState, registers prefetch events for the url,
 * then hands the view and model to YodaXCache to load. When the model brings no hyIds,
 * updateRuntimeHyId takes them from the url, trying three sources in turn: launch options of a
 * configured biz whose bizId matches the url's bizId query, then a hyId query, then a hyId field
 * inside a JSON __launch_options__ query. Each source that yields ids writes them to RunTimeState
 * and mirrors them to the session page info module.
 */
package com.kwai.yoda.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.cache.YodaXCache;
import com.kwai.yoda.hybrid.PrefetchInfoManager;
import com.kwai.yoda.hybrid.db.BizInfoDB;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.RunTimeState;
import com.kwai.yoda.util.YodaLogUtil;

import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelper {

    /**
     * Returns at once on a null view or model. The model's hyIds reach the session page info
     * module before the fallback runs, and updateRuntimeHyId pushes them again if it finds any.
     */
    public static void launch(YodaBaseWebView webView, LaunchModel launchModel) {
        if (webView == null || launchModel == null) {
            return;
        }
        String url = launchModel.getUrl();
        RunTimeState runTimeState = webView.getRunTimeState();
        runTimeState.setUrl(url);
        runTimeState.setBizId(launchModel.getBizId());
        runTimeState.setHyIds(launchModel.getHyIds());
        webView.getSessionPageInfoModule().setHyIds(runTimeState.getHyIds());
        // Without hyIds of its own, the page takes those its url names.
        if (runTimeState.getHyIds().isEmpty()) {
            updateRuntimeHyId(webView, url);
        }
        runTimeState.setName(launchModel.getName());
        runTimeState.setTitle(launchModel.getTitle());
        runTimeState.setTitleColor(launchModel.getTitleColor());
        runTimeState.setTopBarPosition(launchModel.getTopBarPosition());
        runTimeState.setTopBarBgColor(launchModel.getTopBarBgColor());
        runTimeState.setTopBarBorderColor(launchModel.getTopBarBorderColor());
        runTimeState.setStatusBarTextColor(launchModel.getStatusBarColorType());
        runTimeState.setWebViewBgColor(launchModel.getWebViewBgColor());
        runTimeState.setProgressBarColor(launchModel.getProgressBarColor());
        runTimeState.setSlideBackBehavior(launchModel.getSlideBackBehavior());
        runTimeState.setPhysicalBackBehavior(launchModel.getPhysicalBackBehavior());
        // Every RunTimeState field is set before this point, so the state already holds this
        // model's values when prefetch registration and the load call run.
        PrefetchInfoManager.getInstance().parseAndRegisterEvent(url);
        YodaXCache.INSTANCE.loadUrl(webView, launchModel);
    }

    /**
     * Copies scheme, authority, path and fragment into a new Builder, keeping them encoded. The
     * leading slash is stripped because appendEncodedPath on an empty builder adds its own, so
     * "/a/b" would otherwise become "//a/b".
     */
    public static Uri.Builder createBuilderBaseOn(Uri uri,
                                                  boolean withQueryParam) {
        String path = TextUtils.emptyIfNull(uri.getEncodedPath());
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        final Uri.Builder uriBuilder =
                new Uri.Builder().scheme(uri.getScheme())
                        .encodedAuthority(
                                uri.getEncodedAuthority())
                        .appendEncodedPath(path)
                        .encodedFragment(
                                uri.getEncodedFragment());
        if (withQueryParam) {
            // The name set holds each name once and getQueryParameter gives only its first decoded
            // value, so "?a=1&a=2" becomes "?a=1". appendQueryParameter encodes the value again.
            Set<String> names =
                    uri.getQueryParameterNames();
            for (String name : names) {
                String value =
                        uri.getQueryParameter(TextUtils.emptyIfNull(name));
                uriBuilder.appendQueryParameter(name, value);
            }
        }
        return uriBuilder;
    }

    /**
     * initHyId is parsed as a Uri whose query supplies the ids. A null becomes an empty string,
     * and a non-hierarchical uri such as "mailto:x" leaves the state unchanged.
     */
    public static void updateRuntimeHyId(YodaBaseWebView webView, String initHyId) {
        Uri uri = Uri.parse(TextUtils.emptyIfNull(initHyId));
        if (!uri.isHierarchical()) {
            return;
        }
        String targetBizId = uri.getQueryParameter("bizId");
        // The bizId lookup runs only when Yoda has been initialized. A matching entry with an
        // empty mHyId does not end the loop; the first match with a non-empty one wins and
        // returns.
        if (!TextUtils.isEmpty(targetBizId) && Yoda.get().hasInit()) {
            for (BizInfoDB bizInfoDB : Yoda.get().getAppConfigHandler().getBizInfoList()) {
                if (bizInfoDB != null && TextUtils.equals(targetBizId, bizInfoDB.bizId)) {
                    if (bizInfoDB.launchOptions != null && !TextUtils.isEmpty(bizInfoDB.launchOptions.mHyId)) {
                        webView.getRunTimeState().setHyIds(Arrays.asList(bizInfoDB.launchOptions.mHyId.split(",")));
                        webView.getSessionPageInfoModule().setHyIds(webView.getRunTimeState().getHyIds());
                        return;
                    }
                }
            }
        }

        // Reached when no biz entry supplied ids. For example, "?hyId=a,b" sets the list ["a","b"]
        // and returns.
        String hyId = uri.getQueryParameter("hyId");
        if (!TextUtils.isEmpty(hyId)) {
            webView.getRunTimeState().setHyIds(Arrays.asList(hyId.split(",")));
            webView.getSessionPageInfoModule().setHyIds(webView.getRunTimeState().getHyIds());
            return;
        }

        // Here hyId is reassigned from the JSON, so {"hyId":"x,y"} gives ["x","y"]. A missing key
        // makes optString return "", and a parse error is logged with hyId left empty; either way
        // nothing is set.
        String launchOptions = uri.getQueryParameter("__launch_options__");
        if (!TextUtils.isEmpty(launchOptions)) {
            try {
                hyId = new JSONObject(launchOptions).optString("hyId");
            } catch (JSONException e) {
                YodaLogUtil.e(WebViewHelper.class.getSimpleName(), e);
            }
        }
        if (!TextUtils.isEmpty(hyId)) {
            webView.getRunTimeState().setHyIds(Arrays.asList(hyId.split(",")));
            webView.getSessionPageInfoModule().setHyIds(webView.getRunTimeState().getHyIds());
        }
    }

    /**
     * Returns null when the view's origin context is not an Activity, for example an application
     * context.
     */
    public static Activity getActivityContext(YodaBaseWebView webView) {
        Context context = webView.getOriginContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }
}
