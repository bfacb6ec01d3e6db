/*
 * Stores switch configs as JSON strings in one SharedPreferences under two key spaces: a device
 * space "device_<key>" and a per-user space "user_<userId>_<key>". Reads try the current user's
 * key before the device key, and bulk reads let user entries replace device entries with the same
 * config key. Writes replace the whole stored set: existing device keys and the current user's
 * keys are removed, then each config goes to the space its world type selects. Key listing relies
 * on an "allKeys" method found by reflection, so bulk reads and clearing see nothing if the
 * preferences object lacks it.
 */
package com.kwai.sdk.switchconfig.internal;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.sdk.switchconfig.ConfigPriority;
import com.kwai.sdk.switchconfig.SwitchConfig;
import com.kwai.sdk.switchconfig.SwitchConfigConstant;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于<优先级, SharedPreferences>的开关管理
 * */
class SwitchConfigStorage {
    // 设备世界
    private static final String KEY_DEVICE_WORLD = "device_%s";
    // 用户世界,中间为用户id
    private static final String KEY_USER_WORLD = "user_%s_%s";
    /**
     * Copied onto every config parsed here, so merged results still show which storage each came
     * from.
     */
    private ConfigPriority configPriority;
    /**
     * Null or empty turns off every user-level path: lookups, bulk reads, writes and clearing.
     */
    private String mUserID;
    private SharedPreferences mPreferences;
    /**
     * Cached after the first successful lookup so reflection runs once per instance.
     */
    private Method mAllKeyMethod;

    SwitchConfigStorage(SharedPreferences sharedPreferences, ConfigPriority configPriority) {
        this.configPriority = configPriority;
        this.mPreferences = sharedPreferences;
    }

    public ConfigPriority getConfigPriority() {
        return configPriority;
    }

    /**
     * Only swaps the id used to build keys; nothing is reloaded, so the new user's keys are read
     * on the next lookup.
     */
    public void onUserChanged(String userId) {
        if(!TextUtils.equals(mUserID,userId)) {
            this.mUserID = userId;
        }
    }

    /**
     * For user "42" and key "a" this reads "user_42_a", and if that is missing or fails to parse,
     * "device_a"; null means neither gave a config.
     */
    public SwitchConfig getSwitchConfigFromSP(String key){
        // 1. 从用户世界获取 2.从用户世界获取不到，尝试设备世界获取
        //优先获取用户级配置
        if (mUserID != null && !mUserID.isEmpty()){
            final String content = mPreferences.getString(userPreferenceKey(key), null);
            SwitchConfig result = getSwitchConfig(content);
            if (result != null) {
                return result;
            }
        }

        // 用户级未找到,再尝试从设备级查找
        final String content = mPreferences.getString(devicePreferenceKey(key), null);
        return getSwitchConfig(content);
    }

    public Map<String, SwitchConfig> getAllSwitchConfigFromSP(){
        //先获取所有的key开头
        String[] allKeys = getAllPreferencesKeys();
        if (allKeys == null || allKeys.length == 0){
            return new HashMap<>();
        }

        final Map<String, SwitchConfig> allConfigs = new HashMap<>();

        // 1.从设备积取
        for (String key : allKeys) {
            // The prefix works out to "device_"; only keys that split into exactly two parts are
            // collected, so a config key containing '_' is not returned here.
            if (key.startsWith(KEY_DEVICE_WORLD.split("_")[0] + "_")){
                final String content = mPreferences.getString(key, null);
                SwitchConfig result = getSwitchConfig(content);
                if (result != null){
                    String[] splits = key.split("_");
                    if (splits.length == 2){
                       allConfigs.put(splits[1], result);
                    }
                }
            }
        }
        // 2.从user级获取
        if (mUserID != null && !mUserID.isEmpty()){
            // Builds "user_<id>_"; entries found here are put after device entries, so they
            // overwrite a device config with the same name.
            String userWorld = KEY_USER_WORLD.split("_")[0] + "_" + mUserID + "_";
            for (String key : allKeys) {
                if (key.startsWith(userWorld)){
                    final String content = mPreferences.getString(key, null);
                    SwitchConfig result = getSwitchConfig(content);
                    if (result != null){
                        String[] splits = key.split("_");
                        // Three parts are required, so an id or config key containing '_' is not
                        // collected.
                        if (splits.length == 3) {
                            allConfigs.put(splits[2], result);
                        }
                    }
                }
            }
        }

        return allConfigs;
    }

    /**
     * Clearing runs first, with its own editor, so a config left out of the new map disappears
     * instead of surviving from an earlier save.
     */
    public void saveConfigToFile(Map<String, SwitchConfig> mAllSwitchConfigs) {

        //若更新开关配置，一。-》将之前缓存清空
        //二.将这次解析到开关配置保存在本地

        clearAllConfig();

        final SharedPreferences.Editor editor = mPreferences.edit();
        boolean isEdit = false;
        for (Map.Entry<String, SwitchConfig> entry : mAllSwitchConfigs.entrySet()){
            // World type 1 goes to the device key; 0 and 2 go to the current user's key; other
            // values are not stored.
            switch (entry.getValue().getWorldType()){
                case 1:
                    String preferenceKey = devicePreferenceKey(entry.getKey());
                    String preferenceValue = entry.getValue().toString();
                    editor.putString(preferenceKey, preferenceValue);
                    isEdit = true;
                    break;
                case 0:
                case 2:
                    // With no user set, user-level configs are dropped, not written under a device
                    // key.
                    if (mUserID != null && !mUserID.isEmpty()) {
                        String preferenceKeyByUserId = userPreferenceKey(entry.getKey());
                        String preferenceValueByUserId = entry.getValue().toString();
                        editor.putString(preferenceKeyByUserId, preferenceValueByUserId);
                        isEdit = true;
                    }
                    break;
                default:
                    break;
            }
        }

        // Skipping apply when nothing was put avoids an empty write.
        if (isEdit){
            editor.apply();
        }
    }

    /**
     * 清除缓存中的全部配置
     */
    private void clearAllConfig() {
        // Only device keys and the current user's keys are removed; other users' keys and keys
        // outside both prefixes stay.
        String[] allKeys = getAllPreferencesKeys();
        if (allKeys == null || allKeys.length == 0) {
            return;
        }

        boolean isEdit = false;

        final SharedPreferences.Editor editor = mPreferences.edit();

        // 在本地找到全部配置并清除
        // 1.清除设备级配置
        for (String key : allKeys) {
            if (key.startsWith(KEY_DEVICE_WORLD.split("_")[0] + "_")){
                editor.remove(key);
                isEdit= true;
            }
        }
        // 2.清除用户级配置
        if (mUserID != null && !mUserID.isEmpty()) {
            // "user_12345_";
            String userWorld = KEY_USER_WORLD.split("_")[0] + "_" + mUserID + "_";
            for (String key : allKeys) {
                if (key.startsWith(userWorld)) {
                    editor.remove(key);
                    isEdit = true;
                }
            }
        }

        if(isEdit) {
            editor.apply();
        }

    }


    /**
     * 从SharedPreferences中获取全部key
     */
    private String[] getAllPreferencesKeys() {
        // Calls a public no-arg "allKeys" on the runtime class; a missing method or a non-String[]
        // result is swallowed and returns null, which callers treat as no keys.
        try {
            if (mAllKeyMethod == null) {
                mAllKeyMethod = mPreferences.getClass().getMethod("allKeys");
            }

            if (mAllKeyMethod != null) {
                Object value = mAllKeyMethod.invoke(mPreferences);
                return (String[]) value;
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    private String devicePreferenceKey(String configKey) {
        return String.format(KEY_DEVICE_WORLD, configKey);
    }

    private String userPreferenceKey(String configKey) {
        // Reads mUserID at call time, so keys follow the most recent onUserChanged.
        return String.format(KEY_USER_WORLD, mUserID, configKey);
    }

    private SwitchConfig getSwitchConfig(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }

        try {
            // Any parse failure lands in the catch and yields null, the same result as absent
            // content.
            SwitchConfig result = SwitchConfigParser.GSON.fromJson(content, SwitchConfig.class);

            //一个开关，会从多个优先级的配置文件中合并，所以这里要标记一下来源
            result.setConfigPriority(configPriority);
            return result;
        } catch (Exception e) {
            // Errors are logged only in debug mode; otherwise the bad entry is silently treated as
            // missing.
            if (SwitchConfigConstant.isDebug()) {
                Log.e("SwitchConfig", "SwitchConfigJson fromJson" + ":" + e.getMessage());
            }
        }
        return null;
    }


}
