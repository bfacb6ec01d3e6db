package com.kwai.chat.sdk.signal;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One object per business (sub biz) of the link, made on first use; the main business has no sub
 * biz name (null or empty).
 */
public abstract class BizDispatcher<T> {
    private static final String MAIN_BIZ = "";

    private final ConcurrentHashMap<String, T> mInstances = new ConcurrentHashMap<>();

    protected abstract T create(String subBiz);

    public T get(String subBiz) {
        String key = TextUtils.isEmpty(subBiz) ? MAIN_BIZ : subBiz;
        T instance = mInstances.get(key);
        if (instance == null) {
            T created = create(getNonMainOrNull(subBiz));
            instance = mInstances.putIfAbsent(key, created);
            if (instance == null) {
                instance = created;
            }
        }
        return instance;
    }

    /** The sub biz name, or null for the main business. */
    public static String getNonMainOrNull(String subBiz) {
        return TextUtils.isEmpty(subBiz) ? null : subBiz;
    }
}
