/*
 * Passes "config updated" or "user changed" notices from a process in normal mode to one in
 * subsidiary mode through an implicit broadcast. The sender only sends when not in subsidiary
 * mode, and registration and handling only happen in subsidiary mode. Each notice carries a
 * user-changed flag and a priority value, and handling runs on the receiver's own background
 * thread via SwitchConfigManagerImpl.
 */
package com.kwai.sdk.switchconfig.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.kwai.sdk.switchconfig.ConfigPriority;
import com.kwai.sdk.switchconfig.SwitchConfigConstant;

/**
 * 辅助模式下 从app拉取更新config或者user变化后的广播接收器
 */
public class SwitchConfigUpdateReceiver  extends BroadcastReceiver {
   private static final String IS_USER_CHANGED = "is_user_changed";
   private static final String CONFIG_PRIORITY_VALUE = "config_priority_value";
    private static final String INTENT_ACTION = "com.kwai.sdk.switchconfig.internal.SwitchConfigUpdateReceiver";
    private Handler mWorkThreadHandler;

    /**
     * Every instance starts its own background HandlerThread; onReceive posts work there.
     */
    public SwitchConfigUpdateReceiver() {
        HandlerThread thread = new HandlerThread("SwitchConfigUpdate", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mWorkThreadHandler = new Handler(thread.getLooper());
    }

    public static void registerReceiver(Context context, SwitchConfigUpdateReceiver receiver) {
        if (!SwitchConfigConstant.isInSubsidiaryMode()) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION);
        // Registers on the application context, tying the receiver to the app's lifetime instead
        // of a shorter-lived context.
        context.getApplicationContext().registerReceiver(receiver, intentFilter);
    }

   public static void sendBroadcast(Context context, boolean isUserChanged, ConfigPriority priority) {
        if (SwitchConfigConstant.isInSubsidiaryMode()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(IS_USER_CHANGED, isUserChanged);
        // A null priority is sent as -1.
        intent.putExtra(CONFIG_PRIORITY_VALUE, priority == null ? -1: priority.getValue());
        intent.setAction(INTENT_ACTION);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // sendBroadcast always adds extras, so an intent without them is ignored.
        if (intent == null || intent.getExtras() == null){
            return;
        }

        if (!SwitchConfigConstant.isInSubsidiaryMode()) {
             return;
        }

        Bundle bundle = intent.getExtras();
        boolean isUserChanged = bundle.getBoolean(IS_USER_CHANGED, false);
        // A user change is handled alone; the priority value is read only when the flag is false.
        if(isUserChanged) {
            mWorkThreadHandler.post(() -> SwitchConfigManagerImpl.getInstance().onReceiveUserChanged());
        } else{
            // If the priority extra is missing, 0 is passed to ConfigPriority.get.
            int configPriorityValue = bundle.getInt(CONFIG_PRIORITY_VALUE, 0);
            mWorkThreadHandler.post(() -> SwitchConfigManagerImpl.getInstance().onReceiveSwitchConfigUpdate(ConfigPriority.get(configPriorityValue)));
        }
    }
}
