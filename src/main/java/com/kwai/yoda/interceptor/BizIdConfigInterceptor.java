/*
 * Rewrites a launch's URL and settings from the app's business configuration. The business id
 * comes from the model, or else from the URL's bizId query parameter. It is matched against the
 * config handler's biz info list. On a match, the configured URL becomes the base that mergeQuery
 * builds on, and the entry's data and launch options are copied onto the model. Every exit goes
 * through mergeQuery, so the model's extra queries are merged even when no entry is found.
 */
package com.kwai.yoda.interceptor;

import android.net.Uri;

import com.kwai.middleware.skywalker.utils.TextUtils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.bridge.WebViewHelper;
import com.kwai.yoda.hybrid.db.BizInfoDB;
import com.kwai.yoda.intercept.Interceptor;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchModelHelper;
import com.kwai.yoda.util.YodaLogUtil;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 如果已经持有bizId，则读取对应的BizInfoDB，并补齐丢失数据；往外回调经过改造的LaunchModel。
 * 如果没有bizId，则尝试从URL的query中读取bizId并配置到LaunchModel。
 * 如果找不到对应的BizInfoDB，则检查是否有extraQueries，并构造一个全新的URL，回调这个URL。
 */
public class BizIdConfigInterceptor implements Interceptor<LaunchModel> {

    @Override
    public LaunchModel proceed(LaunchModel launchModel) {

        // With no config handler there is nothing to look up, so only the extra queries are
        // merged.
        if (Yoda.get().getAppConfigHandler() == null) {
            launchModel.setUrl(mergeQuery(launchModel, null));
            return launchModel;
        }

        final String bizId;
        // The URL is consulted only when the model has no id; opaque URIs are skipped because
        // getQueryParameter throws UnsupportedOperationException on them.
        if (TextUtils.isEmpty(launchModel.getBizId()) && !TextUtils.isEmpty(launchModel.getUrl())) {
            Uri uri = Uri.parse(launchModel.getUrl());
            if (uri.isHierarchical()) {
                bizId = uri.getQueryParameter("bizId");
                launchModel.setBizId(bizId);
            } else {
                bizId = launchModel.getBizId();
            }
        } else {
            bizId = launchModel.getBizId();
        }

        if (TextUtils.isEmpty(bizId)) {
            launchModel.setUrl(mergeQuery(launchModel, null));
            return launchModel;
        }

        // Searches synchronously on the calling thread; blockingGet on the empty Maybe returns
        // null when no entry has this id.
        BizInfoDB bizInfoDB = Observable.fromIterable(Yoda.get().getAppConfigHandler().getBizInfoList())
                .filter(bizInfoDB1 -> TextUtils.equals(bizId, bizInfoDB1.bizId))
                .firstElement().blockingGet();
        if (bizInfoDB != null) {
            launchModel.setUrl(mergeQuery(launchModel, bizInfoDB.url));
            configBizData(launchModel, bizInfoDB);
            LaunchModelHelper.parseLaunchOptions(bizInfoDB.launchOptions, launchModel, 30);
            return launchModel;
        }

        launchModel.setUrl(mergeQuery(launchModel, null));
        return launchModel;
    }

    private void configBizData(LaunchModel launchModel, BizInfoDB bizInfoDB) {
        //data
        try {
            // Only a Map or a String is accepted; any other type is logged and ignored, and a
            // throw from a cast or setter is caught so the launch still proceeds.
            if (bizInfoDB.data instanceof Map) {
                launchModel.setDataParams((Map) bizInfoDB.data);
            } else if (bizInfoDB.data instanceof String) {
                launchModel.setDataStr((String) bizInfoDB.data);
            } else {
                YodaLogUtil.w(BizIdConfigInterceptor.class.getSimpleName(),
                        "unsupport data type: " + bizInfoDB.data);
            }
        } catch (Throwable t) {
            YodaLogUtil.e(BizIdConfigInterceptor.class.getSimpleName(), "malformed LaunchModel data.");
            YodaLogUtil.e(BizIdConfigInterceptor.class.getSimpleName(), t);
        }
    }

    public String mergeQuery(LaunchModel launchModel, String baseUrl) {
        final Map<String, String> extraQueries = launchModel.getExtraQueries();
        String url = launchModel.getUrl();
        Uri uri = Uri.parse(TextUtils.emptyIfNull(url));
        Uri baseUri = Uri.parse(TextUtils.emptyIfNull(baseUrl));

        Set<String> existKeys = new HashSet<>();

        final Uri.Builder builder;

        boolean isMergeLastUrl;
        if (!TextUtils.isEmpty(baseUrl) && baseUri.isHierarchical()) {
            builder = WebViewHelper.createBuilderBaseOn(baseUri, false);

            appendIfNotExist(builder, baseUri, existKeys);
            isMergeLastUrl = true;
        } else if (!TextUtils.isEmpty(url) && uri.isHierarchical()){
            builder = WebViewHelper.createBuilderBaseOn(uri, false);

            isMergeLastUrl = false;
        } else {
            // If neither URL is hierarchical, the model's URL is returned as is, even when null or
            // empty.
            return url;
        }

        // Without a base URL, existKeys is still empty here, so the URL is rebuilt only if at
        // least one extra query was added.
        if (!(appendIfNotExist(builder, extraQueries.entrySet(), existKeys) || isMergeLastUrl)) {
            // 无需改变URL
            return url;
        }

        appendIfNotExist(builder, uri, existKeys);


        return builder.build().toString();
    }

    private boolean appendIfNotExist(Uri.Builder builder,
                                    Set<Map.Entry<String, String>> entries,
                                    Set<String> existKeys) {
        boolean merge = false;
        if (entries != null && !entries.isEmpty()) {
            for (Map.Entry<String, String> entry : entries) {
                // The first source to set a key wins, and later entries with that key are skipped.
                if (!existKeys.contains(entry.getKey())) {
                    merge = true;
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    existKeys.add(entry.getKey());
                }
            }
        }
        return merge;
    }

    private void appendIfNotExist(Uri.Builder builder,
                                  Uri uri,
                                  Set<String> existKeys) {
        // getQueryParameter returns only the first value for a name, so a key repeated in the URL
        // survives with its first value alone.
        for (String query : uri.getQueryParameterNames()) {
            if (!existKeys.contains(query)) {
                builder.appendQueryParameter(query, uri.getQueryParameter(TextUtils.emptyIfNull(query)));
                existKeys.add(query);
            }
        }
    }

}
