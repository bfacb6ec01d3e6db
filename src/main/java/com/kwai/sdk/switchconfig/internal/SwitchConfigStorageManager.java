/*
 * Builds one SwitchConfigStorage per config priority, each backed by its own SharedPreferences
 * file, and keeps them ordered highest value first. Single-key lookups take the first storage that
 * has the key, and the merged map is built so higher priorities overwrite lower ones. The LOW
 * priority is always present; its file, "<package>_switches", also holds the saved user id. User
 * changes go to every storage, while saves and per-priority reads go only to storages of the given
 * priority.
 */
package com.kwai.sdk.switchconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.sdk.switchconfig.ConfigPriority;
import com.kwai.sdk.switchconfig.SharedPreferenceProvider;
import com.kwai.sdk.switchconfig.SwitchConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开关缓存管理 在initialize时创建
 * */
class SwitchConfigStorageManager {
    private static final String PREF_NAME = "%s_switches";
    private static final String KEY_USER_ID = "key_user_id";
    private SharedPreferences mLowPreferences;
    /**
     * Default provider opens the file through the Context; a non-null provider passed to the
     * constructor replaces it.
     */
    private SharedPreferenceProvider mObtainSPListener = (context, name, mode) -> context.getSharedPreferences(name, mode);
    private ArrayList<SwitchConfigStorage> mSwitchConfigStorageList = new ArrayList<>();

    SwitchConfigStorageManager(Context context, SharedPreferenceProvider obtainListener, ConfigPriority... configPrioritys) {
        // Null or empty input falls back to LOW alone.
        if (configPrioritys == null || configPrioritys.length == 0) {
            configPrioritys = new ConfigPriority[]{ConfigPriority.LOW};
        }

        if (obtainListener != null) {
            mObtainSPListener = obtainListener;
        }

        // Duplicates are not removed, so a repeated priority gives two storages over the same
        // file.
        List<ConfigPriority> configPriorityList = new ArrayList<>(Arrays.asList(configPrioritys));
        if (!configPriorityList.contains(ConfigPriority.LOW)) {
            configPriorityList.add(ConfigPriority.LOW);
        }
        // 按优先级从高到低排序
        Collections.sort(configPriorityList, (o1, o2) -> o2.getValue() - o1.getValue());

        for (ConfigPriority priority : configPriorityList) {
            SharedPreferences preferences;
            if (priority == ConfigPriority.LOW) {
                // 低优先级的一直是app本身的在使用
                preferences = mObtainSPListener.obtain(context, String.format(PREF_NAME, context.getPackageName()), Context.MODE_PRIVATE);
                mLowPreferences = preferences;
            } else {
                // 不同优先级有不同的key
                String uniqueKey = String.format(PREF_NAME, context.getPackageName()) + "_" + priority.getValue();
                preferences = mObtainSPListener.obtain(context, uniqueKey, Context.MODE_PRIVATE);
            }

            mSwitchConfigStorageList.add(new SwitchConfigStorage(preferences, priority));
        }
    }

    String getUserIDFromSp() {
        // Returns "" when no id was saved; the key does not match the "device_" or "user_<id>_"
        // prefixes, so clearing the LOW storage leaves it in place.
        return mLowPreferences.getString(KEY_USER_ID, "");
    }

    void saveUserID2Sp(String userId) {
        // Null and empty ids are both saved as "".
        if (userId == null || userId.isEmpty()) {
            mLowPreferences.edit().putString(KEY_USER_ID, "").apply();
        } else {
            mLowPreferences.edit().putString(KEY_USER_ID, userId).apply();
        }
    }

    void onUserChanged(String userId) {
        for (SwitchConfigStorage storage : mSwitchConfigStorageList) {
            storage.onUserChanged(userId);
        }
    }

    SwitchConfig getSwitchConfigFromSP(String key) {
        // Highest priority first, so the first non-null hit wins.
        for (SwitchConfigStorage storage : mSwitchConfigStorageList) {
            SwitchConfig config = storage.getSwitchConfigFromSP(key);
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    Map<String, SwitchConfig> getAllSwitchConfigFromSP(){
        final Map<String, SwitchConfig> result = new HashMap<>();
        // 由低优先级到高优先级的顺序 遍历
        for (int i = mSwitchConfigStorageList.size() - 1; i >= 0; i--) {
            Map<String, SwitchConfig> allMap = mSwitchConfigStorageList.get(i).getAllSwitchConfigFromSP();
            if (allMap != null) {
                result.putAll(allMap);
            }
        }

        return result;
    }

    /**
     * Returns null, not an empty map, when no storage has this priority.
     */
    Map<String, SwitchConfig> getAllSwitchConfigFromSP(ConfigPriority priority) {
        for (SwitchConfigStorage storage : mSwitchConfigStorageList) {
            if (storage.getConfigPriority() == priority) {
                return storage.getAllSwitchConfigFromSP();
            }
        }
        return null;
    }

    void saveConfigToFile(Map<String, SwitchConfig> result, ConfigPriority priority){
        for (SwitchConfigStorage storage : mSwitchConfigStorageList) {
            if (storage.getConfigPriority() == priority) {
                 // A priority with no storage saves nothing; a repeated priority saves to each
                 // matching storage.
                 storage.saveConfigToFile(result);
            }
        }
    }

}
