package com.kwai.chat.kwailink.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kwai.chat.kwailink.debug.KwaiLinkLog;

/** Android calls the link makes that must not throw into it. */
public final class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    private AndroidUtils() {
    }

    /** Registers the receiver; a refusal is logged and gives null. */
    public static Intent registerReceiverWithoutException(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            KwaiLinkLog.w(TAG, "registerReceiver failed, " + e);
            return null;
        }
    }
}
