package com.kwai.sdk.switchconfig.internal;

import android.content.Context;

import com.kwai.sdk.switchconfig.ConfigPriority;
import com.kwai.sdk.switchconfig.SharedPreferenceProvider;
import com.kwai.sdk.switchconfig.SwitchConfig;

import java.util.Map;

/**
 * Keeps the switch configs of each priority in the stores of {@link SwitchConfigStorageManager}.
 * The app's process saves updates and tells the other processes by broadcast; a user change is
 * read back from the store there.
 */
public class SwitchConfigManagerImpl {

    private static final SwitchConfigManagerImpl INSTANCE = new SwitchConfigManagerImpl();

    private Context mContext;
    private SwitchConfigStorageManager mStorageManager;

    public static SwitchConfigManagerImpl getInstance() {
        return INSTANCE;
    }

    /** Opens the stores of the priorities (LOW always) for the last user. */
    public synchronized void initialize(Context context, SharedPreferenceProvider provider,
            ConfigPriority... priorities) {
        mContext = context.getApplicationContext();
        mStorageManager = new SwitchConfigStorageManager(mContext, provider, priorities);
        mStorageManager.onUserChanged(mStorageManager.getUserIDFromSp());
        SwitchConfigUpdateReceiver.registerReceiver(mContext, new SwitchConfigUpdateReceiver());
    }

    /** The config of the key: the one of the highest priority that has it, or null. */
    public SwitchConfig getSwitchConfig(String key) {
        return mStorageManager.getSwitchConfigFromSP(key);
    }

    /** Replaces the configs of one priority, and tells the other processes. */
    public synchronized void updateSwitchConfig(Map<String, SwitchConfig> configs,
            ConfigPriority priority) {
        mStorageManager.saveConfigToFile(configs, priority);
        SwitchConfigUpdateReceiver.sendBroadcast(mContext, false, priority);
    }

    /** Switches to the user's configs, and tells the other processes. */
    public synchronized void onUserChanged(String userId) {
        mStorageManager.saveUserID2Sp(userId);
        mStorageManager.onUserChanged(userId);
        SwitchConfigUpdateReceiver.sendBroadcast(mContext, true, null);
    }

    /** Another process changed the user: read it from the store. */
    void onReceiveUserChanged() {
        mStorageManager.onUserChanged(mStorageManager.getUserIDFromSp());
    }

    /**
     * Another process saved the configs of a priority. Reads go to the stores, so the new configs
     * are seen from now on.
     */
    void onReceiveSwitchConfigUpdate(ConfigPriority priority) {
    }
}
