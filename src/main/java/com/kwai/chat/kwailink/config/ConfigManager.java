/*
 * Static holder for the link's settings: fixed timeouts and size limits as constants, persisted
 * values (instance id, net-check domains) in one shared-preferences file reached through
 * KwaiLinkGlobal's context, and two in-memory values kept in volatile fields so every thread sees
 * the latest one. Every preference access goes through preferences(), which yields null while no
 * context is set; readers then return their defaults and writers drop the update without error.
 * Writes use apply(), so later reads see the new value at once while the disk write happens in the
 * background.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PushTokenInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The link's settings and the values it keeps between runs (its instance id, the domains to check
 * the network with, saved numbers), in the app's shared preferences; the push tokens are kept in
 * memory.
 */
public final class ConfigManager {
    private static final String PREF_NAME = "kwailink_config";
    private static final String KEY_INSTANCE_ID = "instance_id";
    private static final String KEY_NET_CHECK_DOMAINS = "net_check_domains";
    /**
     * Fixed limits: 10 s to connect, 15 s per request, 5 s for DNS, and 2 MiB per packet; the
     * getters at the end return them unchanged.
     */
    private static final int CONNECTION_TIMEOUT_MS = 10 * 1000;
    private static final int REQUEST_TIMEOUT_MS = 15 * 1000;
    private static final long DNS_TIMEOUT_MS = 5 * 1000;
    private static final int MAX_PACKET_SIZE = 2 * 1024 * 1024;

    private static final int DEFAULT_LZ4_COMPRESSION_THRESHOLD_BYTES = 1024;

    /**
     * This class only replaces the list as a whole and never changes it in place, so a reader gets
     * either the old list or the new one without locking.
     */
    private static volatile List<PushTokenInfo> sPushTokenInfoList = Collections.emptyList();
    private static volatile int sLz4CompressionThresholdBytes = DEFAULT_LZ4_COMPRESSION_THRESHOLD_BYTES;

    private ConfigManager() {
    }

    /**
     * Null until KwaiLinkGlobal has a context, and every caller here handles that case.
     */
    private static SharedPreferences preferences() {
        Context context = KwaiLinkGlobal.getContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static long getConfigDataLong(String key, long defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    public static long getInstanceId() {
        // 0 means no id has been saved yet, or no context was available.
        return getConfigDataLong(KEY_INSTANCE_ID, 0L);
    }

    /** Upstream payloads up to this size go uncompressed; the server names it on register. */
    public static int getLz4CompressionThresholdBytes() {
        return sLz4CompressionThresholdBytes;
    }

    public static void updateLz4CompressionThresholdBytes(int thresholdBytes) {
        // Zero or negative values fall back to the default: 0 or -5 gives 1024, while 2048 keeps
        // 2048.
        sLz4CompressionThresholdBytes = thresholdBytes > 0 ? thresholdBytes : DEFAULT_LZ4_COMPRESSION_THRESHOLD_BYTES;
    }

    public static void updateInstanceId(long instanceId) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putLong(KEY_INSTANCE_ID, instanceId).apply();
        }
    }

    public static void updateNetCheckDomains(String[] domains) {
        SharedPreferences preferences = preferences();
        // A null array is ignored and the stored list stays; names are joined with commas, so
        // {"a.com","b.com"} is stored as "a.com,b.com", and an empty array stores "", which
        // getPingDomain treats as none.
        if (preferences != null && domains != null) {
            preferences.edit().putString(KEY_NET_CHECK_DOMAINS, android.text.TextUtils.join(",", domains)).apply();
        }
    }

    /** The first domain that the server named for network checks, or null when it named none. */
    public static String getPingDomain() {
        SharedPreferences preferences = preferences();
        String domains = preferences == null ? null : preferences.getString(KEY_NET_CHECK_DOMAINS, null);
        if (domains == null || domains.isEmpty()) {
            return null;
        }
        // Splits the stored list on commas and keeps the first entry: "a.com,b.com" yields
        // "a.com".
        return domains.split(",")[0];
    }

    public static List<PushTokenInfo> getPushTokenInfoList() {
        return sPushTokenInfoList;
    }

    public static void updatePushTokenInfoList(List<PushTokenInfo> list) {
        // Copies the given list, so later changes by the caller don't show here; null becomes the
        // shared empty list.
        sPushTokenInfoList = list == null ? Collections.<PushTokenInfo>emptyList() : new ArrayList<>(list);
    }

    public static int getHeartBeatIntervalInMillis() {
        return KwaiLinkGlobal.getHeartBeatInterval();
    }

    public static int getHeartBeatIntervalInSecond() {
        // Integer division drops the remainder: 45500 ms gives 45.
        return KwaiLinkGlobal.getHeartBeatInterval() / 1000;
    }

    public static int getConnetionTimeout() {
        return CONNECTION_TIMEOUT_MS;
    }

    public static int getRequestTimeout() {
        return REQUEST_TIMEOUT_MS;
    }

    public static long getDnsTimeout() {
        return DNS_TIMEOUT_MS;
    }

    public static int getMaxPacketSize() {
        return MAX_PACKET_SIZE;
    }
}
